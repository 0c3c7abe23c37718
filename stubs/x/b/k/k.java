// Shim: shrunk name of androidx.appcompat.app.AppCompatDialog; hands on to AndroidX appcompat.
package x.b.k;

import android.content.Context;
import androidx.appcompat.app.AppCompatDialog;

public class k extends AppCompatDialog {
    public k(Context context, int theme) {
        super(context, theme);
    }
}
