// Stand-in for the AdMob SDK's VideoController (not served here): ads never fill, so there is never video.
package y.e.b.b.a;

public final class k {
    private a videoLifecycleCallbacks;

    /**
     * Always false; AdMob's VideoController reports whether the loaded ad has video.
     */
    public boolean hasVideoContent() { return false; }
    public a getVideoLifecycleCallbacks() { return videoLifecycleCallbacks; }
    public void setVideoLifecycleCallbacks(a callbacks) { videoLifecycleCallbacks = callbacks; }

    /** VideoLifecycleCallbacks; a() = onVideoEnd. */
    public abstract static class a {
        public void a() {}
    }
}
