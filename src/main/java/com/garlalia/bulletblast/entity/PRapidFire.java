/*
 * Power-up shown with the rapid fire texture; each start sets life to 5 before running the base
 * start.
 */
package com.garlalia.bulletblast.entity;

import com.garlalia.bulletblast.ScreenManager;

class PRapidFire extends SEPowerUp {

    PRapidFire(ScreenManager screenManager) {
        super(screenManager, screenManager.getGameInstance().getResourceManager().tRapidFire);
    }

    @Override
    public SpriteEntity start() {
        this.life = 5;
        return super.start();
    }

}
