// Stand-in for the AdMob SDK's initializer (MobileAds.initialize, not served here): nothing to start.
package y.e.b.b.h.a;

import android.content.Context;

public final class y32 {
    private static final y32 INSTANCE = new y32();

    public static y32 a() { return INSTANCE; }

    public void a(Context context, String appId, Object listener) {}
}
