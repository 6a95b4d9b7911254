package com.prirovia.ramparted.gdxpay;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.prirovia.ramparted.LibGDXGame;

/**
 * Base of the per-store resolvers. A subclass puts its store parameters on the config and calls
 * initializeIAP. With a null manager, PurchaseSystem finds the platform's store by reflection when
 * installIAP runs; purchase and restore requests then go through PurchaseSystem to that store,
 * which answers through the observer.
 */
public abstract class PlatformResolver {
    protected final LibGDXGame game;
    protected PurchaseManager mgr;
    protected PurchaseObserver observer;
    protected PurchaseManagerConfig config;

    public PlatformResolver(LibGDXGame game) {
        this.game = game;
    }

    public void initializeIAP(PurchaseManager mgr, PurchaseObserver observer, PurchaseManagerConfig config) {
        this.mgr = mgr;
        this.observer = observer;
        this.config = config;
    }

    /**
     * The launcher calls this before libGDX is set up, when PurchaseSystem cannot look up the store
     * yet and the observer cannot log; that call does nothing. LibGDXGame.create() calls it again
     * while getPurchaseManager() is still null, and that call installs.
     */
    public void installIAP() {
        if (Gdx.app == null) {
            return;
        }

        if (mgr != null) {
            PurchaseSystem.setManager(mgr);
        }
        // Without a manager PurchaseSystem reports the failure through observer.handleInstallError.
        PurchaseSystem.install(observer, config);
        mgr = PurchaseSystem.getManager();
    }

    /**
     * The manager in use: the one PurchaseSystem installed, or the one given to initializeIAP.
     * Null before installing when none was given, or when no store was found.
     */
    public PurchaseManager getPurchaseManager() {
        return mgr;
    }

    public void requestPurchase(String productId) {
        PurchaseSystem.purchase(productId);
    }

    public void requestPurchaseRestore() {
        PurchaseSystem.purchaseRestore();
    }
}
