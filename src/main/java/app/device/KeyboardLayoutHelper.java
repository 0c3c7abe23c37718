package app.device;

import android.app.Activity;
import android.view.View;

/**
 * Watches an activity's content view so a listener hears when the soft keyboard shows or hides.
 */
public final class KeyboardLayoutHelper {
    public final View rootView;
    public boolean keyboardShown;

    public KeyboardLayoutHelper(Activity activity) {
        this.rootView = activity.findViewById(android.R.id.content);
    }

    public interface Listener {
        default void onKeyboardShown(int height) {
        }

        default void onKeyboardHidden() {
        }
    }
}
