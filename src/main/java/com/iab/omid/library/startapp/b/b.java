/*
 * Tracks whether the screen is on and pushes each change to ad sessions and to one listener.
 * a(Context) stores the application context and b() then registers a receiver for screen-off,
 * screen-on and unlock broadcasts, sets d and pushes the current state once. c() unregisters the
 * receiver and resets d, e and f. SCREEN_ON and USER_PRESENT both count as on. Pushes happen only
 * while d is true.
 */
package com.iab.omid.library.startapp.b;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class b
{
  private static b instance = new b();
  private Context context;
  private BroadcastReceiver receiver;
  /**
   * True from b() until c(). While it is false, broadcasts still update e but notify nobody.
   */
  boolean d;
  /**
   * True while the last relevant action was SCREEN_OFF. It starts false, so the screen counts as
   * on until a broadcast says otherwise.
   */
  boolean e;
  a f;
  
  private b()
  {
  }
  
  public static b a()
  {
    return instance;
  }
  
  final void e()
  {
    boolean screenOn = !e;
    // Sends the flag to each element of the collection returned by that chain; with none, nothing
    // is sent.
    for (com.iab.omid.library.startapp.adsession.b adSession : com.iab.omid.library.startapp.b.a.a().b()) {
      adSession.f().a(screenOn);
    }
  }
  
  public final void a(Context context)
  {
    this.context = context.getApplicationContext();
  }
  
  public final boolean d()
  {
    return !e;
  }
  
  public final void b()
  {
    this.receiver = new BroadcastReceiver()
    {
      @Override
      public final void onReceive(Context context, Intent intent)
      {
        String action = intent.getAction();
        if (("android.intent.action.SCREEN_OFF".equals(action)) || ("android.intent.action.SCREEN_ON".equals(action)) || ("android.intent.action.USER_PRESENT".equals(action)))
        {
          // Example: USER_PRESENT after SCREEN_ON gives screenOff false again, which matches e and
          // so pushes nothing.
          boolean screenOff = "android.intent.action.SCREEN_OFF".equals(action);
          // Only react to an actual change of the screen state
          if (e != screenOff)
          {
            e = screenOff;
            if (d)
            {
              e();
              a listener = f;
              if (listener != null) {
                listener.a(d());
              }
            }
          }
        }
      }
    };
    IntentFilter filter = new IntentFilter();
    filter.addAction("android.intent.action.SCREEN_OFF");
    filter.addAction("android.intent.action.SCREEN_ON");
    filter.addAction("android.intent.action.USER_PRESENT");
    // b() needs a(Context) first, or context is null here; calling b() twice registers a second receiver
    // and loses the first.
    this.context.registerReceiver(receiver, filter);
    d = true;
    e();
  }
  
  public final void a(a listener)
  {
    f = listener;
  }
  
  public final void c()
  {
    if ((context != null) && (receiver != null))
    {
      context.unregisterReceiver(receiver);
      receiver = null;
    }
    d = false;
    // Cleared so that a later b() starts by reporting the screen as on.
    e = false;
    f = null;
  }
  
  public interface a
  {
    void a(boolean screenOn);
  }
}
