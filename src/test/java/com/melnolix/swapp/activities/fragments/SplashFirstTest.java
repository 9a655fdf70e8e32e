package com.melnolix.swapp.activities.fragments;

import static android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.melnolix.swapp.AdsUtils;
import com.melnolix.swapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SplashFirstTest {
    private final Map<Field, Object> saved = new HashMap<>();

    @Before
    public void saveAdsUtils() throws Exception {
        for (Field field : AdsUtils.class.getFields()) {
            saved.put(field, field.get(null));
        }
    }

    @After
    public void restoreAdsUtils() throws Exception {
        for (Map.Entry<Field, Object> field : saved.entrySet()) {
            field.getKey().set(null, field.getValue());
        }
    }

    @Test
    public void offlineSplashShowsHpkFullScreenAndStays() {
        AdsUtils.HPK_ALIENDROID = "hpk offline";
        ActivityController<SplashFirst> controller = Robolectric.buildActivity(SplashFirst.class);
        ConnectivityManager connectivity =
                (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashFirst splash = controller.setup().get();

        assertEquals("hpk offline", ((TextView) splash.findViewById(R.id.txthpk)).getText().toString());
        assertTrue((splash.getWindow().getAttributes().flags & FLAG_FULLSCREEN) != 0);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }
}
