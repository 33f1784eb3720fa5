/*
 * Clock power-up that halves the shared gameSpeed while active and sets it to 1 on stop, not to
 * whatever it was before. Life is 3 on the survival screen and 5 elsewhere.
 */
package com.garlalia.bulletblast.entity;

import com.garlalia.bulletblast.ScreenManager;
import com.garlalia.bulletblast.screen.SSurvivalMode;

class PSlowDown extends SEPowerUp {

    PSlowDown(ScreenManager screenManager) {
        super(screenManager, screenManager.getGameInstance().getResourceManager().tClock);
    }

    @Override
    public SpriteEntity start() {
        if (this.getScreenManager().getCurrentScreen() instanceof SSurvivalMode)
            this.life = 3;
        else
            this.life = 5;

        this.getSharedValues().gameSpeed = 0.5f;

        return super.start();
    }

    @Override
    public void stop() {
        this.getSharedValues().gameSpeed = 1f;

        super.stop();
    }


}
