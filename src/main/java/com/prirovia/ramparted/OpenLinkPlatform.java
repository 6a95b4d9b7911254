/*
 * Platform hook for opening a link; the Android version calls Gdx.net.openURI.
 */
package com.prirovia.ramparted;

public interface OpenLinkPlatform
{
    void openLink(String link);
}
