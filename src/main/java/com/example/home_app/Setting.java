/*
 * Lets the user type a number and a password and saves both into the private "Prefs" file under
 * myStringName and myStringPassword, overwriting any earlier values. A second button opens Status.
 * Both buttons play the lock click sound first.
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

/**
 * Stores the device's SIM number and the app password that the other screens read.
 */
public class Setting extends AppCompatActivity {
    private EditText edit_number;
    private EditText edit_password;
    private Button bt_save;
    private Button bt_status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);

        edit_number = findViewById(R.id.edit_number);
        edit_password = findViewById(R.id.edit_password);
        bt_save = findViewById(R.id.bt_save);
        bt_status = findViewById(R.id.bt_status);

        bt_save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MediaPlayer mp = MediaPlayer.create(Setting.this, R.raw.lock);
                mp.start();
                // apply writes to disk in the background but updates the in-memory preferences at
                // once, so a screen opened right after the save reads the new values.
                SharedPreferences.Editor editor = getSharedPreferences("Prefs", MODE_PRIVATE).edit();
                // Empty fields are saved as empty strings and replace earlier values; SoundTest
                // shows that an empty number makes Sound send nothing and ask for one.
                editor.putString("myStringName", edit_number.getText().toString());
                editor.putString("myStringPassword", edit_password.getText().toString());
                editor.apply();
            }
        });
        bt_status.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MediaPlayer mp = MediaPlayer.create(Setting.this, R.raw.lock);
                mp.start();
                // Status is started on top of Setting, which stays open beneath it.
                startActivity(new Intent(Setting.this, Status.class));
            }
        });
    }
}
