/*
 * Tougher enemy that ignores the wall until its first hit. The first hit speeds it downward, turns
 * it red and enables wall contact. A second hit, or any hit by a piercing bullet, kills it and
 * lowers the wall. An unhit, moving X that passes the midpoint between wall and top starts a
 * blinking countdown. When the countdown ends, it destroys the X, counts a hit and lowers the
 * wall.
 */
package com.garlalia.bulletblast.entity;

import com.garlalia.bulletblast.BulletBlast;
import com.garlalia.bulletblast.ScreenManager;
import com.badlogic.gdx.graphics.Color;

public class SEEnemyX extends SEEnemy {

    float life;

    boolean isDying;

    boolean isHit;

    public boolean isStationary;

    public SEEnemyX(ScreenManager screenManager) {
        super(screenManager, 0.2f, screenManager.getGameInstance().getResourceManager().taEnemyX.getRegions());
        this.resizeWidth(100);
        this.setY(BulletBlast.h + this.getSprite().getHeight() + startPoint); // Start points
        this.color = new Color(1, 1, 0.4f, 1);
        this.isStationary = false;
        this.touchWall = false;
    }

    @Override
    public SpriteEntity start() {
        // super.start creates the arrow, so its color can only be copied afterwards.
        super.start();
        this.arrow.color  = new Color(this.color);
        return this;
    }

    @Override
    public void stop() {
        this.getGameInstance().getEntityGroups().stationaryEnemyXes.remove(this);
        super.stop();
    }

    @Override
    public void onHit(Entity bullet) {

        this.getGameInstance().getSoundManager().explosion(1.5f);

        this.onEmitExplosion();

        if (!this.isHit) {
            // Only ever speeds it up: -800 becomes -1500, while -2000 is kept.
            if (this.getSpeedY() > -1500)
                this.setSpeedY(-1500);

            this.color.set(1, 0.3f, 0.3f, 1);

            this.getGameInstance().getParticleEffectManager().newPixelEmitter(this);


            // From now on it can hit the wall, and any dying countdown is cancelled.
            this.touchWall = true;
            this.isDying = false;
            this.isHit = true;

            this.canRender = true;
        } else if (!(bullet instanceof SEPiercingBullet)) {
            this.kill();
            if (this.getSharedValues().wall != null)
                this.getSharedValues().wall.descent();
        }

        // Piercing bullets kill on any hit, including the first; the else-if above keeps a
        // piercing second hit from killing twice.
        if (bullet instanceof SEPiercingBullet) {
            this.kill();
            if (this.getSharedValues().wall != null)
                this.getSharedValues().wall.descent();
        }
    }

    @Override
    public void tick() {
        // Start dying once X passes halfway between the wall and the top. Stationary ones are not affected.
        if (!this.isStationary) {
            if (!this.isHit) {
                // With the wall at y 200 and screen height 1000, the line is 200 + 800*0.5 = 600.
                if (!this.isDying && this.getSharedValues().wall != null && this.getY() < (this.getSharedValues().wall.getY() + ((BulletBlast.h - this.getSharedValues().wall.getY()) * 0.5f))) {


                    this.isDying = true;
                    this.life = 0.5f; //Life of an X that passed the line
                }
            }
        }

        if (this.isDying) {
            // The countdown runs faster at higher difficulty; canRender flips every 0.1 of life,
            // so the enemy blinks.
            this.life -= this.dts() * this.getSharedValues().difficulty;
            this.canRender = (int) (this.life * 10) % 2 == 0;

            if (this.life < 0) {
                this.onDestroy(false);

                if (this.getSharedValues().wall != null)
                    this.getSharedValues().wall.descent();

                this.getSharedValues().hits++;
            }
        }

        super.tick();
    }
}
