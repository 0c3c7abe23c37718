package absolutely.kotlin.clean.fileManager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import b0.s.c.i;

/**
 * HorizontalScrollView accepts a single direct child, so linearLayout is that child and any path
 * items belong inside it.
 */
public final class FilePathTab extends HorizontalScrollView {
    public LinearLayout linearLayout;

    /**
     * Throws if no row was ever set. The one- and two-argument constructors create it, the
     * three-argument one does not.
     */
    public final LinearLayout getLinearLayout() {
        LinearLayout linearLayout2 = this.linearLayout;
        if (linearLayout2 != null) {
            return linearLayout2;
        }
        i.c("linearLayout");
        throw null;
    }

    public final void setLinearLayout(LinearLayout linearLayout2) {
        if (linearLayout2 != null) {
            this.linearLayout = linearLayout2;
        } else {
            i.a("<set-?>");
            throw null;
        }
    }

    public FilePathTab(Context context, AttributeSet attributeSet) {
        // Delegates with defStyleAttr 0 before building the row. A null context ends in a throw.
        this(context, attributeSet, 0);
        if (context == null) {
            i.a("context");
            throw null;
        }
        this.linearLayout = new LinearLayout(context);
        LinearLayout linearLayout2 = this.linearLayout;
        if (linearLayout2 != null) {
            linearLayout2.setOrientation(0);
            LinearLayout linearLayout3 = this.linearLayout;
            if (linearLayout3 != null) {
                // FrameLayout params, because HorizontalScrollView is a FrameLayout subclass.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
                linearLayout3.setLayoutParams(layoutParams);
                LinearLayout linearLayout4 = this.linearLayout;
                if (linearLayout4 != null) {
                    addView(linearLayout4);
                } else {
                    i.c("linearLayout");
                    throw null;
                }
            } else {
                i.c("linearLayout");
                throw null;
            }
        } else {
            i.c("linearLayout");
            throw null;
        }
    }

    public FilePathTab(Context context) {
        this(context, (AttributeSet) null);
    }

    public FilePathTab(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
