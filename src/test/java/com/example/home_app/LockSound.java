package com.example.home_app;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Every click plays R.raw.lock; Robolectric's player needs to know that sound first. */
final class LockSound {
    static void register() {
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://com.example.home_app/" + R.raw.lock),
                new ShadowMediaPlayer.MediaInfo());
    }

    static void store(String key, String value) {
        RuntimeEnvironment.getApplication().getSharedPreferences("Prefs", Context.MODE_PRIVATE)
                .edit().putString(key, value).commit();
    }
}
