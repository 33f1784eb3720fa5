/*
 * Keeps one Sprite per entity and re-centres it on the entity position each time getSprite is
 * called, so render, overlaps and SEClickable's tap test all see the box where the entity is now.
 * An animated entity advances stateTime in tick and swaps the sprite's region before the base
 * motion step. setSize and resizeWidth reset the origin so scaling and rotation stay about the
 * middle.
 */
package com.garlalia.bulletblast.entity;

import com.garlalia.bulletblast.ScreenManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

/**
 * An entity drawn as a sprite centred on its position, tinted with its colour (the theme colour
 * when null) at its alpha. An animated one steps through its frames with dts().
 */
public class SpriteEntity extends Entity {

    private final Sprite sprite;
    private Animation<TextureRegion> animation;
    private float stateTime;

    public SpriteEntity(ScreenManager screenManager, Texture texture) {
        super(screenManager);
        sprite = new Sprite(texture);
        sprite.setOriginCenter();
    }

    public SpriteEntity(ScreenManager screenManager, float frameDuration,
                        Array<TextureAtlas.AtlasRegion> textures) {
        super(screenManager);
        animation = new Animation<TextureRegion>(frameDuration, textures);
        sprite = new Sprite(textures.first());
        sprite.setOriginCenter();
    }

    @Override
    public SpriteEntity start() {
        // The cast holds because Entity.start returns this; it lets callers chain SpriteEntity
        // calls.
        return (SpriteEntity) super.start();
    }

    @Override
    public void tick() {
        if (animation != null) {
            // libGDX's default NORMAL play mode holds the last frame once stateTime passes the
            // end.
            stateTime += dts();
            sprite.setRegion(animation.getKeyFrame(stateTime));
        }
        super.tick();
    }

    @Override
    public void render(Batch batch) {
        Color col = color != null ? color : getSharedValues().themeColor;
        // Only r, g and b come from the colour; alpha always comes from the entity, and getSprite
        // also places the sprite before the draw below.
        getSprite().setColor(col.r, col.g, col.b, getAlpha());
        sprite.draw(batch);
        super.render(batch);
    }

    /**
     * The sprite, moved to the entity's current position.
     */
    public Sprite getSprite() {
        sprite.setCenter(getX(), getY());
        return sprite;
    }

    public boolean overlaps(Rectangle rect) {
        return getSprite().getBoundingRectangle().overlaps(rect);
    }

    public Animation<TextureRegion> getAnimation() {
        return animation;
    }

    /**
     * Sets the width and keeps the aspect ratio.
     */
    public void resizeWidth(float width) {
        // Example: a 100x50 sprite given width 40 becomes 40x20.
        setSize(width, width * sprite.getHeight() / sprite.getWidth());
    }

    public void setSize(float width, float height) {
        sprite.setSize(width, height);
        sprite.setOriginCenter();
    }
}
