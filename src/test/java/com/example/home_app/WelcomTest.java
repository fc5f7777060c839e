/*
 * Tests Welcom, the entry screen. The app's launch intent must resolve to it. With no stored
 * password it moves straight to MainActivity. With one stored, it waits until the entry in
 * pass_edit matches, then opens MainActivity, and shows a toast on either outcome.
 */
package com.example.home_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WelcomTest {
    @Before
    public void setUp() {
        Fixtures.registerLockSound();
    }

    @Test
    public void launcherStartsWelcom() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Reads the launcher activity from the merged manifest, so this fails if another activity
        // becomes the launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // buildActivity with the launch intent runs create, start and resume, as a real launch
        // from the home screen would.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        assertEquals(Welcom.class, activity.getClass());
        System.out.println("Started " + activity.getClass().getName());
    }

    @Test
    public void noStoredPasswordOpensMainActivityAtOnce() {
        Welcom welcom = Robolectric.setupActivity(Welcom.class);
        // With no myStringPassword stored, Welcom starts MainActivity during setup without any
        // click.
        assertEquals(MainActivity.class.getName(),
                shadowOf(welcom).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rightPasswordOpensMainActivity() {
        Fixtures.storePref("myStringPassword", "1234");
        Welcom welcom = Robolectric.setupActivity(Welcom.class);
        // A stored password makes Welcom wait, so nothing is started before the button is pressed.
        assertNull(shadowOf(welcom).getNextStartedActivity());

        ((EditText) welcom.findViewById(R.id.pass_edit)).setText("1234");
        welcom.findViewById(R.id.bt_ok_pass).performClick();

        assertEquals(MainActivity.class.getName(),
                shadowOf(welcom).getNextStartedActivity().getComponent().getClassName());
        assertEquals("رمز ورود به درستی وارد شد", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordShowsErrorAndOpensNothing() {
        Fixtures.storePref("myStringPassword", "1234");
        Welcom welcom = Robolectric.setupActivity(Welcom.class);
        EditText text = welcom.findViewById(R.id.pass_edit);

        // 1235 differs by one digit and 12345 is the right password plus an extra digit, so the
        // check must compare whole strings, not prefixes.
        for (String wrong : new String[] {"1235", "12345"}) {
            // Resetting makes each pass's toast assertion fail if no new toast is shown, rather
            // than match the previous one.
            ShadowToast.reset();
            text.setText(wrong);
            welcom.findViewById(R.id.bt_ok_pass).performClick();
            assertEquals("رمز ورود اشتباه وارد شد", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(welcom).getNextStartedActivity());
        }
    }
}
