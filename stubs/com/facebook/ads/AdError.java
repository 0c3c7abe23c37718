// Stand-in for the Facebook Audience Network SDK (not served here): ads never fill.
package com.facebook.ads;

/**
 * Carries no error code or message, unlike the SDK's AdError.
 */
public final class AdError {
    public static final AdError NO_FILL = new AdError();
}
