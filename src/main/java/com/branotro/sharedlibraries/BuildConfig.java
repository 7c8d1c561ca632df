package com.branotro.sharedlibraries;

public final class BuildConfig {

    public static final String emptyString = new String(new byte[]{});
    public static final byte[] emptyBytes = new byte[0];
    public static final String algorithm = "AES";

}
