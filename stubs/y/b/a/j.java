// Shim: shrunk name of com.bumptech.glide.RequestBuilder (a(ImageView) = into); hands on to Glide.
package y.b.a;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.ViewTarget;

public final class j {
    public final RequestBuilder<Drawable> builder;

    public j(RequestBuilder<Drawable> builder) {
        this.builder = builder;
    }

    public ViewTarget<ImageView, Drawable> a(ImageView view) {
        return builder.into(view);
    }
}
