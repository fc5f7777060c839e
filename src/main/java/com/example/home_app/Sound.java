/*
 * Turns choices from four popup menus into short command texts and sends each one by SMS to the
 * phone number saved under "myStringName" in the "Prefs" preferences, then shows a spinner dialog
 * until a delivery report arrives. Each menu button plays a click sound, inflates its own menu and
 * maps the picked item to a command string passed to give_number. give_number calls sendSMS, which
 * swaps in a new pair of sent and delivered receivers, and then progress, which opens the dialog
 * and starts a worker thread. The thread steps through nextProgressStep, then polls najm and the
 * dialog, which the receivers set or close on the main thread.
 */
package com.example.home_app;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import es.dmoral.toasty.Toasty;

public class Sound extends AppCompatActivity {
    private Button bt_on_spout;
    private Button bt_on_ajir;
    private Button bt_return;
    private Button bt_timealr;
    private Button Spi;

    /**
     * Holds the destination number last read by give_number; it is "" when no number has been
     * saved.
     */
    String string_from_sp ="";
    /**
     * Shared between the delivered receiver, which writes it on the main thread, and the worker
     * thread in progress(), which polls it; volatile makes the write visible to that thread. 0
     * means still waiting and 1 means a successful delivery report.
     */
    volatile int najm = 0;
    /**
     * Replaced by a new dialog on every send; the receivers and the worker thread always act on
     * whichever dialog is current.
     */
    private ProgressDialog progressBar;
    /**
     * Written by the worker thread and read inside runnables posted to progressBarHandler.
     */
    private int progressBarStatus = 0;
    /**
     * Created during construction on the main thread, so runnables posted to it run on the UI
     * thread.
     */
    private Handler progressBarHandler = new Handler();
    /**
     * Counter that only nextProgressStep advances; progress() resets it to 0 for each send.
     */
    private long progressCount = 0;
    /**
     * Non-null only while a sent/delivered pair is registered; unregisterReceivers tests this
     * field alone.
     */
    private BroadcastReceiver sentReceiver;
    private BroadcastReceiver deliveredReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sounder);


        bt_on_spout =findViewById(R.id.on_spout);
        bt_on_ajir =findViewById(R.id.on_ajir);
        bt_return =findViewById(R.id.return_sound);
        bt_timealr =findViewById(R.id.bt_st_time_alr);
        Spi =findViewById(R.id.spi_on);


        najm = 0;

        // پاک کردن حافظه موقت برنامه
        SharedPreferences.Editor editor_delete_sp = getSharedPreferences("Prefs", MODE_PRIVATE).edit();
        // The key is set to an empty string rather than removed, so later reads get "" whatever
        // default they pass.
        editor_delete_sp.putString("name", "");
        editor_delete_sp.apply();

        // Item 1 of spi_popup sends "Spion" and item 2 sends "Spioff".
        Spi.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)

            { MediaPlayer mp = MediaPlayer.create(Sound.this, R.raw.lock);
                mp.start();
                PopupMenu popupMenu = new PopupMenu(Sound.this, Spi);
                popupMenu.getMenuInflater().inflate(R.menu.spi_popup, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The item's content description must be a non-null String at least five
                        // bytes long. Its fifth byte picks the command: 49 and 50 are the
                        // character codes of the digits 1 and 2.
                        String Item_code =(String) item.getContentDescription();

                        byte [] Item_byte =Item_code.getBytes();
                        byte code =Item_byte[4];

                        switch (code)
                        {
                            case 49:
                            {
                                MediaPlayer mp = MediaPlayer.create(Sound.this, R.raw.lock);
                                mp.start();
                                give_number("Spion");
                            }
                            break;
                            case 50:
                            {
                                MediaPlayer mp = MediaPlayer.create(Sound.this, R.raw.lock);
                                mp.start();
                                give_number("Spioff");
                            }
                            break;

                        }

                        // True marks the click as handled even when the byte matched no case and
                        // nothing was sent.
                        return true;
                    }
                });
                popupMenu.show();
            }
        });
        // Items of time_popup whose fifth character is 1 to 5 (codes 49 to 53) send "timeAlr1" to
        // "timeAlr5".
        bt_timealr.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v) {
                MediaPlayer mp = MediaPlayer.create(Sound.this, R.raw.lock);
                mp.start();
                PopupMenu popupMenu = new PopupMenu(Sound.this, bt_timealr);
                popupMenu.getMenuInflater().inflate(R.menu.time_popup, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        String Item_code =(String) item.getContentDescription();

                        byte [] Item_byte =Item_code.getBytes();
                        byte code =Item_byte[4];

                        switch (code)
                        {
                            case 49:
                            {
                                MediaPlayer mp = MediaPlayer.create(Sound.this, R.raw.lock);
                                mp.start();
                                give_number("timeAlr1");
                            }
                            break;
                            case 50:
                            {
                                MediaPlayer mp = MediaPlayer.create(Sound.this, R.raw.lock);
                                mp.start();
                                give_number("timeAlr2");
                            }
                            break;
                            case 51:
                            {
                                MediaPlayer mp = MediaPlayer.create(Sound.this, R.raw.lock);
                                mp.start();
                                give_number("timeAlr3");
                            }
                            break;
                            case 52:
                            {
                                MediaPlayer mp = MediaPlayer.create(Sound.this, R.raw.lock);
                                mp.start();
                                give_number("timeAlr4");
                            }
                            break;
                            case 53:
                            {
                                MediaPlayer mp = MediaPlayer.create(Sound.this, R.raw.lock);
                                mp.start();
                                give_number("timeAlr5");
                            }
                            break;
                            // Code 54 is the digit 6, and it maps to "timeAlr0" rather than a
                            // sixth numbered command.
                            case 54:
                            {
                                MediaPlayer mp = MediaPlayer.create(Sound.this, R.raw.lock);
                                mp.start();
                                give_number("timeAlr0");
                            }
                            break;
                        }
                        return true;
                    }
                });
                popupMenu.show();
            }
        });
        // Item 1 of spu_popup sends "Spuon" and item 2 sends "Spuoff", decoded from the fifth byte
        // as in the other menus.
        bt_on_spout.setOnClickListener(new View.OnClickListener()
        { public void onClick(View v)
        {
            MediaPlayer mp = MediaPlayer.create(Sound.this, R.raw.lock);
            mp.start();
            PopupMenu popupMenu = new PopupMenu(Sound.this, bt_on_spout);
            popupMenu.getMenuInflater().inflate(R.menu.spu_popup, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item)
                {
                    String Item_code = (String) item.getContentDescription();

                    byte[] Item_byte = Item_code.getBytes();
                    byte code = Item_byte[4];

                    switch (code)
                    {
                        case 49:
                        {
                            MediaPlayer mp = MediaPlayer.create(Sound.this, R.raw.lock);
                            mp.start();
                            give_number("Spuon");
                        }
                        break;
                        case 50:
                        {
                            MediaPlayer mp = MediaPlayer.create(Sound.this, R.raw.lock);
                            mp.start();
                            give_number("Spuoff");
                        }
                        break;

                    }
                    return true;
                }
            });
            popupMenu.show();
        } });
        // Item 1 of ajir_popup sends "Alron" and item 2 sends "Alroff".
        bt_on_ajir.setOnClickListener(new View.OnClickListener()
        { public void onClick(View v) {
            MediaPlayer mp = MediaPlayer.create(Sound.this, R.raw.lock);
            mp.start();
            PopupMenu popupMenu = new PopupMenu(Sound.this, bt_on_ajir);
            popupMenu.getMenuInflater().inflate(R.menu.ajir_popup, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    String Item_code = (String) item.getContentDescription();

                    byte[] Item_byte = Item_code.getBytes();
                    byte code = Item_byte[4];

                    switch (code)
                    {
                        case 49:
                        {
                            MediaPlayer mp = MediaPlayer.create(Sound.this, R.raw.lock);
                            mp.start();
                            give_number("Alron");
                        }
                        break;

                        case 50:
                        {
                            MediaPlayer mp = MediaPlayer.create(Sound.this, R.raw.lock);
                            mp.start();
                            give_number("Alroff");
                        }
                        break;
                    }
                    return true;
                }
            });
            popupMenu.show();
        } });

        bt_return.setOnClickListener(new View.OnClickListener()
        { public void onClick(View v) {
            MediaPlayer mp = MediaPlayer.create(Sound.this, R.raw.lock);
            mp.start();
            // Finishing leads to onDestroy, which unregisters any receivers still registered.
            finish();
        } });

    }

    /**
     * Sends one command text to the saved number and starts the waiting dialog. If sendSMS throws,
     * for example because SmsManager rejects an empty destination, progress is skipped and only
     * the error toast appears.
     */
    private void give_number(String Matn) {

        SharedPreferences myPrefs = this.getSharedPreferences("Prefs", MODE_PRIVATE);


        string_from_sp = myPrefs.getString("myStringName", "");
        try {
            sendSMS(string_from_sp, Matn);
            // Runs after sendSMS, yet the dialog exists before any report arrives: the receivers
            // run on the main thread, which is busy in this click handler until progress returns.
            progress();

        } catch (Exception e) {
            e.printStackTrace();
            Toasty.error(Sound.this, "لطفا شماره تلفن سیم کارت نصب شده روی دستگاه را وارد کنید", Toasty.LENGTH_SHORT).show();

        }
    }

    /**
     * Sends one text message and registers two receivers, one for the sent report and one for the
     * delivery report, in place of the previous message's pair. The receivers are matched to the
     * pending intents only by their action strings.
     */
    private void sendSMS(String phoneNumber, String message) {
        String SENT = "SMS_SENT";
        String DELIVERED = "SMS_DELIVERED";
        // Both intents use request code 0 and a fixed action, so every message's reports arrive
        // under the same two actions and cannot be told apart by the receivers.
        PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, new Intent(SENT), 0);
        PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0, new Intent(DELIVERED),0);

        // Without removing the previous pair, each send would add another pair, and every old
        // receiver would also react to the new reports with extra toasts and dismissals.
        unregisterReceivers();
        //---when the SMS has been sent---
        registerReceiver(sentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A failed send gets no delivery report, so it closes the dialog here.
                if (getResultCode() != Activity.RESULT_OK) progressBar.dismiss();
                // Result codes other than those listed produce no toast, though a non-OK code
                // still closes the dialog above.
                switch (getResultCode())
                {
                    case Activity.RESULT_OK:
                    {
                     break;
                    }
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                    { Toast.makeText(getBaseContext(), "Generic failure",
                            Toast.LENGTH_SHORT).show();
                    break;
                    }
                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                    { Toast.makeText(getBaseContext(), "No service",
                            Toast.LENGTH_SHORT).show();
                    break;
                    }
                    case SmsManager.RESULT_ERROR_NULL_PDU:
                    { Toast.makeText(getBaseContext(), "Null PDU",
                            Toast.LENGTH_SHORT).show();
                    break;
                    }
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                    { Toast.makeText(getBaseContext(), "Radio off",
                            Toast.LENGTH_SHORT).show();
                    break;
                    }
                }
            }
        }, new IntentFilter(SENT));

        //---when the SMS has been delivered---
        registerReceiver(deliveredReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Other result codes leave najm at 0 and the dialog open, so the worker keeps
                // waiting until the user cancels the dialog.
                switch (getResultCode())
                {
                    // Setting najm to 1 lets the waiting thread in progress() leave its loop and
                    // dismiss the dialog.
                    case Activity.RESULT_OK: {
                        Toasty.success(Sound.this, "پیام با موفقیت ارسال شد", Toasty.LENGTH_SHORT).show();
                        najm=1;
                        break;
                    }
                    // A cancelled delivery closes the dialog, which also ends the thread's wait.
                    case Activity.RESULT_CANCELED:
                    { Toasty.error(Sound.this, "متاسفانه پیام ارسال نشد!!!!", Toasty.LENGTH_SHORT).show();
                        progressBar.dismiss();
                        break;
                    }
                }
            }
        }, new IntentFilter(DELIVERED));

        // Sends through the device's default SMS subscription.
        SmsManager sms = SmsManager.getDefault();
        // The null service-centre address leaves the default centre in use. sentPI and deliveredPI
        // fire the SENT and DELIVERED broadcasts handled above.
        sms.sendTextMessage(phoneNumber, null, message, sentPI, deliveredPI);
    }

    private void unregisterReceivers() {
        // Checking only sentReceiver is enough because sendSMS always assigns both fields
        // together. deliveredReceiver keeps its old reference, which the next sendSMS overwrites.
        if (sentReceiver != null) {
            unregisterReceiver(sentReceiver);
            unregisterReceiver(deliveredReceiver);
            sentReceiver = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy so that no receiver stays registered on the activity after
        // it is destroyed.
        unregisterReceivers();
        super.onDestroy();
    }

    // Advances the simulated progress counter and returns the next progress step
    public int nextProgressStep(){
        // 600000 has no return, so the step from 50 goes straight to 70. Once progressCount passes
        // 1000000, every later call returns 100 at once.
        while (progressCount <= 1000000) {
            // Traced from a reset counter, eight calls return 10, 20, 30, 40, 50, 70, 80 and then
            // 100. With the worker's 500 ms sleep after each call, the spinner phase lasts about
            // four seconds.
            progressCount++;

            if (progressCount == 100000) {
                return 10;
            } else if (progressCount == 200000) {
                return 20;
            } else if (progressCount == 300000) {
                return 30;
            } else if (progressCount == 400000) {
                return 40;
            } else if (progressCount == 500000) {
                return 50;
            }
            else if (progressCount == 700000) {
                return 70;
            }
            else if (progressCount == 800000) {
                return 80;
            }
        }
        return 100;
    }
    private void progress()
    {
        Toasty.warning(this, "پیام در حال ارسال است لطفا صبر کنید....", Toasty.LENGTH_LONG).show();

        // The button's context is this activity. Because the dialog is cancelable, the back key
        // closes it, which also ends the worker's wait below.
        progressBar = new ProgressDialog(bt_on_ajir.getContext());
        progressBar.setCancelable(true);
        progressBar.setMessage("در حال ارسال پیام...");
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressBar.setProgress(0);
        progressBar.setMax(100);
        progressBar.show();
        //reset progress bar status
        progressBarStatus = 0;
        // Without this reset, the counter would already be past 1000000 from the previous send,
        // and the first step would return 100 at once.
        progressCount = 0;
        najm = 0;
        new Thread(new Runnable() {
            public void run() {

                // Runs off the main thread so that the sleeps and polling below do not block the
                // UI or the receivers.
                while (progressBarStatus < 100) {
                    progressBarStatus = nextProgressStep();

                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Update the progress bar
                    progressBarHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Reads progressBarStatus when the runnable runs, which may already be
                            // a later step than the one that was posted.
                            progressBar.setProgress(progressBarStatus);

                        }
                    });
                }
                try {
                    // najm is reset above for each send, so this waits for this message's report,
                    // or until the dialog is cancelled or closed by a failure.
                    while (najm==0 && progressBar.isShowing()) {
                        // wait until the delivery report arrives
                        Thread.sleep(1000);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();

                }
                // Reached after a successful delivery, a cancel or a failure; in the last two
                // cases the dialog is already closed.
                progressBar.dismiss();
            }
        }).start();
    }

}
