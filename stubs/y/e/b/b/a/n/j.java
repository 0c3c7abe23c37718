// Stand-in for the AdMob SDK (not served here): the shrunk name of formats.UnifiedNativeAd, which extends it.
package y.e.b.b.a.n;

public abstract class j {
}
