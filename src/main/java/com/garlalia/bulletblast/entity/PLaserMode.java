/*
 * Power-up shown with the laser mortar texture; each start sets its life to 5 before the SEPowerUp
 * start runs.
 */
package com.garlalia.bulletblast.entity;

import com.garlalia.bulletblast.ScreenManager;

class PLaserMode extends SEPowerUp {

    PLaserMode(ScreenManager screenManager) {
        super(screenManager, screenManager.getGameInstance().getResourceManager().tLaserMortar);
    }

    @Override
    public SpriteEntity start() {
        this.life = 5;
        return super.start();
    }


}
