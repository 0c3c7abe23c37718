// Stand-in for the AdMob SDK (not served here): ads never fill.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * failLater is extra to the SDK; the Builder takes no settings.
 */
public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    /** Reports "no fill" to the listener later, on the main looper, as the SDK does after a failed request. */
    static void failLater(final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
