package com.example.home_app;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** What every screen test needs: the click sound known to Robolectric's player, and stored preferences. */
final class Fixtures {
    /**
     * Robolectric's player rejects a data source it has no media info for, so this must run before
     * any button that plays the lock sound is clicked.
     */
    static void registerLockSound() {
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://com.example.home_app/" + R.raw.lock),
                new ShadowMediaPlayer.MediaInfo());
    }

    /**
     * commit, not apply, so the value is stored before the next activity is set up.
     */
    static void storePref(String key, String value) {
        RuntimeEnvironment.getApplication().getSharedPreferences("Prefs", Context.MODE_PRIVATE)
                .edit().putString(key, value).commit();
    }
}
