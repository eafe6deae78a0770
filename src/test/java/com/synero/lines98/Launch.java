/*
 * Smoke run that finds the launcher activity from the package's launch intent instead of naming
 * it, takes it to resumed and prints it with its game view. It asserts nothing and fails only if a
 * step throws, for example when the first content child is not a Cocos2dxGLSurfaceView.
 */
package com.synero.lines98;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: launches the package's launcher activity as Android would and prints it with its
 * content view. Run by `mvn -q test -Dtest=Launch`.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launcher component is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).create().start().resume().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        System.out.println("Running: " + activity);
        Cocos2dxGLSurfaceView view = (Cocos2dxGLSurfaceView) content.getChildAt(0);
        System.out.println("Content view: " + view + ", multiple touch " + (view.isMultipleTouchEnabled() ? "on" : "off"));
    }
}
