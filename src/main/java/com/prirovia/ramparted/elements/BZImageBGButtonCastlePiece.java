/*
 * Extends the layered image button with a CastlePiece reference, so code that holds the button can
 * find the piece tied to it. setPiece replaces that reference without rebuilding the stack.
 */
package com.prirovia.ramparted.elements;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirovia.ramparted.gamemodel.CastlePiece;

public class BZImageBGButtonCastlePiece extends BZImageBGButton {
    private CastlePiece piece;
    public BZImageBGButtonCastlePiece(TextureRegion upTexture, Image image, Image bgImage, float scale, Table table, float width, float height, CastlePiece piece) {
        super(upTexture, image, bgImage, scale, table, width, height);
        this.piece = piece;

    }
    public CastlePiece getPiece() { return piece; }
    public void setPiece(CastlePiece piece) { this.piece = piece; }
}
