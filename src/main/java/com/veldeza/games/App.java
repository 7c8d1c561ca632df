/*
 * Application entry point for the game: onCreate runs the framework setup, then initialize, which
 * records the app's data directory in UserPreferences.dataDir and relaxes the StrictMode thread
 * policy, then registers AppOpenAdCallbacks for every activity lifecycle event. getCachePath picks
 * a cache folder by checking PRIMARY_CACHE_NAME, then FALLBACK_CACHE_NAME, then an ABI-named
 * folder.
 */
package com.veldeza.games;

import android.app.Application;
import android.os.Build;
import android.os.StrictMode;

import com.branotro.BaseApp;
import emulator.UserPreferences;

import com.branotro.sharedlibraries.AppInterface;

import java.io.File;

public class App
        extends BaseApp implements AppInterface {

    public static final String appId = BuildConfig.appId;

    public static final String supportEmail = BuildConfig.supportEmail;

    public static void initialize(Application application) {
        // Set here so the data directory is stored before onCreate registers the ad callbacks.
        UserPreferences.dataDir = application.getApplicationInfo().dataDir;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            // Allows disk and network access on the main thread.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        }
    }

    @Override
    public final String getCachePath() {
        File cacheDir = new File(getCacheDir(), PRIMARY_CACHE_NAME);
        File filesDir = new File(getCacheDir(), FALLBACK_CACHE_NAME);
        // Existence is checked in this order; if neither folder exists, getAbiCacheFile decides,
        // and when it returns null String.valueOf yields the text "null".
        File abiDir = cacheDir.exists() ? cacheDir : (filesDir.exists() ? filesDir : getAbiCacheFile());
        return String.valueOf(abiDir);
    }

    public final File getAbiCacheFile() {
        try {
            // For example, with two reported ABIs, min(2, 1) selects index 1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The third supported ABI, or the last one on a device that reports fewer.
                return new File(getCacheDir(), Build.SUPPORTED_ABIS[Math.min(2, Build.SUPPORTED_ABIS.length - 1)]);
            }
        } catch (Exception ignored) {
        }
        // Reached below Lollipop, or when reading SUPPORTED_ABIS throws.
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        App.initialize(this);
        registerActivityLifecycleCallbacks(new AppOpenAdCallbacks());
    }
}
