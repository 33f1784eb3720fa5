/*
 * Base for power-up icons. Start registers the icon once in the manager's list, re-lays out the
 * list, plays a sound and takes the manager's color. Each tick drains life by a delta that is zero
 * while paused, blinks below 1 and stops below 0. Stop removes the icon and re-lays out the rest.
 * Life is not assigned here: left at 0, the icon stops on the first unpaused tick.
 */
package com.garlalia.bulletblast.entity;

import com.garlalia.bulletblast.S;
import com.garlalia.bulletblast.ScreenManager;
import com.badlogic.gdx.graphics.Texture;

abstract class SEPowerUp  extends SpriteEntity {

    protected float life;

    SEPowerUp(ScreenManager screenManager, Texture texture) {
        super(screenManager, texture);

        resizeWidth(130);
        setAlpha(0.5f);
    }

    @Override
    public SpriteEntity start() {

        // Spawns the particle effect only on a first start, so restarting a running power-up does
        // not add a second effect.
        if (!isRunning())
            getGameInstance().getParticleEffectManager().newPowerUp(this);

        // The contains check keeps a restarted power-up from being listed twice.
        if (!getSharedValues().powerUpManager.powerUps.contains(this))
            getSharedValues().powerUpManager.powerUps.add(this);
        getSharedValues().powerUpManager.rePositionSprites();
        getGameInstance().getSoundManager().powerUp();

        color = getSharedValues().powerUpManager.color;

        return super.start();
    }

    @Override
    public void tick() {

        life -= dts();
        if (life < 1)
            canRender = getSharedValues().paused || (int)(life * 10) % 2 == 0;
        if (life < 0)
            stop();
        super.tick();
    }

    @Override
    public void stop() {
        getSharedValues().powerUpManager.powerUps.remove(this);
        getSharedValues().powerUpManager.rePositionSprites();
        super.stop();
    }

    @Override
    protected float dts() {
        return getSharedValues().paused ? 0 : S.d();
    }
}
