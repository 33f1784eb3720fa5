/*
 * Logo sprite drawn with the bullet texture, resized to width 400 and placed at half the screen
 * width and height each time it starts.
 */
package com.garlalia.bulletblast.entity;

import com.garlalia.bulletblast.BulletBlast;
import com.garlalia.bulletblast.ScreenManager;
import com.badlogic.gdx.graphics.g2d.Batch;

public final class SELogo extends SpriteEntity {

    public SELogo(ScreenManager screenManager) {
        super(screenManager, screenManager.getGameInstance().getResourceManager().tBullet);
    }

    @Override
    public SpriteEntity start() {
        this.resizeWidth(400);
        this.setPosition(BulletBlast.w / 2, BulletBlast.h / 2);

        return super.start();
    }

    @Override
    public void render(Batch batch) {


        super.render(batch);

    }
}
