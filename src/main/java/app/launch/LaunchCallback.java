package app.launch;

/**
 * Marker interface with no members; implementing it adds no methods.
 */
public interface LaunchCallback {
}
