/*
 * Layers four images in one Stack, a square and three outlines, and adds it to the table with a
 * padding of 1. All three outlines start hidden. Callers show or hide the square and choose an
 * outline by mana. showOutline reveals either the has-mana or the no-mana outline and leaves the
 * other as it was, so calling hideOutline first keeps both from showing.
 */
package com.prirovia.ramparted.elements;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class BlueSquareWithOutline {

    private Stack stack;
    private Image blueSquare;
    private Image hasManaOutline;
    private Image noManaOutline;

    //Creates this element and puts it in the given Table
    public BlueSquareWithOutline(Table table, Image blueSquare, Image outline, Image hasManaOutline, Image noManaOutline) {

        this.blueSquare = blueSquare;
        this.hasManaOutline = hasManaOutline;
        this.noManaOutline = noManaOutline;

        stack = new Stack();
        stack.add(blueSquare);
        stack.add(outline);
        stack.add(hasManaOutline);
        stack.add(noManaOutline);

        outline.setVisible(false);
        hasManaOutline.setVisible(false);
        noManaOutline.setVisible(false);

        table.add(stack).pad(1f);
    }

    public void hideSquare() {
        blueSquare.setVisible(false);
    }
    public void showSquare() {
        blueSquare.setVisible(true);
    }
    public void hideOutline() {
        hasManaOutline.setVisible(false);
        noManaOutline.setVisible(false);
    }
    public void showOutline(boolean hasEnoughMana) {
        if(hasEnoughMana) {
            hasManaOutline.setVisible(true);
        } else {
            noManaOutline.setVisible(true);
        }
    }


}
