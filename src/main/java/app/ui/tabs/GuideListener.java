/*
 * A marker type with no methods, used for the guide view's listener; GuideFinishListener casts it
 * to PermissionCallback.
 */
package app.ui.tabs;

public interface GuideListener {
}
