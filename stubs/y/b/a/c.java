// Shim: shrunk name of com.bumptech.glide.Glide (c = with(Context)); hands on to Glide.
package y.b.a;

import android.content.Context;
import com.bumptech.glide.Glide;

public final class c {
    private c() {
    }

    public static k c(Context context) {
        return new k(Glide.with(context));
    }
}
