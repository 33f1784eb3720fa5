/*
 * Animated sprite entity that loops the taOrb regions with 1/10f passed as its timing value. Once
 * started, it sits at the screen centre, resized to a width of 100, and otherwise ticks like any
 * SpriteEntity.
 */
package com.garlalia.bulletblast.entity;

import com.garlalia.bulletblast.BulletBlast;
import com.garlalia.bulletblast.ScreenManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class DBG_ETest extends SpriteEntity {


    public DBG_ETest(ScreenManager screenManager) {
        super(screenManager, 1/10f, screenManager.getGameInstance().getResourceManager().taOrb.getRegions());
        this.getAnimation().setPlayMode(Animation.PlayMode.LOOP);
    }

    @Override
    public SpriteEntity start() {
        super.start();
        setPosition(BulletBlast.w / 2f, BulletBlast.h / 2f);
        resizeWidth(100f);
        return this;
    }

    @Override
    public void tick() {
        super.tick();
    }
}
