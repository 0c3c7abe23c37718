package app.device;

/**
 * The permissions a PermissionDialog row can ask for.
 */
public enum PermissionType {
    STORAGE,
    AppUsage,
    FloatWindow,
    Accessibility,
    Notification
}
