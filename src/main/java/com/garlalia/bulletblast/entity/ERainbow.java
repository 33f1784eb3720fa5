package com.garlalia.bulletblast.entity;

import com.garlalia.bulletblast.ScreenManager;
import com.badlogic.gdx.graphics.Color;

/**
 * Turns the hue of the Color it was given, in place, keeping it opaque and fully saturated.
 */
public class ERainbow extends Entity {

    /**
     * Hue degrees per second for a speed of 1.
     */
    private static final float degreesPerSecond = 60f;

    private final Color colorInstance;
    private float hue;

    /**
     * 0 holds the colour.
     */
    public float speed = 1f;
    /**
     * When true the hue stands still while the game is paused.
     */
    public boolean respectPause;

    public ERainbow(ScreenManager screenManager, Color color) {
        super(screenManager);
        colorInstance = color;
        hue = color.toHsv(new float[3])[0];
        color.fromHsv(hue, 1f, 1f);
        color.a = 1f;
    }

    @Override
    public void tick() {
        hue = (hue + speed * degreesPerSecond * dts()) % 360f;
        colorInstance.fromHsv(hue, 1f, 1f);
        super.tick();
    }

    @Override
    protected float dts() {
        return respectPause && getSharedValues().paused ? 0f : super.dts();
    }

    public Color getColorInstance() {
        return colorInstance;
    }
}
