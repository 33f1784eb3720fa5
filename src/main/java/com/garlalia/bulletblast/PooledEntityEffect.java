/*
 * Pairs a pooled particle effect with the options the manager reads when drawing it; by default it
 * is unattached, theme-tinted and keeps running during pause.
 */
package com.garlalia.bulletblast;

import com.garlalia.bulletblast.entity.Entity;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;

public class PooledEntityEffect {
    Entity parentEntity;
    boolean respectColorTheme = true;
    boolean respectPause = false;
    ParticleEffectPool.PooledEffect effect;

    public PooledEntityEffect(ParticleEffectPool.PooledEffect effect) {
        this.effect = effect;
    }
}
