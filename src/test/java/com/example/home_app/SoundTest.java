/*
 * Tests Sound's menu buttons, each of which texts a command word to the number stored in
 * preferences. It also checks the toasts and progress dialog driven by the sent and delivery
 * reports, and the return button. setUp stores the number before Sound is set up. pick opens a
 * button's popup and calls its item listener through the shadow, which stands in for tapping an
 * item.
 */
package com.example.home_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.PopupMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {
    private Sound sound;

    @Before
    public void setUp() {
        Fixtures.registerLockSound();
        // noStoredNumberSendsNothingAndAsksForIt overwrites this after setup and expects no send,
        // so Sound must read the number when it sends, not once at creation.
        Fixtures.storePref("myStringName", "09121234567");
        sound = Robolectric.setupActivity(Sound.class);
        // Clears any recorded text left over, so each test's assertions see only its own sends.
        sms().clearLastSentTextMessageParams();
    }

    private ShadowSmsManager sms() {
        return shadowOf(SmsManager.getDefault());
    }

    /** Opens the button's menu and picks the item at the given index. */
    private void pick(int button, int index) {
        // The click only shows the popup; the chosen item is then fired through ShadowPopupMenu's
        // captured listener.
        sound.findViewById(button).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(index));
    }

    @Test
    public void everyMenuItemTextsItsCommandToTheStoredNumber() {
        int[] buttons = {R.id.spi_on, R.id.on_spout, R.id.on_ajir, R.id.bt_st_time_alr};
        // Each row lists, in menu order, the text expected from each item of the matching button;
        // for example, bt_st_time_alr item 5 sends timeAlr0, not timeAlr6.
        String[][] words = {
            {"Spion", "Spioff"},
            {"Spuon", "Spuoff"},
            {"Alron", "Alroff"},
            {"timeAlr1", "timeAlr2", "timeAlr3", "timeAlr4", "timeAlr5", "timeAlr0"},
        };
        for (int b = 0; b < buttons.length; b++) {
            for (int i = 0; i < words[b].length; i++) {
                pick(buttons[b], i);
                ShadowSmsManager.TextSmsParams sent = sms().getLastSentTextMessageParams();
                assertEquals("09121234567", sent.getDestinationAddress());
                assertEquals(words[b][i], sent.getText());
            }
            // Also proves each menu holds exactly as many items as expected words, with no extras.
            assertEquals(words[b].length, ShadowPopupMenu.getLatestPopupMenu().getMenu().size());
        }
        // A send leaves a ProgressDialog showing; deliveryAndSentReportsShowTheirToasts shows that
        // a failed delivery report closes it.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void noStoredNumberSendsNothingAndAsksForIt() {
        Fixtures.storePref("myStringName", "");
        pick(R.id.on_ajir, 0);
        assertNull(sms().getLastSentTextMessageParams());
        assertEquals("لطفا شماره تلفن سیم کارت نصب شده روی دستگاه را وارد کنید",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deliveryAndSentReportsShowTheirToasts() throws Exception {
        pick(R.id.on_ajir, 0);
        ShadowSmsManager.TextSmsParams sent = sms().getLastSentTextMessageParams();

        // Sending the delivery PendingIntent with a result code, then idling the main looper, runs
        // the receiver that Sound registered for the report; RESULT_OK gives the success toast.
        sent.getDeliveryIntent().send(sound, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("پیام با موفقیت ارسال شد", ShadowToast.getTextOfLatestToast());

        // RESULT_CANCELED on the same delivery intent gives the failure toast and dismisses the
        // progress dialog.
        sent.getDeliveryIntent().send(sound, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("متاسفانه پیام ارسال نشد!!!!", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The sent report is a separate intent with its own codes; RESULT_ERROR_NO_SERVICE maps to
        // the "No service" toast.
        sent.getSentIntent().send(sound, SmsManager.RESULT_ERROR_NO_SERVICE, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No service", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSecondSendStillToastsOncePerReport() throws Exception {
        // Two sends in a row. One delivery result must still add exactly one toast, so the second
        // send must not leave a second receiver that reacts to the same report.
        pick(R.id.on_ajir, 0);
        pick(R.id.on_ajir, 1);
        int toasts = ShadowToast.shownToastCount();
        sms().getLastSentTextMessageParams().getDeliveryIntent().send(sound, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void returnClosesTheScreen() {
        sound.findViewById(R.id.return_sound).performClick();
        // Return finishes Sound without starting any other activity.
        assertTrue(sound.isFinishing());
    }
}
