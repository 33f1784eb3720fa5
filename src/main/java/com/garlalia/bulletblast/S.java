/*
 * Thin wrappers over libGDX frame timing; dts turns a per-second speed into this frame's step.
 */
package com.garlalia.bulletblast;

import com.badlogic.gdx.Gdx;

public final class S {

    public static float d() {
        return Gdx.graphics.getDeltaTime();
    }

    public static float fps() {
        return Gdx.graphics.getFramesPerSecond();
    }

    public static float dts(float speed) {
        return S.d() * speed;
    }
}
