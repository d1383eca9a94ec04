// Stand-in for an OMID ad session in the StartApp SDK (no registry serves it): f() gives the publisher that is told whether the screen is on.
package com.iab.omid.library.startapp.adsession;

public final class b {

    private final com.iab.omid.library.startapp.b.b.a a;

    public b(com.iab.omid.library.startapp.b.b.a statePublisher) {
        this.a = statePublisher;
    }

    public final com.iab.omid.library.startapp.b.b.a f() {
        return a;
    }
}
