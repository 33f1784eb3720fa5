/*
 * Shows a 130-wide cross sprite that blinks while its life counter drains from 1 by S.d() times 5
 * each tick, then removes itself.
 */
package com.garlalia.bulletblast.entity;

import com.garlalia.bulletblast.S;
import com.garlalia.bulletblast.ScreenManager;

public class SENoAmmoIndicator extends SpriteEntity {

    private float life = 1;

    public SENoAmmoIndicator(ScreenManager screenManager) {
        super(screenManager, screenManager.getGameInstance().getResourceManager().tCross);
        resizeWidth(130f);
    }

    @Override
    public void tick() {

        life -= S.d() * 5;
        if (life <= 0) {
            suicide();
        } else {
            // Alternates between full and 0.3 alpha as the integer part of life*3 changes: life
            // 0.9 gives 2 (even, alpha 1), life 0.5 gives 1 (alpha 0.3).
            setAlpha((int) (life * 3) % 2 == 0 ? 1 : 0.3f);
        }

        super.tick();
    }
}
