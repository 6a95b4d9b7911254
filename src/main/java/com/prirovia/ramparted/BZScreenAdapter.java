/*
 * Screen base that makes subclasses implement viewResized, a hook for size changes.
 */
package com.prirovia.ramparted;

import com.badlogic.gdx.ScreenAdapter;

public abstract class BZScreenAdapter extends ScreenAdapter
{
    public abstract void viewResized();
}
