/*
 * Tests Status, which reads the SMS inbox through the provider registered in setUp. It shows the
 * newest message from the stored number, either translated field by field or, if it starts with #,
 * as it is. receive inserts inbox rows, and shown sets up a fresh Status, so each call reads the
 * inbox as it stands at that moment.
 */
package com.example.home_app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.net.Uri;
import android.telephony.SmsManager;
import android.widget.TextView;

import com.android.providers.telephony.SmsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class StatusTest {
    @Before
    public void setUp() {
        Fixtures.registerLockSound();
        Fixtures.storePref("myStringName", "09121234567");
        Robolectric.setupContentProvider(SmsProvider.class, "sms");
    }

    /**
     * Only address and body are set; the provider returns rows newest first.
     */
    private static void receive(String address, String body) {
        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("body", body);
        RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://sms"), values);
    }

    private static String shown() {
        Status status = Robolectric.setupActivity(Status.class);
        return ((TextView) status.findViewById(R.id.textView_status)).getText().toString();
    }

    @Test
    public void replyFromStoredNumberShowsItsFields() {
        // This row comes first by insertion but second in query order. The newer reply from the
        // stored number is the one shown.
        receive("+989351112233", "#older message from someone else");
        // The stored 09121234567 matches +989121234567 although the prefixes differ. Each field
        // becomes one line of the shown text, and 15000Rial keeps its digits with the unit written
        // after them.
        receive("+989121234567", "System:Active Zone1:NotActive Zone2:Active Battery:12.50 Etebar:15000Rial");
        assertEquals("سیستم فعال است\n"
                + "ورودی 1 غیر فعال است\n"
                + "ورودی 2 فعال است\n"
                + "ولتاژ باطری=12.50 ولت\n"
                + "باقی مانده اعتبار=  15000ریال\n", shown());
    }

    @Test
    public void replyFromAnotherNumberShowsNothing() {
        receive("+989351112233", "System:Active Zone1:NotActive");
        assertEquals("", shown());
        // A different sender shows nothing, even when its message is the newest.
        receive("+9820001234", "System:Active");
        assertEquals("", shown());
        // Changing the stored number to a form without the leading 0 still shows nothing for an
        // unrelated sender.
        Fixtures.storePref("myStringName", "9121234567");
        receive("+989351112233", "System:Active");
        assertEquals("", shown());
    }

    @Test
    public void bodyStartingWithHashShowsAsItIs() {
        receive("+989121234567", "#Password changed");
        // Each shown() builds a new Status, so after the second insert the newest matching row,
        // #Time set, replaces the first.
        assertEquals("#Password changed", shown());
        receive("+989121234567", "#Time set");
        assertEquals("#Time set", shown());
    }

    @Test
    public void requestButtonTextsStatusToTheStoredNumber() {
        Status status = Robolectric.setupActivity(Status.class);
        status.findViewById(R.id.chose_status).performClick();
        ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("09121234567", sent.getDestinationAddress());
        assertEquals("Status", sent.getText());
    }

    @Test
    public void backOpensSetting() {
        Status status = Robolectric.setupActivity(Status.class);
        // Back starts Setting as a new activity instead of only finishing Status.
        status.findViewById(R.id.bt_status_back).performClick();
        assertEquals(Setting.class.getName(),
                shadowOf(status).getNextStartedActivity().getComponent().getClassName());
    }
}
