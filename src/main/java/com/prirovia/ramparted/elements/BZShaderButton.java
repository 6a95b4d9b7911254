package com.prirovia.ramparted.elements;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

/**
 * A Button drawn, children included, with its own shader. Without a shader it draws like a plain
 * Button. The shader's uniforms are set where it is created; this class sets none.
 */
public class BZShaderButton extends Button {
    private ShaderProgram shader;

    public BZShaderButton(Actor child, ButtonStyle style) {
        super(child, style);
    }

    public void setShader(ShaderProgram shader) {
        this.shader = shader;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (shader == null) {
            super.draw(batch, parentAlpha);
            return;
        }

        // The shader the batch was using (its default one unless a custom shader was set) is put
        // back afterwards, so the actors drawn after this button are not affected.
        ShaderProgram previousShader = batch.getShader();
        batch.setShader(shader);
        super.draw(batch, parentAlpha);
        batch.setShader(previousShader);
    }
}
