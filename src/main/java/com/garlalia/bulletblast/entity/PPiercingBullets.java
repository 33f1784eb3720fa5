/*
 * Power-up shown with the strong bullets texture; start sets life to 5 before the base start, and
 * stop only delegates to the base.
 */
package com.garlalia.bulletblast.entity;

import com.garlalia.bulletblast.ScreenManager;

class PPiercingBullets extends SEPowerUp {

    PPiercingBullets(ScreenManager screenManager) {
        super(screenManager, screenManager.getGameInstance().getResourceManager().tStrongBullets);
    }

    @Override
    public SpriteEntity start() {
        this.life = 5;
        return super.start();
    }

    @Override
    public void stop() {
        super.stop();
    }

}
