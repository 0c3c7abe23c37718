// Stand-in for the Facebook Audience Network SDK (not served here): ads never fill.
package com.facebook.ads;

/**
 * Only destroy is declared; the SDK's Ad also has getPlacementId.
 */
public interface Ad {
    void destroy();
}
