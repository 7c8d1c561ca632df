package com.veldeza.games;

import com.branotro.sharedlibraries.DeceryptModuleKt;

public final class BuildConfig {

    public static final String setting1;

    public static final String setting2;

    public static final String setting3;

    public static final String setting4;

    public static final String setting5;

    public static final String setting6;

    public static final String setting7;

    static {
        // Values are decoded once when the class loads.
        DeceryptModuleKt.decrypt(new byte[0]);
        DeceryptModuleKt.decrypt(new byte[0]);
        DeceryptModuleKt.decrypt(new byte[0]);
        DeceryptModuleKt.decrypt(new byte[]{});
        DeceryptModuleKt.decrypt(new byte[]{});
        DeceryptModuleKt.decrypt(new byte[]{});
        setting1 = DeceryptModuleKt.decrypt(new byte[]{});
        setting2 = DeceryptModuleKt.decrypt(new byte[]{});
        DeceryptModuleKt.decrypt(new byte[]{});
        DeceryptModuleKt.decrypt(new byte[]{});
        DeceryptModuleKt.decrypt(new byte[]{});
        setting3 = DeceryptModuleKt.decrypt(new byte[]{});
        setting4 = DeceryptModuleKt.decrypt(new byte[]{});
        setting5 = DeceryptModuleKt.decrypt(new byte[]{});
        setting6 = DeceryptModuleKt.decrypt(new byte[]{});
        setting7 = DeceryptModuleKt.decrypt(new byte[]{});
        DeceryptModuleKt.decrypt(new byte[0]);

    }

    public static final byte[] emptyBytes = new byte[]{};

    public static final String pkg = "com.veldeza.psx.tekken_3";

    public static final String FLAVOR_abi = "universal";

    // The key that the archives in assets are encrypted with (tools/make_assets.py).
    public static final byte[] archiveKey = {0x4c, 0x61, 0x75, 0x6e, 0x63, 0x68, 0x65, 0x72, 0x2d, 0x41, 0x73, 0x73, 0x65, 0x74, 0x73, 0x34};
}
