package com.talririx.yetoktassynov.moveiapp;

import android.app.Application;

import com.pixplicity.easyprefs.library.Prefs;

/**
 * Initialises EasyPrefs once for the whole app, before any activity calls Prefs.
 */
public class CryptoApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        new Prefs.Builder()
                .setContext(this)
                .setUseDefaultSharedPreference(true)
                .build();
    }
}
