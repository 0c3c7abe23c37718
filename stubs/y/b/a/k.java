// Shim: shrunk name of com.bumptech.glide.RequestManager (d = load(Drawable)); hands on to Glide.
package y.b.a;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.RequestManager;

public final class k {
    public final RequestManager manager;

    public k(RequestManager manager) {
        this.manager = manager;
    }

    public j d(Drawable drawable) {
        return new j(manager.load(drawable));
    }
}
