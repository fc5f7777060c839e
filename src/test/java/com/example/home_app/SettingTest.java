/*
 * Runs Setting together with the screens that read its preferences. A saved password must unlock
 * Welcom, and a saved number must become the destination of Sound's SMS commands. The status
 * button must open Status.
 */
package com.example.home_app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.PopupMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    @Before
    public void setUp() {
        // Every Setting button plays the lock sound, so it is registered before any activity is
        // set up.
        Fixtures.registerLockSound();
    }

    @Test
    public void savedNumberAndPasswordAreWhatWelcomAndSoundUse() {
        Setting setting = Robolectric.setupActivity(Setting.class);
        ((EditText) setting.findViewById(R.id.edit_number)).setText("09121234567");
        ((EditText) setting.findViewById(R.id.edit_password)).setText("4321");
        // Saving uses apply, which updates the shared in-memory preferences at once, so the Welcom
        // created next in this test reads the saved values.
        setting.findViewById(R.id.bt_save).performClick();

        Welcom welcom = Robolectric.setupActivity(Welcom.class);
        ((EditText) welcom.findViewById(R.id.pass_edit)).setText("4321");
        welcom.findViewById(R.id.bt_ok_pass).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(welcom).getNextStartedActivity().getComponent().getClassName());

        Sound sound = Robolectric.setupActivity(Sound.class);
        sound.findViewById(R.id.spi_on).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the menu's item listener directly with item 0, the first entry of spi_on's menu,
        // which SoundTest shows sends Spion.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        // Robolectric's SmsManager shadow records the last text instead of sending it.
        ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("09121234567", sent.getDestinationAddress());
        assertEquals("Spion", sent.getText());
    }

    @Test
    public void statusButtonOpensStatus() {
        Setting setting = Robolectric.setupActivity(Setting.class);
        setting.findViewById(R.id.bt_status).performClick();
        assertEquals(Status.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }
}
