/*
 * Builds a fixed-size button cell from a Stack layered bottom to top: the up texture, a Button
 * whose empty style draws nothing but takes clicks, a background image, and a foreground image.
 * Both images are made untouchable so input reaches the button, and they are scaled around the
 * cell centre. Replacing an image removes the old actor and adds the new one on top.
 */
package com.prirovia.ramparted.elements;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class BZImageBGButton {
    private final Button button;
    private final Stack stack = new Stack();
    private Image image;
    private Image bgImage;
    private final float scale;
    private final float width;
    private final float height;

    public BZImageBGButton(TextureRegion upTexture, Image image, Image bgImage, float scale, Table table, float width, float height) {

        this.scale = scale;
        this.width = width;
        this.height = height;

        button = new Button(new Button.ButtonStyle());
        stack.add(new Image(upTexture));
        stack.add(button);

        this.bgImage = bgImage;
        // The background scale is 95% of the image scale, so with scale 2 it is 1.9 and sits
        // slightly smaller than the foreground.
        this.bgImage.setScale(0.95f * scale);
        this.bgImage.setTouchable(Touchable.disabled);
        this.bgImage.setOrigin(width / 2, height / 2);
        stack.add(this.bgImage);

        this.image = image;
        this.image.setScale(scale);
        this.image.setTouchable(Touchable.disabled);
        this.image.setOrigin(width / 2, height / 2);
        stack.add(this.image);

        table.add(stack).width(width).height(height);

    }

    public Stack getStack() {
        return stack;
    }

    public Button getButton() {
        return button;
    }

    public Image getImage() { return image; }

    public void changeBGAndImage(Image bgImage, Image image) {
        // Both images are removed before being re-added, so the background goes back under the
        // foreground in the stack order.
        stack.removeActor(this.bgImage);
        stack.removeActor(this.image);

        bgImage.setScale(scale * 0.95f);
        bgImage.setTouchable(Touchable.disabled);
        bgImage.setOrigin(width / 2, height / 2);

        this.bgImage = bgImage;

        image.setScale(scale);
        image.setTouchable(Touchable.disabled);
        image.setOrigin(width / 2, height / 2);

        this.image = image;

        stack.add(this.bgImage);
        stack.add(this.image);
    }
    public void changeImage(Image image) {
        // Only the foreground is swapped, and it is added last so it still draws above the
        // background.
        stack.removeActor(this.image);
        image.setScale(scale);
        image.setTouchable(Touchable.disabled);
        image.setOrigin(width / 2, height / 2);

        this.image = image;
        stack.add(this.image);
    }
}
