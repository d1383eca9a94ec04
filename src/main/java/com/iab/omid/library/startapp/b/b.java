package com.iab.omid.library.startapp.b;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class b
{
  /**
   * Eagerly created single instance; all callers share the same receiver and listener state.
   */
  private static b a = new b();
  private Context b;
  private BroadcastReceiver c;
  boolean d;
  boolean e;
  a f;
  
  private b()
  {
  }
  
  public static b a()
  {
    return a;
  }
  
  final void e()
  {
    // e holds "screen is off", so sessions are told the inverse.
    boolean screenOn = !e;
    for (com.iab.omid.library.startapp.adsession.b adSession : com.iab.omid.library.startapp.b.a.a().b()) {
      adSession.f().a(screenOn);
    }
  }
  
  public final void a(Context context)
  {
    this.b = context.getApplicationContext();
  }
  
  public final boolean d()
  {
    return !e;
  }
  
  public final void b()
  {
    this.c = new BroadcastReceiver()
    {
      @Override
      public final void onReceive(Context context, Intent intent)
      {
        String action = intent.getAction();
        if (("android.intent.action.SCREEN_OFF".equals(action)) || ("android.intent.action.SCREEN_ON".equals(action)) || ("android.intent.action.USER_PRESENT".equals(action)))
        {
          boolean screenOff = "android.intent.action.SCREEN_OFF".equals(action);
          // Only react to an actual change of the screen state
          if (e != screenOff)
          {
            e = screenOff;
            // d is true only between b() and c(); while stopped, state is tracked but nobody is
            // notified.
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
    // b() needs a(Context) first, or b is null here; calling b() twice registers a second receiver
    // and loses the first.
    this.b.registerReceiver(c, filter);
    d = true;
    // Pushes the current state to sessions right after registering, before any broadcast arrives.
    e();
  }
  
  public final void a(a listener)
  {
    f = listener;
  }
  
  public final void c()
  {
    // Safe to call before b() or twice; the receiver is unregistered once and then cleared.
    if ((b != null) && (c != null))
    {
      b.unregisterReceiver(c);
      c = null;
    }
    d = false;
    e = false;
    f = null;
  }
  
  public interface a
  {
    void a(boolean screenOn);
  }
}
