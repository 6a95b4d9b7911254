/*
 * Loading-finished callback; AndroidLauncher's implementation removes the splash image.
 */
package com.prirovia.ramparted;

public interface OnLoadListener
{
    public void onLoad();
}
