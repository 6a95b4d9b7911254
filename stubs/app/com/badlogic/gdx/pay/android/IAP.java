/*
 * Stand-in for the Android billing backend of gdx-pay (the gdx-pay-android artifact, whose
 * com.badlogic.gdx.pay.android.IAP.setup() PurchaseSystem calls by reflection on Android to register
 * the Google Play purchase manager). This build ships no billing backend: the manager registered
 * here answers every request as unpaid. It holds no key, talks to no store and unlocks nothing.
 */
package com.badlogic.gdx.pay.android;

import com.badlogic.gdx.pay.GdxPayException;
import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.pay.Transaction;

public class IAP {

    /**
     * Called by PurchaseSystem (reflection, no arguments, static) when it looks for the Android
     * manager.
     */
    public static void setup() {
        PurchaseSystem.setManager(new UnpaidPurchaseManager());
    }

    /**
     * Installs without error, fails every purchase and restores no transactions.
     */
    static class UnpaidPurchaseManager implements PurchaseManager {
        private PurchaseObserver observer;
        private boolean installed;

        @Override
        public String storeName() {
            return PurchaseManagerConfig.STORE_NAME_ANDROID_GOOGLE;
        }

        @Override
        public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation) {
            this.observer = observer;
            this.installed = true;
            observer.handleInstall();
        }

        @Override
        public boolean installed() {
            return installed;
        }

        @Override
        public void dispose() {
            observer = null;
            installed = false;
        }

        @Override
        public void purchase(String identifier) {
            observer.handlePurchaseError(new GdxPayException("No billing backend in this build: " + identifier + " not purchased"));
        }

        @Override
        public void purchaseRestore() {
            observer.handleRestore(new Transaction[0]);
        }

        @Override
        public Information getInformation(String identifier) {
            return Information.UNAVAILABLE;
        }
    }
}
