/*
 * Builds a button cell from a Stack that holds a nine-patch Button, whose up and down patches give
 * its pressed look, plus a background image and a foreground image. The stack is added to the
 * given table at the given size. The images stay fixed once built.
 */
package com.prirovia.ramparted.elements;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

public class BZImageButton {
    private final Button button;
    private final Image image;

    public BZImageButton(NinePatch upTexture, NinePatch downTexture, Image image, Image bgImage, float scale, Table table, float width, float height) {
        Stack stack = new Stack();

        Button.ButtonStyle buttonStyle = new Button.ButtonStyle();
        buttonStyle.up = new NinePatchDrawable(upTexture);
        buttonStyle.down = new NinePatchDrawable(downTexture);

        button = new Button(buttonStyle);
        stack.add(button);

        // The images ignore touches so presses reach the Button below. The background is scaled to
        // 95% of scale, and centred origins keep the scaling centred in the cell.
        bgImage.setScale(0.95f * scale);
        bgImage.setTouchable(Touchable.disabled);
        bgImage.setOrigin(width / 2, height / 2);
        stack.add(bgImage);

        this.image = image;
        this.image.setScale(scale);
        this.image.setTouchable(Touchable.disabled);
        this.image.setOrigin(width / 2, height / 2);
        stack.add(this.image);

        table.add(stack).width(width).height(height);


    }
    public Button getButton() {
        return button;
    }
    public Image getImage() {
        return image;
    }
}
