/*
 * Opens links through libGDX's Gdx.net.openURI, which passes them to the platform.
 */
package com.prirovia.ramparted;

import com.badlogic.gdx.Gdx;

public class AndroidOpenLinkPlatform implements OpenLinkPlatform
{

    @Override
    public void openLink(String link)
    {
        Gdx.net.openURI(link);
    }
}
