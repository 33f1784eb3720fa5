package com.garlalia.bulletblast.interfaces;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

/**
 * Base for anything drawn each frame, through a sprite batch, filled shapes and outlined shapes,
 * with a per-frame _tick. zIndex and canRender are plain public fields.
 */
public abstract class Renderable {

    public int zIndex;
    public boolean canRender;

    public abstract void render(Batch batch);

    public abstract void fillShapeRender(ShapeRenderer shapeRenderer);

    public abstract void lineShapeRender(ShapeRenderer shapeRenderer);

    public abstract void _tick();
}
