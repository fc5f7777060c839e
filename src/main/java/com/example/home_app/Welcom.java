/*
 * Entry screen that checks a typed password against the one saved under "myStringPassword" in
 * "Prefs" and opens MainActivity on a match. When the saved value is shorter than four characters,
 * MainActivity is started at once without a check. It also blanks the "name" key that Sound clears
 * as well.
 */
package com.example.home_app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import es.dmoral.toasty.Toasty;

public class Welcom extends AppCompatActivity {
    private Button OK_Welcom;
    private EditText TEXT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcom);

        OK_Welcom = findViewById(R.id.bt_ok_pass);
        TEXT = findViewById(R.id.pass_edit);

        SharedPreferences myPrefs = this.getSharedPreferences("Prefs", MODE_PRIVATE);

        String myTempString = myPrefs.getString("myStringPassword", "");
        // With nothing saved, the value is "" with length 0, so MainActivity opens. This activity
        // is not finished, so it stays below with its listener set.
        if (myTempString.length() < 4) {
            Intent goEntering = new Intent(this, MainActivity.class);
            startActivity(goEntering);
        }
        // پاک کردن حافظه موقت برنامه
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putString("name", "");
        editor.apply();

        OK_Welcom.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MediaPlayer mp = MediaPlayer.create(Welcom.this, R.raw.lock);
                mp.start();


                String my_sp_s;
                int Check_pass = 0;

                SharedPreferences myPrefs = getSharedPreferences("Prefs", MODE_PRIVATE);

                my_sp_s = myPrefs.getString("myStringPassword", "");
                //=====================================  Convert String To Char Array
                char[] sp_c = my_sp_s.toCharArray();

                String InputPass = TEXT.getText().toString();
                //=====================================  Convert String To Char Array
                char[] input = InputPass.toCharArray();
                int sp_num = my_sp_s.length();

                // The length test comes first so that input[i] never runs past the typed text. For
                // example, saved "1234" and typed "1235" give 3 matches, which is not 4, so the
                // error toast is shown.
                if (InputPass.length() == sp_num)
                {
                    for(int i=0;i<sp_num;i++)
                    {
                        if(sp_c[i]==input[i])
                        {
                            Check_pass=Check_pass+1;
                        }
                    }
                    // A match needs every character equal. With an empty saved value and empty
                    // input, both counts are 0, so it succeeds.
                    if(Check_pass==sp_num)
                    {
                        // The field is cleared before leaving, so returning to this screen shows
                        // no typed text.
                        TEXT.setText("");

                        Intent goNext = new Intent(Welcom.this, MainActivity.class);
                        startActivity(goNext);
                        Toasty.success(Welcom.this, "رمز ورود به درستی وارد شد", Toasty.LENGTH_SHORT).show();

                    } else {
                        Toasty.error(Welcom.this, "رمز ورود اشتباه وارد شد", Toasty.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toasty.error(Welcom.this, "رمز ورود اشتباه وارد شد", Toasty.LENGTH_SHORT).show();
                }
            }
        });
    }
}
