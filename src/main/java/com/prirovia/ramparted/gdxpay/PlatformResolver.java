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
    protected PurchaseManager mgr;
    protected PurchaseObserver observer;
    protected PurchaseManagerConfig config;

    public PlatformResolver(LibGDXGame game) {
    }

    public void initializeIAP(PurchaseManager mgr, PurchaseObserver observer, PurchaseManagerConfig config) {
        this.mgr = mgr;
        this.observer = observer;
        this.config = config;
    }

    /**
     * The launcher calls this before libGDX is set up. On a fresh start Gdx.app is still null then:
     * PurchaseSystem cannot look up the store and the observer cannot log, so the call does
     * nothing, and LibGDXGame.create() calls it again while getPurchaseManager() is still null.
     */
    public void installIAP() {
        if (Gdx.app == null) {
            return;
        }

        // Without a manager PurchaseSystem reports the failure through observer.handleInstallError.
        PurchaseSystem.install(observer, config);
        mgr = PurchaseSystem.getManager();
    }

    /**
     * The manager PurchaseSystem installed. Null before installing, or when no store was found.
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
