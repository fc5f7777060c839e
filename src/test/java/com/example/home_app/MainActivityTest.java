/*
 * Checks under Robolectric that each home-screen button starts the expected activity, by reading
 * the recorded start intents in order.
 */
package com.example.home_app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void homeScreenOpensSoundAndSetting() {
        // Needed because both click handlers create a MediaPlayer for the lock sound before they
        // start the activity.
        Fixtures.registerLockSound();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);

        main.findViewById(R.id.bt_sound).performClick();
        assertEquals(Sound.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity removes each intent it returns, so this assertion sees only the
        // Setting launch.
        main.findViewById(R.id.bt_setting).performClick();
        assertEquals(Setting.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
