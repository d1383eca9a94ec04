// Stand-in for the OMID registry in the StartApp SDK (no registry serves it): keeps the active ad sessions that the screen-state tracker b tells.
package com.iab.omid.library.startapp.b;

import java.util.ArrayList;
import java.util.Collection;

public final class a {

    private static final a a = new a();
    private final ArrayList<com.iab.omid.library.startapp.adsession.b> b = new ArrayList<>();

    private a() {
    }

    public static a a() {
        return a;
    }

    /** Puts a started session among the active ones. */
    public final void a(com.iab.omid.library.startapp.adsession.b adSession) {
        b.add(adSession);
    }

    /** The active sessions. */
    public final Collection<com.iab.omid.library.startapp.adsession.b> b() {
        return b;
    }
}
