/*
 * Builds a checkbox cell: an unlabelled CheckBox whose on and off looks are nine-patches, stacked
 * under a scaled, untouchable image. The stack is added to the table with the given alignment and
 * size. userData is an arbitrary value that lets callers identify the box, and setVisible shows or
 * hides the checkbox and image together.
 */
package com.prirovia.ramparted.elements;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

public class BZImageCheckBox {
    private final CheckBox checkBox;
    private final Image image;
    public final Object userData;

    public BZImageCheckBox(NinePatch upTexture, NinePatch downTexture, BitmapFont font, Image image, float scale, Table table, float width, float height, int align, Object userData) {

        this.userData = userData;
        CheckBox.CheckBoxStyle checkBoxStyle = new CheckBox.CheckBoxStyle();
        checkBoxStyle.font = font;
        // The down patch is the unchecked look, and the up patch is the checked look.
        checkBoxStyle.checkboxOff = new NinePatchDrawable(downTexture);
        checkBoxStyle.checkboxOn = new NinePatchDrawable(upTexture);

        checkBox = new CheckBox("", checkBoxStyle);

        // Boxes start checked. Cell 0 holds the checkbox graphic, and sizing it to the full width
        // and height makes the graphic fill the cell.
        checkBox.setChecked(true);
        checkBox.getCells().get(0).size(width, height);

        Stack stack = new Stack();
        stack.add(checkBox);

        this.image = image;
        this.image.setScale(scale);
        this.image.setTouchable(Touchable.disabled);
        this.image.setOrigin(width / 2, height / 2);

        stack.add(this.image);

        table.add(stack).align(align).width(width).height(height);

    }
    public CheckBox getCheckBox() {
        return this.checkBox;
    }

    public void setVisible(boolean visible) {
        checkBox.setVisible(visible);
        image.setVisible(visible);
    }
}
