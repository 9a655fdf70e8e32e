/*
 * Runs the app's launcher activity under Robolectric and prints what happened, asserting nothing.
 * It finds the launcher intent through the package manager, builds that activity, then pumps the
 * main looper until the activity finishes or about ten seconds pass. It then prints the txthpk
 * text, every public AdsUtils field and the next started activity.
 */
package com.melnolix.swapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The start: does the phone launcher's part in Robolectric. Run it as the README says; the plain
 * test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchSwapp {
    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Returns null when the manifest declares no launcher activity, and the next line then
        // throws NullPointerException.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> main =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(main, launcher).setup().get();
        // Up to 100 rounds of 100 ms. Sleeping gives other threads time, and idle then runs tasks
        // they posted to the main looper.
        for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        System.out.println("txthpk: " + ((TextView) splash.findViewById(R.id.txthpk)).getText());
        // getFields lists only public fields. get(null) works because these are static.
        for (Field field : AdsUtils.class.getFields()) {
            System.out.println("AdsUtils." + field.getName() + " = " + field.get(null));
        }
        // Null when the splash started nothing, hence the check.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("opened: " + (next == null ? "nothing" : next.getComponent().getClassName()));
        System.out.println("splash finishing: " + splash.isFinishing());
    }
}
