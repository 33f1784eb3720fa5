/*
 * Power-up shown with the triple bullet texture; start sets life to 5 before the base start, and
 * stop only delegates to the base.
 */
package com.garlalia.bulletblast.entity;

import com.garlalia.bulletblast.ScreenManager;

class PTripleBullet extends SEPowerUp {

    PTripleBullet(ScreenManager screenManager) {
        super(screenManager, screenManager.getGameInstance().getResourceManager().tTripleBullet);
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
