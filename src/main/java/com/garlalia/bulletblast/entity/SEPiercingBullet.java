/*
 * Bullet with its own random color, handed to a fast rainbow effect. The rainbow is made on start
 * and killed on stop, and each start resets the hit counter. Hits counted on non-enemyX targets
 * produce combo feedback from the second one on.
 */
package com.garlalia.bulletblast.entity;

import com.garlalia.bulletblast.ScreenManager;
import com.garlalia.bulletblast.Utilities;
import com.badlogic.gdx.graphics.Color;

public class SEPiercingBullet extends SEBullet {

    private int hitCount;
    private ERainbow rainbow;

    public SEPiercingBullet(ScreenManager screenManager) {
        super(screenManager);
        color = new Color();
        Utilities.setRandomColor(null, color);
    }

    @Override
    public SpriteEntity start() {
        rainbow = new ERainbow(getScreenManager(), color);
        rainbow.speed = 10;
        rainbow.start();
        // Reset on every start so a restarted bullet counts its combo from zero.
        hitCount = 0;
        return super.start();
    }

    @Override
    public void stop() {
        rainbow.kill();
        super.stop();
    }

    @Override
    protected void onHit(boolean isEnemyX) {
        if (!isEnemyX) {
            hitCount++;
            // The first hit only counts. The second shows combo text, adds to the shared hits and
            // plays combo(2), the third plays combo(3), and so on.
            if (hitCount >= 2) {
                new TxComboText(getScreenManager(), getX(), getY() + 80).start();
                getSharedValues().hits ++;
                getGameInstance().getSoundManager().combo(hitCount);
            }
        }
    }

    @Override
    protected void setTrailEffect() {
        getGameInstance().getParticleEffectManager().newRainbowTrail(this);
    }
}
