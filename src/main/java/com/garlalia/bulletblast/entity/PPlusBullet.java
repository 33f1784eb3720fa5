/*
 * Power-up with the plus bullet texture and life 1; every start raises
 * fireManager.maxPlayerBullets by one, and this class never lowers it.
 */
package com.garlalia.bulletblast.entity;

import com.garlalia.bulletblast.ScreenManager;

class PPlusBullet extends SEPowerUp {

    PPlusBullet(ScreenManager screenManager) {
        super(screenManager, screenManager.getGameInstance().getResourceManager().tPlusBullet);
    }

    @Override
    public SpriteEntity start() {
        this.life = 1;
        this.getSharedValues().fireManager.maxPlayerBullets++;

        return super.start();
    }
}
