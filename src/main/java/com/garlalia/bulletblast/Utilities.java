package com.garlalia.bulletblast;

import com.garlalia.bulletblast.entity.EFireManager;
import com.garlalia.bulletblast.interfaces.IHittable;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;

import java.util.Random;

public final class Utilities {

    public static final Random RANDOM = new Random();

    /**
     * Fills color with a random opaque, fully saturated colour drawn from random, or from RANDOM
     * when it is null.
     */
    public static void setRandomColor(Random random, Color color) {
        color.fromHsv((random == null ? RANDOM : random).nextFloat() * 360f, 1f, 1f);
        color.a = 1f;
    }

    public static void setRainbowEffectToParticle(ParticleEffect effect) {
        setRainbowEffectToParticle(effect, 1);
    }

    /**
     * Gives every emitter a tint that runs through the hues times over a particle's life.
     */
    public static void setRainbowEffectToParticle(ParticleEffect effect, int times) {
        int stops = times * 6 + 1;
        float[] colors = new float[stops * 3];
        float[] timeline = new float[stops];
        Color color = new Color();
        for (int i = 0; i < stops; i++) {
            color.fromHsv(i * 60f % 360f, 1f, 1f);
            colors[i * 3] = color.r;
            colors[i * 3 + 1] = color.g;
            colors[i * 3 + 2] = color.b;
            timeline[i] = i / (stops - 1f);
        }
        for (ParticleEmitter emitter : effect.getEmitters()) {
            emitter.getTint().setColors(colors);
            emitter.getTint().setTimeline(timeline);
        }
    }

    /**
     * Starts the one fire manager unless it is already running.
     */
    public static void enableFire(ScreenManager screenManager) {
        if (screenManager.getGameInstance().getSharedValues().fireManager == null)
            new EFireManager(screenManager).start();
    }

    public static void disableFire(ScreenManager screenManager) {
        EFireManager fireManager = screenManager.getGameInstance().getSharedValues().fireManager;
        if (fireManager != null)
            fireManager.kill();
    }

    public static void clearAllHittables(ScreenManager screenManager) {
        for (IHittable hittable : screenManager.getGameInstance().getEntityGroups().getCloneOfHittables())
            hittable.kill();
    }

    /**
     * Returns a new rectangle grown by amount on every side.
     */
    public static Rectangle enlargeRectangle(Rectangle rect, float amount) {
        return new Rectangle(rect.x - amount, rect.y - amount, rect.width + amount * 2,
                rect.height + amount * 2);
    }

    public static void drawRectLine(ShapeRenderer shapeRenderer, float left, float right,
                                    float bottom, float top, float thickness) {
        float half = thickness / 2;
        shapeRenderer.rectLine(left - half, bottom, right + half, bottom, thickness);
        shapeRenderer.rectLine(left - half, top, right + half, top, thickness);
        shapeRenderer.rectLine(left, bottom, left, top, thickness);
        shapeRenderer.rectLine(right, bottom, right, top, thickness);
    }

    public static void drawRectLine(ShapeRenderer shapeRenderer, Rectangle rect, float thickness) {
        drawRectLine(shapeRenderer, rect.x, rect.x + rect.width, rect.y, rect.y + rect.height,
                thickness);
    }

    /**
     * The player is owed a bullet while holding fewer than twice the capped difficulty, rounded
     * down: one at the start of a classic game, five at the cap.
     */
    public static boolean shouldGetBullet(ScreenManager screenManager) {
        SharedValues sharedValues = screenManager.getGameInstance().getSharedValues();
        return sharedValues.fireManager.maxPlayerBullets < (int) (sharedValues.cappedDifficulty() * 2);
    }
}
