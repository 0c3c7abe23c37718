/*
 * Subclass that overrides one inherited method with an empty body, so calling it does nothing.
 */
package app.ad.config;

import y.e.b.b.a.k;

public final class EmptyAdListener extends k.a {
    @Override
    public void a() {
    }
}
