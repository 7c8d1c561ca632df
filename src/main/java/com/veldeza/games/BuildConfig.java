package com.veldeza.games;

import com.branotro.sharedlibraries.DeceryptModuleKt;

public final class BuildConfig {

    public static final String coreFileName;

    public static final String storeLinkPrefix;

    public static final String adiveryAppId;

    public static final String appId;

    public static final String appOpenPlacementId;

    public static final String supportEmail;

    public static final String rewardedPlacementId;

    static {
        // Values are decoded once when the class loads.
        DeceryptModuleKt.decrypt(new byte[0]);
        DeceryptModuleKt.decrypt(new byte[0]);
        DeceryptModuleKt.decrypt(new byte[0]);
        DeceryptModuleKt.decrypt(new byte[]{});
        DeceryptModuleKt.decrypt(new byte[]{});
        DeceryptModuleKt.decrypt(new byte[]{});
        coreFileName = DeceryptModuleKt.decrypt(new byte[]{});
        storeLinkPrefix = DeceryptModuleKt.decrypt(new byte[]{});
        DeceryptModuleKt.decrypt(new byte[]{});
        DeceryptModuleKt.decrypt(new byte[]{});
        DeceryptModuleKt.decrypt(new byte[]{});
        adiveryAppId = DeceryptModuleKt.decrypt(new byte[]{});
        appId = DeceryptModuleKt.decrypt(new byte[]{});
        appOpenPlacementId = DeceryptModuleKt.decrypt(new byte[]{});
        supportEmail = DeceryptModuleKt.decrypt(new byte[]{});
        rewardedPlacementId = DeceryptModuleKt.decrypt(new byte[]{});
        DeceryptModuleKt.decrypt(new byte[0]);

    }

    public static final byte[] emptyBytes = new byte[]{};

    public static final String pkg = "com.veldeza.psx.tekken_3";

    public static final String FLAVOR_abi = "universal";

    // The key that the archives in assets are encrypted with (tools/make_assets.py).
    public static final byte[] archiveKey = {0x4c, 0x61, 0x75, 0x6e, 0x63, 0x68, 0x65, 0x72, 0x2d, 0x41, 0x73, 0x73, 0x65, 0x74, 0x73, 0x34};
}
