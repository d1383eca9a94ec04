/*
 * Builds LayoutParams of the class that matches the view's current parent, with the given width
 * and height. Parents that are a FrameLayout, RelativeLayout or LinearLayout, or a subclass such
 * as ScrollView, each get their own params type. A view with no parent, or with any other parent
 * type, makes the call throw IllegalArgumentException, so the view must already be attached.
 */
package com.media.telugunewstv.telugunewstv;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class Util {
    
    public static ViewGroup.LayoutParams getLayoutParamsBasedOnParent(View view,int width, int height) throws IllegalArgumentException {
        ViewParent viewParent = view.getParent();
        if (viewParent instanceof FrameLayout)
            return new FrameLayout.LayoutParams(width, height);
        else if (viewParent instanceof RelativeLayout)
            return new RelativeLayout.LayoutParams(width, height);
        else if (viewParent instanceof LinearLayout)
            return new LinearLayout.LayoutParams(width, height);
        else
            throw new IllegalArgumentException("The PARENT of a FrameLayout container used by the GoogleMediaFramework must be a LinearLayout, FrameLayout, or RelativeLayout. Please ensure that the container is inside one of these three supported view groups.");
    }
}
