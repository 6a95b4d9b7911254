/*
 * Sets up Google Play purchases by adding the store key to the game's shared purchase config, then
 * initializing through the base resolver with the game's observer.
 */
package com.prirovia.ramparted;

import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.prirovia.ramparted.gdxpay.PlatformResolver;

public class GooglePlayResolver extends PlatformResolver
{
    private static final String GOOGLEKEY = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
    static final int RC_REQUEST = 10001;


    public GooglePlayResolver(LibGDXGame game)
    {
        super(game);

        PurchaseManagerConfig cfg = game.purchaseManagerConfig;
        cfg.addStoreParam("GooglePlay", GOOGLEKEY);

        initializeIAP(null, game.purchaseObserver, cfg);
    }
}
