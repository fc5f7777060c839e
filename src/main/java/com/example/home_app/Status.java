/*
 * Shows the status report that a device sends back by SMS, and lets the user ask for a new one. On
 * create, getSMSDetails reads the first message the SMS provider returns. If its sender matches
 * the number stored under "myStringName" (after a "+98" prefix becomes a leading 0), it turns the
 * report's fixed-offset tokens into Persian status lines. The status button sends the text
 * "Status" through sendSMS and then calls progress, which opens a dialog and starts a worker
 * thread. That thread steps through nextProgressStep, then polls until the delivery receiver sets
 * chek_yek_bar or the dialog is closed. The sent and delivered receivers are replaced on each send
 * and removed in onDestroy.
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
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import es.dmoral.toasty.Toasty;

public class Status extends AppCompatActivity  {
    private Button Back_status;
    private Button chose_status;
    private TextView textView_status;
    /**
     * Number read from "myStringName"; getSMSDetails and give_number each reload it before use, so
     * it never carries a stale value into a send or a comparison.
     */
    String string_from_sp = "";

    private ProgressDialog progressBar;
    /**
     * Counter that nextProgressStep resumes from on each call; progress resets it to 0 before
     * every send.
     */
    private long progressCount = 0;
    /**
     * Written as 1 by the delivery receiver on the main thread and polled by the worker thread in
     * progress; volatile so the worker sees that write and stops waiting.
     */
    volatile int chek_yek_bar=0;
    /**
     * Last value returned by nextProgressStep; the worker writes it and the posted runnables read
     * it on the main thread.
     */
    private int progressBarStatus = 0;

    /**
     * Created during construction on the main thread, so runnables posted from the worker thread
     * run setProgress on the UI thread.
     */
    private Handler progressBarHandler = new Handler();
    /**
     * Kept in fields so the previous pair can be unregistered before the next send and again in
     * onDestroy.
     */
    private BroadcastReceiver sentReceiver;
    private BroadcastReceiver deliveredReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.status);
        Back_status = findViewById(R.id.bt_status_back);
        chose_status = findViewById(R.id.chose_status);

        textView_status = findViewById(R.id.textView_status);

        // Runs before the listeners are attached, so the last stored report is on screen as soon
        // as the layout appears.
        getSMSDetails();

        // Each visit clears "name" and sets "ProgressNajm" to "0" in the shared "Prefs" file; the
        // two editors write different keys, so applying them in either order gives the same
        // result.
        SharedPreferences.Editor editor = getSharedPreferences("Prefs", MODE_PRIVATE).edit();
        editor.putString("name", ""); //key, value
        SharedPreferences.Editor editor1 = getSharedPreferences("Prefs", MODE_PRIVATE).edit();
        editor1.putString("ProgressNajm", "0");//key, value
        editor1.apply();
        editor.apply();

        Back_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                final MediaPlayer mp = MediaPlayer.create(Status.this, R.raw.lock);
                mp.start();
                startActivity(new Intent(Status.this,Setting.class));

                // Leaving through this button resets "ProgressNajm" to "0" again before the
                // activity finishes.
                SharedPreferences.Editor editor1 = getSharedPreferences("Prefs", MODE_PRIVATE).edit();
                editor1.putString("ProgressNajm", "0");//key, value
                editor1.apply();

                finish();
            }
        });

        chose_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                final MediaPlayer mp = MediaPlayer.create(Status.this, R.raw.lock);
                mp.start();
                // The request is the fixed text "Status", sent to the stored number; see
                // give_number.
                give_number("Status");
            }
        });

    }

    private void sendSMS(String phoneNumber,String message){
        String SENT = "SMS_SENT";
        String DELIVERED = "SMS_DELIVERED";

        PendingIntent sentPI = PendingIntent.getBroadcast(this, 0,new Intent(SENT), 0);

        PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0,new Intent(DELIVERED), 0);

        // only the last message's pair of receivers stays registered; both messages' reports carry the same actions
        unregisterReceivers();
        registerReceiver(sentReceiver = new BroadcastReceiver(){
            @Override
            public void onReceive(Context arg0, Intent arg1) {
                // On any non-OK send result, the dialog is closed so that the worker's wait loop
                // (isShowing) ends. The listed error codes also show a toast, and other codes only
                // close it. The dialog already exists here because the receivers run on the main
                // thread after give_number has returned from progress.
                if (getResultCode() != Activity.RESULT_OK) progressBar.dismiss();
                switch (getResultCode()){
                    case Activity.RESULT_OK:
                        break;

                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                        Toast.makeText(getBaseContext(),"Generic failure",Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                        Toast.makeText(getBaseContext(),"No service",Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_NULL_PDU:
                        Toast.makeText(getBaseContext(),"Null PDU",Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        Toast.makeText(getBaseContext(),"Radio off",Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        },new IntentFilter(SENT));

        registerReceiver(deliveredReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context arg0, Intent arg1) {
                // Only OK and CANCELED are handled. OK shows a success toast and sets
                // chek_yek_bar, so the worker stops waiting and dismisses the dialog. CANCELED
                // shows a failure toast and closes the dialog directly. Any other code leaves the
                // worker waiting until the user cancels.
                switch (getResultCode()){
                    case Activity.RESULT_OK:
                        Toasty.success(Status.this, "پیام با موفقیت ارسال شد", Toast.LENGTH_SHORT).show();
                        chek_yek_bar=1;
                        break;
                    case Activity.RESULT_CANCELED:
                        Toasty.error(Status.this, "متاسفانه پیام ارسال نشد", Toast.LENGTH_SHORT).show();
                        progressBar.dismiss();
                        break;

                }
            }
        },new IntentFilter(DELIVERED));

        // A null service centre argument makes the platform use the default one; the two pending
        // intents fire the broadcasts the receivers above listen for.
        SmsManager sms = SmsManager.getDefault();
        sms.sendTextMessage(phoneNumber, null, message, sentPI, deliveredPI);
    }

    /**
     * Only sentReceiver is checked because sendSMS always assigns both fields together.
     * deliveredReceiver is not cleared, but it is never unregistered twice, since the guard is on
     * sentReceiver.
     */
    private void unregisterReceivers(){
        if (sentReceiver != null) {
            unregisterReceiver(sentReceiver);
            unregisterReceiver(deliveredReceiver);
            sentReceiver = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the receivers before the activity is torn down, so no report arrives at a
        // destroyed screen.
        unregisterReceivers();
        super.onDestroy();
    }
    /**
     * Each call counts up from where the last one stopped and returns at the next checkpoint. The
     * first call counts 1..100000 and returns 10, and later calls return 20, 30, 40, 50, 70 and
     * 80. The eighth call runs past 1000000 and returns 100. Once progressCount is above 1000000,
     * every call returns 100 at once.
     */
    public int nextProgressStep(){
        while(progressCount <= 1000000){
            progressCount++;

            if(progressCount == 100000){
                return 10;
            }else if(progressCount == 200000){
                return 20;
            }else if(progressCount == 300000){
                return 30;
            }else if(progressCount == 400000){
                return 40;
            }else if(progressCount == 500000){
                return 50;
            }else if(progressCount == 700000){
                return 70;
            }else if(progressCount == 800000){
                return 80;
            }
        }
        return 100;
    }
    private void progress(){
        Toasty.warning(Status.this, "پیام در حال ارسال است لطفا صبر کنید....", Toast.LENGTH_LONG).show();

        // The dialog is cancelable, so the back key closes it; isShowing then turns false and the
        // worker's wait loop ends.
        progressBar = new ProgressDialog(chose_status.getContext());
        progressBar.setCancelable(true);
        progressBar.setMessage("در حال ارسال پیام...");
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressBar.setProgress(0);
        progressBar.setMax(100);
        progressBar.show();

        // Resets the state shared with the worker and the receivers. Without this, a second send
        // would start with progressCount above 1000000 and chek_yek_bar still 1. nextProgressStep
        // would then return 100 at once, the wait would be skipped, and the dialog would close
        // immediately.
        progressBarStatus = 0;
        progressCount = 0;
        chek_yek_bar = 0;

        new Thread(new Runnable() {
            public void run() {
                // Runs eight times (10, 20, 30, 40, 50, 70, 80, 100), sleeping 500 ms after each
                // step, so the stepping phase lasts about four seconds before the delivery wait
                // begins.
                while (progressBarStatus < 100) {
                    progressBarStatus = nextProgressStep();
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The posted runnable reads progressBarStatus when it runs on the main thread,
                    // so it may show a value the worker has already moved past.
                    progressBarHandler.post(new Runnable() {
                        public void run() {
                            progressBar.setProgress(progressBarStatus);
                        }
                    });
                }
                // wait until the delivery report arrives, or the dialog is cancelled or closed by a failure
                try {
                    while(chek_yek_bar==0 && progressBar.isShowing()){
                        Thread.sleep(500);
                    }
                }catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Reached when the report arrives, the dialog has already closed, or the sleep is
                // interrupted.
                progressBar.dismiss();
            }
        }).start();
    }

    /**
     * Sends the given text to the stored number and only then calls progress. If sendSMS throws,
     * for example because sendTextMessage rejects an empty number, progress is skipped and a toast
     * asks the user to enter the phone number of the SIM card installed in the device.
     */
    private void give_number(String Matn){

        SharedPreferences shared = getSharedPreferences("Prefs", MODE_PRIVATE);
        string_from_sp = shared.getString("myStringName", "");
        try {
            sendSMS(string_from_sp,Matn);
            progress();
        }catch (Exception e) {
            e.printStackTrace();
            Toasty.error(Status.this, "لطفا شماره تلفن سیم کارت نصب شده روی دستگاه را وارد کنید", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Parses only the first row the SMS provider returns. If the provider has no rows, the text
     * view keeps its layout content and the cursor is still closed.
     */
    private void getSMSDetails(){
        StringBuffer smsBuffer = new StringBuffer();
        Uri mSmsinboxQueryUri = Uri.parse("content://sms");
        Cursor cursor1 = getContentResolver().query(mSmsinboxQueryUri,null,null, null, null);

        if (cursor1.moveToFirst()) {
            int index_body = cursor1.getColumnIndexOrThrow("body");
            int index_number = cursor1.getColumnIndexOrThrow("address");
            String body = cursor1.getString(index_body).toString();
            String number = cursor1.getString(index_number).toString();


            SharedPreferences shared = getSharedPreferences("Prefs", MODE_PRIVATE);
            string_from_sp = shared.getString("myStringName", "");
            int num3=string_from_sp.length();
            int num4=body.length();
            // Requires a stored number of at least 10 characters, a body of at least 2 and a
            // sender of at least 11. Otherwise nothing is shown.
            if((num3>9) && (num4>1) && (number.length()>10)){

                // padded, so that the 13 characters of the +98 form and the parser's lookahead (up to i+19) stay inside the arrays
                char Number_sh[] = (string_from_sp + "   ").toCharArray();
                char Number_sh1[] = (string_from_sp + "   ").toCharArray();
                char Number_fh[] = (number + "   ").toCharArray();
                char Number_fh1[] = (number + "   ").toCharArray();
                char body_ch[] = (body + "                    ").toCharArray();
                int filter_flag=0;

                // normalize "+98..." numbers to the local "0..." form
                if(Number_sh[0]=='+'){
                    // Copies characters 3..12 into 1..10. For example, "+981234567890" becomes
                    // "01234567890", eleven characters in the local form.
                    Number_sh1[0]='0';
                    for(int k=1;k<11;k++){
                        Number_sh1[k]=Number_sh[k+2];
                    }
                }
                if(Number_fh[0]=='+'){
                    Number_fh1[0]='0';
                    for(int k=1;k<11;k++){
                        Number_fh1[k]=Number_fh[k+2];
                    }
                }
                // Counts matching positions over the first 11 characters; filter_flag > 10 holds
                // only when all eleven agree.
                for(int i=0;i<11;i++){
                    if(Number_fh1[i]==Number_sh1[i]){
                        filter_flag++;
                    }
                }
                // Matn_dis collects one output line per recognised token; Re collects the credit
                // digits used by the "Et" test below.
                String Matn_dis="";
                String Re="";
                if(filter_flag>10)
                {
                    // Tests every body position against each token pattern by looking at
                    // characters at fixed offsets from i. Lines appear in the order the tokens
                    // occur in the body, and the tests are not exclusive, so one position can add
                    // more than one line.
                    for(int i=0;i<num4;i++){
                        // "Sy" token: an 'N' at offset 7 adds "system inactive" and an 'A' adds
                        // "system active"; any other character adds nothing.
                        if((body_ch[i]=='S') && (body_ch[i+1]=='y')){
                            if(body_ch[i+7]=='N'){
                                Matn_dis+=("سیستم غیر فعال است"+'\n');
                            }
                            if(body_ch[i+7]=='A'){
                                Matn_dis+=("سیستم فعال است"+'\n');
                            }
                        }
                        // 'Z' tokens: the digit at offset 4 picks input 1–5. An 'N' at offset 6
                        // marks it inactive, and any other character marks it active.
                        if((body_ch[i]=='Z') && (body_ch[i+4]=='1')){
                            if(body_ch[i+6]=='N')
                                Matn_dis+=("ورودی 1 غیر فعال است"+'\n');
                            else
                                Matn_dis+=("ورودی 1 فعال است"+'\n');
                        }

                        if((body_ch[i]=='Z') && (body_ch[i+4]=='2')){
                            if(body_ch[i+6]=='N')
                                Matn_dis+=("ورودی 2 غیر فعال است"+'\n');
                            else
                                Matn_dis+=("ورودی 2 فعال است"+'\n');
                        }
                        if((body_ch[i]=='Z') && (body_ch[i+4]=='3')){
                            if(body_ch[i+6]=='N')
                                Matn_dis+=("ورودی 3 غیر فعال است"+'\n');
                            else
                                Matn_dis+=("ورودی 3 فعال است"+'\n');
                        }
                        if((body_ch[i]=='Z') && (body_ch[i+4]=='4')){
                            if(body_ch[i+6]=='N')
                                Matn_dis+=("ورودی 4 غیر فعال است"+'\n');
                            else
                                Matn_dis+=("ورودی 4 فعال است"+'\n');
                        }
                        if((body_ch[i]=='Z') && (body_ch[i+4]=='5')){
                            if(body_ch[i+6]=='N')
                                Matn_dis+=("ورودی 5 غیر فعال است"+'\n');
                            else
                                Matn_dis+=("ورودی 5 فعال است"+'\n');
                        }

                        // "Bu" tokens: offset 6 picks buzzer 1 or 2, and an 'N' at offset 8 marks
                        // it inactive.
                        if((body_ch[i]=='B') && (body_ch[i+1]=='u')&& (body_ch[i+6]=='1')){
                            if(body_ch[i+8]=='N')
                                Matn_dis+=("بازر 1 غیر فعال است"+'\n');
                            else
                                Matn_dis+=("بازر 1 فعال است"+'\n');
                        }
                        if((body_ch[i]=='B') && (body_ch[i+1]=='u')&& (body_ch[i+6]=='2')){
                            if(body_ch[i+8]=='N')
                                Matn_dis+=("بازر 2 غیر فعال است"+'\n');
                            else
                                Matn_dis+=("بازر 2 فعال است"+'\n');
                        }

                        // 'S' with 'O' at offset 3 is the external speaker and with 'I' the
                        // internal one; the state is read from offset 7.
                        if((body_ch[i]=='S') && (body_ch[i+3]=='O')){
                            if(body_ch[i+7]=='N')
                                Matn_dis+=("اسپیکر خارجی غیر فعال است"+'\n');
                            else
                                Matn_dis+=("اسپیکر خارجی فعال است"+'\n');
                        }
                        if((body_ch[i]=='S') && (body_ch[i+3]=='I')){
                            if(body_ch[i+7]=='N')
                                Matn_dis+=("اسپیکر داخلی غیر فعال است"+'\n');
                            else
                                Matn_dis+=("اسپیکر داخلی فعال است"+'\n');
                        }
                        // 'A' with 'm' at offset 4 reports the siren, inactive when offset 6 is
                        // 'N'.
                        if((body_ch[i]=='A') && (body_ch[i+4]=='m')){
                            if(body_ch[i+6]=='N')
                                Matn_dis+=("آژیر غیر فعال است"+'\n');
                            else
                                Matn_dis+=("آژیر فعال است"+'\n');
                        }
                        // "Ti" tokens: the letters at offsets 9, 10 and 13 select a sound-output
                        // duration of 1 to 5 minutes or one hour. Each of the six tests adds at
                        // most its own line.
                        if((body_ch[i]=='T') && (body_ch[i+1]=='i')&& (body_ch[i+9]=='O')&&(body_ch[i+13]=='M')){
                            Matn_dis+=("زمان خروجی های صوتی 1 دقیقه است"+'\n');
                        }
                        if((body_ch[i]=='T') && (body_ch[i+1]=='i')&& (body_ch[i+9]=='T')&&(body_ch[i+10]=='w')){
                            Matn_dis+=("زمان خروجی های صوتی 2 دقیقه است"+'\n');
                        }
                        if((body_ch[i]=='T') && (body_ch[i+1]=='i')&& (body_ch[i+9]=='T')&&(body_ch[i+10]=='h')){
                            Matn_dis+=("زمان خروجی های صوتی 3 دقیقه است"+'\n');
                        }
                        if((body_ch[i]=='T') && (body_ch[i+1]=='i')&& (body_ch[i+9]=='F')&&(body_ch[i+10]=='o')){
                            Matn_dis+=("زمان خروجی های صوتی 4 دقیقه است"+'\n');
                        }
                        if((body_ch[i]=='T') && (body_ch[i+1]=='i')&& (body_ch[i+9]=='F')&&(body_ch[i+10]=='i')){
                            Matn_dis+=("زمان خروجی های صوتی 5 دقیقه است"+'\n');
                        }
                        if((body_ch[i]=='T') && (body_ch[i+1]=='i')&& (body_ch[i+9]=='O')&& (body_ch[i+13]=='H')){
                            Matn_dis+=("زمان خروجی های صوتی 1 ساعت است"+'\n');
                        }


                        // "Re" tokens: 'f' at offset 7 reports the electrical appliances as off,
                        // and 'o' reports them as on.
                        if((body_ch[i]=='R') &&(body_ch[i+1]=='e') &&(body_ch[i+7]=='f')){
                            Matn_dis+=("وسایل برقی خاموش هستند"+'\n');
                        }
                        if((body_ch[i]=='R') &&(body_ch[i+1]=='e') &&(body_ch[i+7]=='o')){
                            Matn_dis+=("وسایل برقی روشن هستند"+'\n');
                        }

                        // "Ad" tokens: offset 5 picks manager 1–5. 'N' at offset 7 means not set.
                        // '+' prints "0" and then the ten characters at offsets 10–19, dropping
                        // offsets 8–9 just as the number normalisation above does.
                        if((body_ch[i]=='A') &&(body_ch[i+1]=='d') &&(body_ch[i+5]=='1')){
                            if(body_ch[i+7]=='N'){
                                Matn_dis+=("مدیر 1= تعیین نشده"+'\n');
                            }
                            if(body_ch[i+7]=='+'){
                                Matn_dis+=("مدیر 1=0"+body_ch[i+10]+body_ch[i+11]+body_ch[i+12]+body_ch[i+13]+body_ch[i+14]+body_ch[i+15]+body_ch[i+16]+body_ch[i+17]+body_ch[i+18]+body_ch[i+19]+"\n");
                            }
                        }
                        if((body_ch[i]=='A') &&(body_ch[i+1]=='d') &&(body_ch[i+5]=='2')){
                            if(body_ch[i+7]=='N'){
                                Matn_dis+=("مدیر 2= تعیین نشده"+'\n');
                            }
                            if(body_ch[i+7]=='+'){
                                Matn_dis+=("مدیر 2=0"+body_ch[i+10]+body_ch[i+11]+body_ch[i+12]+body_ch[i+13]+body_ch[i+14]+body_ch[i+15]+body_ch[i+16]+body_ch[i+17]+body_ch[i+18]+body_ch[i+19]+"\n");
                            }
                        }
                        if((body_ch[i]=='A') &&(body_ch[i+1]=='d') &&(body_ch[i+5]=='3')){
                            if(body_ch[i+7]=='N'){
                                Matn_dis+=("مدیر 3= تعیین نشده"+'\n');
                            }
                            if(body_ch[i+7]=='+'){
                                Matn_dis+=("مدیر 3=0"+body_ch[i+10]+body_ch[i+11]+body_ch[i+12]+body_ch[i+13]+body_ch[i+14]+body_ch[i+15]+body_ch[i+16]+body_ch[i+17]+body_ch[i+18]+body_ch[i+19]+"\n");
                            }
                        }
                        if((body_ch[i]=='A') &&(body_ch[i+1]=='d') &&(body_ch[i+5]=='4')){
                            if(body_ch[i+7]=='N'){
                                Matn_dis+=("مدیر 4= تعیین نشده"+'\n');
                            }
                            if(body_ch[i+7]=='+'){
                                Matn_dis+=("مدیر 4=0"+body_ch[i+10]+body_ch[i+11]+body_ch[i+12]+body_ch[i+13]+body_ch[i+14]+body_ch[i+15]+body_ch[i+16]+body_ch[i+17]+body_ch[i+18]+body_ch[i+19]+"\n");
                            }
                        }
                        if((body_ch[i]=='A') &&(body_ch[i+1]=='d') &&(body_ch[i+5]=='5')){
                            if(body_ch[i+7]=='N'){
                                Matn_dis+=("مدیر 5= تعیین نشده"+'\n');
                            }
                            if(body_ch[i+7]=='+'){
                                Matn_dis+=("مدیر 5=0"+body_ch[i+10]+body_ch[i+11]+body_ch[i+12]+body_ch[i+13]+body_ch[i+14]+body_ch[i+15]+body_ch[i+16]+body_ch[i+17]+body_ch[i+18]+body_ch[i+19]+"\n");
                            }
                        }
                        // "Ba" token: the battery voltage is the five characters at offsets 8–12,
                        // copied as they are.
                        if((body_ch[i]=='B') &&(body_ch[i+1]=='a') ){
                            Matn_dis+=("ولتاژ باطری="+body_ch[i+8]+body_ch[i+9]+body_ch[i+10]+body_ch[i+11]+body_ch[i+12]+" ولت"+'\n');
                        }

                        // "Po" token: the SIM signal strength is the two characters at offsets
                        // 14–15.
                        if((body_ch[i]=='P') &&(body_ch[i+1]=='o') ){
                            Matn_dis+=("قدرت آنتن دهی سیم کارت="+body_ch[i+14]+body_ch[i+15]+"\n");
                        }
                        // "Te" token: the ambient temperature is the five characters at offsets
                        // 12–16, shown in Celsius.
                        if((body_ch[i]=='T') &&(body_ch[i+1]=='e') ){
                            Matn_dis+=("دمای محیط= "+body_ch[i+12]+body_ch[i+13]+body_ch[i+14]+body_ch[i+15]+body_ch[i+16]+" سانتیگراد"+'\n');
                        }




                        // "El" token: 'n' at offset 10 means mains power is connected; any other
                        // character means it is cut.
                        if((body_ch[i]=='E') &&(body_ch[i+1]=='l') ){
                            if(body_ch[i+10]=='n'){
                                Matn_dis+=("برق شهری وصل است"+'\n');
                            }
                            else{
                                Matn_dis+=("برق شهری قطع است"+'\n');
                            }

                        }

                        // collect the remaining credit up to the next 'R'
                        if((body_ch[i]=='E') &&(body_ch[i+1]=='t') ){

                            // Starts at offset 7. Reaching 'R' sets j to num4, so the guard below
                            // skips that 'R' and the loop ends; without an 'R' it stops at the end
                            // of the body. For example, if the characters from offset 7 are
                            // "1500R", Re becomes "1500". Re is never cleared, so a second "Et"
                            // token appends to it.
                            for(int j=(i+7);j<num4;j++){
                                if(body_ch[j]=='R'){
                                    j=num4;
                                }
                                if(j<num4){
                                    Re+=body_ch[j];
                                }
                            }
                        }

                        // This runs after the loop above for the same position, so the credit line
                        // uses the text just collected.
                        if((body_ch[i]=='E') &&(body_ch[i+1]=='t') ){

                            Matn_dis+=("باقی مانده اعتبار=  "+Re+ "ریال"+'\n');

                        }
                    }



                    // Set even when no token matched, which clears the view, but only when the
                    // sender matched the stored number.
                    textView_status.setText(Matn_dis);
                }
                if(filter_flag>10){
                    // A body that starts with '#' is shown unparsed. Because this runs after the
                    // parsed text is set, it replaces it.
                    if(body_ch[0]=='#'){
                        smsBuffer.append(body);
                        textView_status.setText(smsBuffer);
                    }
                }
            }

        }


        // Closed on every path through the method, whether or not a row or a matching sender was
        // found.
        cursor1.close();



    }

}
