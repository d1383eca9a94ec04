// Stand-in for the Firebase SDK's FirebaseApp (no registry serves it): holds the application the other Firebase stand-ins work in.
package com.google.firebase;

import android.app.ActivityThread;
import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp defaultApp;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static FirebaseApp initializeApp(Context context) {
        return forApplication(context.getApplicationContext());
    }

    /**
     * The real SDK initializes itself when the process starts; here the running application is
     * taken at first use. There is one per application, so each new application starts afresh.
     */
    public static FirebaseApp getInstance() {
        return forApplication(ActivityThread.currentApplication());
    }

    private static synchronized FirebaseApp forApplication(Context applicationContext) {
        if (defaultApp == null || defaultApp.applicationContext != applicationContext) {
            defaultApp = new FirebaseApp(applicationContext);
        }
        return defaultApp;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
