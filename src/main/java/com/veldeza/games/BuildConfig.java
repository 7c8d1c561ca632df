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
}
