/*
 * Home screen with two buttons, each of which plays the lock click sound and then starts its own
 * activity, Sound or Setting, on top of this one.
 */
package com.example.home_app;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Home screen: opens Sound and Setting.
 */
public class MainActivity extends AppCompatActivity {
    private Button bt_sound;
    private Button bt_setting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must define bt_sound and bt_setting, or findViewById returns null and setting
        // their listeners throws.
        setContentView(R.layout.activity_main);

        bt_sound = findViewById(R.id.bt_sound);
        bt_setting = findViewById(R.id.bt_setting);

        bt_sound.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // MediaPlayer.create builds the player and prepares it from the raw resource, so
                // start can follow at once; the sound plays while the next activity launches.
                MediaPlayer mp = MediaPlayer.create(MainActivity.this, R.raw.lock);
                mp.start();
                // startActivity leaves this activity open underneath, so back returns to the home
                // screen.
                startActivity(new Intent(MainActivity.this, Sound.class));
            }
        });
        bt_setting.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MediaPlayer mp = MediaPlayer.create(MainActivity.this, R.raw.lock);
                mp.start();
                startActivity(new Intent(MainActivity.this, Setting.class));
            }
        });
    }
}
