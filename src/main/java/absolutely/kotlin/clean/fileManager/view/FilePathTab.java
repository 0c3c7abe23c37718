/*
 * A horizontally scrolling view whose single child is a horizontal LinearLayout that fills it,
 * exposed through getLinearLayout and setLinearLayout. The two-argument constructor, which the
 * one-argument constructor also reaches, creates and attaches the inner layout. The three-argument
 * constructor only calls the superclass, so an instance built through it alone has no inner
 * layout, and getLinearLayout ends in a throw.
 */
package absolutely.kotlin.clean.fileManager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import b0.s.c.i;

public final class FilePathTab extends HorizontalScrollView {
    /**
     * Created and added as a child in the two-argument constructor; getLinearLayout throws while
     * it is null.
     */
    public LinearLayout linearLayout;

    public final LinearLayout getLinearLayout() {
        if (this.linearLayout != null) {
            return this.linearLayout;
        }
        i.c("linearLayout");
        throw null;
    }

    /**
     * Stores a non-null reference only; it does not add the new layout to this view or remove the
     * old child.
     */
    public final void setLinearLayout(LinearLayout linearLayout) {
        if (linearLayout != null) {
            this.linearLayout = linearLayout;
        } else {
            i.a("<set-?>");
            throw null;
        }
    }

    public FilePathTab(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        if (context == null) {
            i.a("context");
            throw null;
        }
        // Built after this(...) returns, because the three-argument constructor does nothing
        // beyond super.
        this.linearLayout = new LinearLayout(context);
        if (this.linearLayout != null) {
            this.linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            if (this.linearLayout != null) {
                // MATCH_PARENT on both axes so the inner row spans this scroll view.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                this.linearLayout.setLayoutParams(layoutParams);
                if (this.linearLayout != null) {
                    addView(this.linearLayout);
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
        this(context, null);
    }

    public FilePathTab(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
