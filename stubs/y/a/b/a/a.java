// Shim: shrunk name of the R8 outline helper (StringBuilder start; inflate + not-null check); Android and the Kotlin stdlib.
package y.a.b.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import kotlin.jvm.internal.Intrinsics;

public final class a {
    private a() {
    }

    public static StringBuilder a(String start) {
        return new StringBuilder().append(start);
    }

    public static View a(Context context, int layout, ViewGroup parent, boolean attach, String expression) {
        View view = LayoutInflater.from(context).inflate(layout, parent, attach);
        Intrinsics.checkExpressionValueIsNotNull(view, expression);
        return view;
    }
}
