package com.branotro.sharedlibraries;

/**
 * What the shared library asks of the application: where the emulator cores are unpacked.
 */
public interface AppInterface {

    /** ABI folders in the cache dir that the jni archive unpacks its cores into. */
    String PRIMARY_CACHE_NAME = "arm64-v8a";

    /**
     * Used only when the PRIMARY_CACHE_NAME folder is absent.
     */
    String FALLBACK_CACHE_NAME = "armeabi-v7a";

    String getCachePath();

    /**
     * Without an override, cores sit directly in the cache path.
     */
    default String getCoresDir() {
        return getCachePath();
    }
}
