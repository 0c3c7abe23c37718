// Stand-in for the AdMob SDK (not served here): the shrunk name of InterstitialAd, which extends it.
package y.e.b.b.a;

public abstract class i {
}
