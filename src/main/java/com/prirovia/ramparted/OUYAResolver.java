/*
 * Sets up OUYA purchases by storing the developer id and key asset path as one Object array under
 * "OUYA", then initializing with the game's observer.
 */
package com.prirovia.ramparted;

import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.prirovia.ramparted.gdxpay.PlatformResolver;

public class OUYAResolver extends PlatformResolver
{
    static final String OUYA_DEVELOPER_ID = "......4...31......e..7....";
    private static final String KEYPATH = "IAP/ouyakey.der";

    public OUYAResolver(LibGDXGame game)
    {
        super(game);

        PurchaseManagerConfig cfg = game.purchaseManagerConfig;
        cfg.addStoreParam("OUYA", new Object[]{OUYA_DEVELOPER_ID, KEYPATH});

        initializeIAP(null, game.purchaseObserver, cfg);
    }
}
