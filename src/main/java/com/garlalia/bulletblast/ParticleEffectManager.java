/*
 * Loads particle templates, hands out pooled copies of them and draws every active copy each
 * frame. loadResources has to run before any new... method or renderAllParticles, because it
 * creates the shared color buffer, the active list and the pools. Each new... method takes an
 * effect from its pool, wraps it in a PooledEntityEffect with flags for parent entity, theme
 * tinting and pause handling, and adds it to the active list. renderAllParticles then moves, tints
 * and advances each effect and frees it back to its pool once it has finished.
 */
package com.garlalia.bulletblast;

import com.garlalia.bulletblast.entity.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.utils.Array;

public class ParticleEffectManager {

    private ParticleEffect pExplosion;
    private ParticleEffect pBigExplosion;
    private ParticleEffect pTrail;
    private ParticleEffect pEnemyTrail;
    private ParticleEffect pLaserSmoke;
    private ParticleEffect pPowerUp;
    private ParticleEffect pPixelEmitter;
    private ParticleEffect pFire;
    private ParticleEffectPool ppExplosion;
    private ParticleEffectPool ppBigExplosion;
    private ParticleEffectPool ppTrail;
    private ParticleEffectPool ppEnemyTrail;
    private ParticleEffectPool ppLaserSmoke;
    private ParticleEffectPool ppPowerUp;
    private ParticleEffectPool ppPixelEmitter;
    private ParticleEffectPool ppFire;
    /**
     * Active effects in creation order; entries leave only in renderAllParticles, once they are
     * finished.
     */
    private Array<PooledEntityEffect> effects;

    private BulletBlast gameInstance;

    /**
     * Two tint points, at the start and end of an effect's life; paired with the same RGB at both
     * points, the tint stays constant.
     */
    private static final float[] colorTimeline = {0, 1};

    public ParticleEffectManager(BulletBlast gameInstance) {
        this.gameInstance = gameInstance;
    }

    /**
     * Six-float tint buffer reused every frame, holding the theme RGB once for each timeline
     * point; it is allocated in loadResources.
     */
    float color[];
    public void renderAllParticles(Batch batch) {
        color[0] = gameInstance.getSharedValues().themeColor.r;
        color[1] = gameInstance.getSharedValues().themeColor.g;
        color[2] = gameInstance.getSharedValues().themeColor.b;
        color[3] = gameInstance.getSharedValues().themeColor.r;
        color[4] = gameInstance.getSharedValues().themeColor.g;
        color[5] = gameInstance.getSharedValues().themeColor.b;
        for (int i = 0; i < effects.size; i++) {
            PooledEntityEffect entityEffect = effects.get(i);
            // Attached effects follow their entity while it runs; once it stops, turning off
            // continuous mode lets the remaining particles die out so the effect can complete and
            // be removed.
            if (entityEffect.parentEntity != null) {
                if (!entityEffect.parentEntity.isRunning()) {
                    entityEffect.effect.getEmitters().first().setContinuous(false);
                } else {
                    entityEffect.effect.setPosition(entityEffect.parentEntity.getX(),
                            entityEffect.parentEntity.getY());
                }
            }

            // Effects that keep the theme are re-tinted every frame so they track the changing
            // theme color; the others keep the tint they were given when created.
            if (entityEffect.respectColorTheme) {
                for (ParticleEmitter emitter : entityEffect.effect.getEmitters()) {
                    emitter.getTint().setColors(color);
                    emitter.getTint().setTimeline(colorTimeline);
                }
            }

            // The delta is 0 while paused only for effects marked to respect pause, which freezes
            // them in place; all others advance by S.dts for the current game speed.
            entityEffect.effect.draw(batch, entityEffect.respectPause?
                                ( gameInstance.sharedValues.paused?0f:
                                        S.dts(gameInstance.sharedValues.gameSpeed))
                            :S.dts(gameInstance.sharedValues.gameSpeed));
            // Continuous effects never count as done here, so attached trails stay until their
            // parent stops. removeIndex(i--) steps back so that the next entry, which shifts into
            // slot i, isn't skipped, and free returns the effect to its pool.
            if (!entityEffect.effect.getEmitters().first().isContinuous() &&
                    entityEffect.effect.isComplete()) {
                effects.removeIndex(i--);
                entityEffect.effect.free();
            }
        }
    }

    /**
     * Each template is loaded with images from the textures folder, then started and scaled once;
     * pools copy their template, so the scale applies to every effect they hand out. The last two
     * pool arguments are the initial capacity and the most free effects the pool keeps.
     */
    public void loadResources() {
        color = new float[6];
        effects = new Array<PooledEntityEffect>();

        pExplosion = new ParticleEffect();
        pExplosion.load(Gdx.files.internal("particles/bullet_explosion.p"), Gdx.files.internal("textures"));
        pExplosion.start();
        pExplosion.scaleEffect(1.3f);

        ppExplosion = new ParticleEffectPool(pExplosion, 2, 10);


        pBigExplosion = new ParticleEffect();
        pBigExplosion.load(Gdx.files.internal("particles/big_explosion.p"), Gdx.files.internal("textures"));
        pBigExplosion.start();
        pBigExplosion.scaleEffect(1f);

        ppBigExplosion = new ParticleEffectPool(pBigExplosion, 20, 100);

        pTrail = new ParticleEffect();
        pTrail.load(Gdx.files.internal("particles/bullet_trail.p"), Gdx.files.internal("textures"));
        pTrail.start();
        pTrail.scaleEffect(2f);

        ppTrail = new ParticleEffectPool(pTrail, 2, 10);

        pEnemyTrail = new ParticleEffect();
        pEnemyTrail.load(Gdx.files.internal("particles/enemy_trail.p"), Gdx.files.internal("textures"));
        pEnemyTrail.start();
        pEnemyTrail.scaleEffect(1f);

        ppEnemyTrail = new ParticleEffectPool(pEnemyTrail, 10, 100);

        pLaserSmoke = new ParticleEffect();
        pLaserSmoke.load(Gdx.files.internal("particles/laser_smoke.p"), Gdx.files.internal("textures"));
        pLaserSmoke.start();
        pLaserSmoke.scaleEffect(1f);

        ppLaserSmoke = new ParticleEffectPool(pLaserSmoke, 1, 10);

        pPowerUp = new ParticleEffect();
        pPowerUp.load(Gdx.files.internal("particles/powerup.p"), Gdx.files.internal("textures"));
        pPowerUp.start();
        pPowerUp.scaleEffect(2f);

        ppPowerUp = new ParticleEffectPool(pPowerUp, 10, 100);

        pPixelEmitter = new ParticleEffect();
        pPixelEmitter.load(Gdx.files.internal("particles/pixelemitter.p"), Gdx.files.internal("textures"));
        pPixelEmitter.start();
        pPixelEmitter.scaleEffect(1.3f);

        ppPixelEmitter = new ParticleEffectPool(pPixelEmitter, 10, 100);

        pFire = new ParticleEffect();
        pFire.load(Gdx.files.internal("particles/fire.p"), Gdx.files.internal("textures"));
        pFire.start();
        pFire.scaleEffect(1f);

        ppFire = new ParticleEffectPool(pFire, 2, 10);
    }

    /**
     * Disposes the eight loaded templates.
     */
    public void releaseResources() {
        pExplosion.dispose();
        pBigExplosion.dispose();
        pTrail.dispose();
        pEnemyTrail.dispose();
        pLaserSmoke.dispose();
        pPowerUp.dispose();
        pPixelEmitter.dispose();
        pFire.dispose();
    }

    /**
     * Counts live particles over every emitter of every active effect; for example, two effects
     * with 5 and 3 active particles give 8.
     */
    public int DBG_getTotalParticles() {
        int returnValue = 0;
        for (PooledEntityEffect entityEffect : effects) {
            for (ParticleEmitter emitter : entityEffect.effect.getEmitters()) {
                returnValue += emitter.getActiveCount();
            }
        }

        return returnValue;
    }

    public void newExplosion(float x, float y) {
        newExplosion(x, y, null);
    }
    /**
     * With a color, the explosion gets its own fixed tint and opts out of theme tinting, otherwise
     * renderAllParticles would overwrite that tint on the next frame; with null it follows the
     * theme.
     */
    public void newExplosion(float x, float y, Color col) {
        ParticleEffectPool.PooledEffect effect = ppExplosion.obtain();
        effect.setPosition(x,y);
        PooledEntityEffect peffect = new PooledEntityEffect(effect);
        if (col != null) {
            // A fresh array holds the same RGB at both timeline points, so the shared theme buffer
            // stays untouched and the tint doesn't change over the effect's life.
            float[] color= new float[]{col.r,col.g,col.b,col.r,col.g,col.b};
            for (ParticleEmitter emitter : effect.getEmitters()) {
                emitter.getTint().setColors(color);
                emitter.getTint().setTimeline(colorTimeline);
            }
            peffect.respectColorTheme = false;
        }
        effects.add(peffect);
    }

    /**
     * The rainbow tint is applied through Utilities, so theme tinting is turned off to keep it.
     */
    public void newRainbowExplosion(float x, float y) {
        ParticleEffectPool.PooledEffect effect = ppExplosion.obtain();
        effect.setPosition(x,y);
        Utilities.setRainbowEffectToParticle(effect);
        PooledEntityEffect peffect = new PooledEntityEffect(effect);
        peffect.respectColorTheme = false;
        effects.add(peffect);
    }

    /**
     * Stays where it is placed and takes the theme tint.
     */
    public void newBigExplosion(float x, float y) {
        ParticleEffectPool.PooledEffect explosion = ppBigExplosion.obtain();
        explosion.setPosition(x, y);
        PooledEntityEffect effect = new PooledEntityEffect(explosion);
        effects.add(effect);
    }

    /**
     * A continuous trail that follows the entity and freezes during pause; it ends only when the
     * entity stops running.
     */
    public void newTrail(Entity entity) {
        ParticleEffectPool.PooledEffect effect = ppTrail.obtain();
        effect.getEmitters().first().setContinuous(true);
        PooledEntityEffect peffect = new PooledEntityEffect(effect);
        peffect.parentEntity = entity;
        peffect.respectPause = true;
        effects.add(peffect);
    }

    /**
     * Works like newTrail but takes a rainbow tint set through Utilities with argument 2, so theme
     * tinting is off.
     */
    public void newRainbowTrail(Entity entity) {
        ParticleEffectPool.PooledEffect effect = ppTrail.obtain();
        effect.getEmitters().first().setContinuous(true);
        Utilities.setRainbowEffectToParticle(effect, 2);
        PooledEntityEffect peffect = new PooledEntityEffect(effect);
        peffect.parentEntity = entity;
        peffect.respectColorTheme = false;
        peffect.respectPause = true;
        effects.add(peffect);
    }

    /**
     * Sets the first emitter's high X scale to 90 on this pooled copy; all other settings come
     * from the template.
     */
    public void newEnemyTrail(Entity entity) {
        ParticleEffectPool.PooledEffect trail = ppEnemyTrail.obtain();
        trail.getEmitters().first().setContinuous(true);
        trail.getEmitters().first().getXScale().setHigh(90f);
        PooledEntityEffect effect = new PooledEntityEffect(trail);
        effect.parentEntity = entity;
        effect.respectPause = true;
        effects.add(effect);
    }

    public void newLaserSmoke(float x, float y) {
        ParticleEffectPool.PooledEffect laserSmoke = ppLaserSmoke.obtain();
        laserSmoke.setPosition(x,y);
        PooledEntityEffect effect = new PooledEntityEffect(laserSmoke);
        effects.add(effect);
    }

    /**
     * Follows the entity and keeps running during pause, because respectPause stays false.
     */
    public void newPowerUp(Entity entity) {
        ParticleEffectPool.PooledEffect effect = ppPowerUp.obtain();
        effect.getEmitters().first().setContinuous(true);
        PooledEntityEffect peffect = new PooledEntityEffect(effect);
        peffect.parentEntity = entity;
        effects.add(peffect);
    }

    /**
     * Follows the entity using its template's own colors, since theme tinting is off.
     */
    public void newPixelEmitter(Entity entity) {
        ParticleEffectPool.PooledEffect effect = ppPixelEmitter.obtain();
        effect.getEmitters().first().setContinuous(true);
        PooledEntityEffect peffect = new PooledEntityEffect(effect);
        peffect.parentEntity = entity;
        peffect.respectColorTheme = false;
        effects.add(peffect);
    }

    /**
     * Placed once at a point and theme-tinted, like newLaserSmoke and newBigExplosion.
     */
    public void newFire(float x, float y) {
        ParticleEffectPool.PooledEffect effect = ppFire.obtain();
        effect.setPosition(x,y);
        PooledEntityEffect peffect = new PooledEntityEffect(effect);
        effects.add(peffect);
    }
}
