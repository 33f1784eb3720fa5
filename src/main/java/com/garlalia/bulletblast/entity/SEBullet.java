/*
 * Bullet that starts moving up with speedY 3328 and is kept in the bullets group until stop, and
 * optionally in the player bullet group too. Each tick it handles the top edge (removed, or
 * bounced down if isBouncy) and mirrors off the side rectangles. It also hits at most one hittable
 * and is absorbed by the wall when moving down. Its sprite rotation follows the velocity through
 * updateAngle, which both speed setters call.
 */
package com.garlalia.bulletblast.entity;

import com.garlalia.bulletblast.BulletBlast;
import com.garlalia.bulletblast.S;
import com.garlalia.bulletblast.ScreenManager;
import com.garlalia.bulletblast.interfaces.IHittable;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;

public class SEBullet extends SpriteEntity {

    private Rectangle rect;

    private boolean transparencyState;
    private boolean belongsToPlayer;

    public boolean isBouncy;

    public SEBullet(ScreenManager screenManager) {
        super(screenManager, screenManager.getGameInstance().getResourceManager().tBullet);
        this.resizeWidth(30);
        this.setY(-20);
        this.isBouncy = false;
    }

    @Override
    public SpriteEntity start() {
        this.setMoving(true);
        // Set through the field rather than setSpeedY, so updateAngle is called explicitly below.
        this.speedY = 3328;
        this.getScreenManager().getGameInstance().getEntityGroups().bullets.add(this);

        this.setTrailEffect();

        this.transparencyState = true;

        this.updateAngle();

        return super.start();
    }

    @Override
    public void stop() {
        this.getScreenManager().getGameInstance().getEntityGroups().bullets.remove(this);
        this.getScreenManager().getGameInstance().getEntityGroups().playerBullets.remove(this);
        super.stop();
    }

    @Override
    public void tick() {
        float heightLimit = BulletBlast.h - (this.getSprite().getHeight() / 2);

        // With limit 1000 and y 1030, a bouncy bullet is moved by -60 to 970, mirroring the
        // overshoot below the limit. Either way the method returns early, skipping the rest of
        // this tick including super.tick.
        if (this.speedY > 0 && this.getY() > heightLimit) {
            if (!this.isBouncy)
                this.suicide();
            else {
                this.speedY = this.speedY * -1;
                this.getSprite().rotate(180);
                this.translateY((this.getY() - heightLimit) * -2);
                this.getGameInstance().getSoundManager().bump();
            }
            return;
        }

        this.rect = this.getSprite().getBoundingRectangle();

        if (this.getSpeedX() != 0) {
            // Reflects about x 0: a left edge at -12 is moved +24 so it sits at 12. The right case
            // mirrors the right edge about the screen width. Bump sounds play only while the
            // bullet is below the top of the screen.
            if (this.rect.overlaps(this.getSharedValues().leftRect) && this.speedX < 0) {
                this.speedX = this.speedX * -1;
                this.translateX(-1 * (this.rect.getX()) * 2);
                if (this.getY() < BulletBlast.h)
                    this.getGameInstance().getSoundManager().bump(false, 1);
                this.updateAngle();
            } else if (this.rect.overlaps(this.getSharedValues().rightRect) && this.speedX > 0) {
                this.speedX = this.speedX * -1;
                float rightPos = this.rect.getX() + this.rect.getWidth();
                this.translateX((BulletBlast.w - rightPos) * 2);
                if (this.getY() < BulletBlast.h)
                    this.getGameInstance().getSoundManager().bump(true, 1);
                this.updateAngle();
            }
        }

        // Does not return, so a bullet below -100 still runs the hit and wall checks below this
        // tick.
        if (this.getY() < -100)
            this.suicide();

        // onHit can remove the hittable from this group (a restarting HittableText calls stop), so
        // the loop stops after the first overlap; a bullet hits at most one target per tick.
        for (IHittable hittable : this.getScreenManager().getGameInstance().getEntityGroups().hittables) {
            if (hittable.overlaps(this.getSprite().getBoundingRectangle())) {
                hittable.onHit(this);
                this.onHit(hittable instanceof SEEnemyX);
                break;
            }
        }

        // Only bullets moving down are stopped by the wall, and only when wall.hit returns true.
        if (this.speedY < 0 && this.getSharedValues().wall != null && this.getSharedValues().wall.isLiving() &&
                this.getSprite().getBoundingRectangle().overlaps(this.getSharedValues().wall.getHitBox())) {
            if (this.getSharedValues().wall.hit(2, 2)) {
                this.getGameInstance().getParticleEffectManager().newExplosion(this.getX(), this.getY());
                this.suicide();
            }

        }

        if (this.isBouncy) {
            if (this.transparencyState) {
                // Alpha moves by 50 per unit of dts, so a bouncy bullet swings between 0.1 and 1
                // within a few frames.
                this.setAlpha(this.getAlpha() - (this.dts() * 50));
                if (this.getAlpha() < 0.1f) {
                    this.setAlpha(0.1f);
                    this.transparencyState = false;
                }
            } else {
                this.setAlpha(this.getAlpha() + (this.dts() * 50));
                if (this.getAlpha() > 1) {
                    this.setAlpha(1);
                    this.transparencyState = true;
                }
            }
        }

        super.tick();
    }

    private void updateAngle() {
        // Rotation 0 means pointing up: straight up gives 90 degrees minus 90 = 0, straight down
        // gives -180.
        this.getSprite().setRotation(
                (float) Math.toDegrees(
                        Math.atan2(this.getSpeedY(), this.getSpeedX())) - 90);
    }

    /**
     * Default reaction to a hit ignores the flag and removes the bullet; an override can react
     * differently.
     */
    protected void onHit(boolean isEnemyX) {
        this.suicide();
    }

    protected void setTrailEffect() {
        this.getGameInstance().getParticleEffectManager().newTrail(this);
    }

    public void setBelongsToPlayer(boolean value) {
        // Changes the group only when the value flips, so the bullet is never added twice; the
        // flag starts false.
        if (this.belongsToPlayer != value) {
            this.belongsToPlayer = value;
            if (this.belongsToPlayer)
                this.getScreenManager().getGameInstance().getEntityGroups().playerBullets.add(SEBullet.this);
            else
                this.getScreenManager().getGameInstance().getEntityGroups().playerBullets.remove(SEBullet.this);
        }
    }

    @Override
    public void setSpeedX(float speedX) {
        super.setSpeedX(speedX);
        this.updateAngle();
    }

    @Override
    public void setSpeedY(float speedY) {
        super.setSpeedY(speedY);
        this.updateAngle();
    }

    @Override
    public void render(Batch batch) {

        super.render(batch);
    }

    @Override
    protected float dts() {
        // Zero while paused, which freezes the alpha pulse.
        return this.getSharedValues().paused ? 0 : S.d();
    }


}
