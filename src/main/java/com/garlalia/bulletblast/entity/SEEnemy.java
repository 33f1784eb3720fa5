/*
 * Falling enemy registered as a hittable from start to stop, with an arrow marker along the top
 * while it is still above the screen. Each tick it bounces off the side rectangles, or dies inside
 * them when touchSideWalls is off. When touchWall is on, it damages the wall with wallHitPower and
 * explodes on contact. It also dies below y 0. A bullet hit counts a hit, explodes it and calls
 * wall.descent. Subclasses adjust it through the second constructor, the flags and the setTrail,
 * onEmitExplosion and onExplosionSound hooks.
 */
package com.garlalia.bulletblast.entity;

import com.garlalia.bulletblast.BulletBlast;
import com.garlalia.bulletblast.ScreenManager;
import com.garlalia.bulletblast.interfaces.IHittable;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

public class SEEnemy extends SpriteEntity implements IHittable {

    /**
     * Extra height above the screen top where new enemies appear.
     */
    protected static final float startPoint = 400;

    protected SEArrow arrow;
    Rectangle rect;
    protected boolean touchSideWalls;
    protected boolean touchWall;

    protected float wallHitPower;

    public SEEnemy(ScreenManager screenManager) {
        super(screenManager, 0.15f, screenManager.getGameInstance().getResourceManager().taEnemy.getRegions());
        this.touchSideWalls = true;
        this.touchWall = true;
        this.wallHitPower = 1;
        this.getAnimation().setPlayMode(Animation.PlayMode.LOOP_PINGPONG);

        // Width shrinks as difficulty rises, with difficulty capped at 1.4: 1 gives 95, 1.2 gives
        // 89, and 1.4 or more gives 83.
        float cappedDiff = this.getSharedValues().difficulty;
        if (cappedDiff > 1.4f)
            cappedDiff = 1.4f;
        this.resizeWidth(95 - (((cappedDiff - 1) * 30)));

        // For example, a screen height of 1000 and a 60-tall sprite give a start y of 1000 + 60 +
        // 400 = 1460.
        this.setY(BulletBlast.h + this.getSprite().getHeight() + startPoint); // Start points
    }

    /**
     * For subclasses: takes its own animation, plays it with LOOP, and leaves size and start
     * position to the caller.
     */
    public SEEnemy(ScreenManager screenManager, float frameDuration, Array<TextureAtlas.AtlasRegion> textures) {
        super(screenManager, frameDuration, textures);
        this.touchSideWalls = true;
        this.touchWall = true;
        this.wallHitPower = 1;
        this.getAnimation().setPlayMode(Animation.PlayMode.LOOP);
    }

    @Override
    public SpriteEntity start() {
        this.setMoving(true);

        // A new arrow is created on every start.
        this.arrow = new SEArrow(this.getScreenManager(), this);
        this.arrow.start();

        this.getScreenManager().getGameInstance().getEntityGroups().hittables.add(this);

        this.setTrail();

        return super.start();
    }

    @Override
    public void stop() {
        this.getScreenManager().getGameInstance().getEntityGroups().hittables.remove(this);
        super.stop();
    }

    @Override
    public void tick() {
        // No return, so the rest of the tick still runs this frame.
        if (this.getY() < 0) this.suicide();

        this.rect = this.getSprite().getBoundingRectangle();
        if (this.touchSideWalls) {
            // Same mirroring as the bullet's side bounce, but gameSpeed is passed to the bump
            // sound.
            if (this.rect.overlaps(this.getSharedValues().leftRect) && this.speedX < 0) {
                this.speedX = this.speedX * -1;
                this.translateX(-1 * (this.rect.getX()) * 2);
                if (this.getY() < BulletBlast.h)
                    this.getGameInstance().getSoundManager().bump(false, this.getSharedValues().gameSpeed);
            } else if (this.rect.overlaps(this.getSharedValues().rightRect) && this.speedX > 0) {
                this.speedX = this.speedX * -1;
                float rightPos = this.rect.getX() + this.rect.getWidth();
                this.translateX((BulletBlast.w - rightPos) * 2);
                if (this.getY() < BulletBlast.h)
                    this.getGameInstance().getSoundManager().bump(true, this.getSharedValues().gameSpeed);
            }
        } else if (this.getSharedValues().leftRect.contains(this.rect) ||
                this.getSharedValues().rightRect.contains(this.rect))
        {
            // With side bounces off, the enemy is removed only once its box lies entirely inside a
            // side rectangle.
            this.suicide();
        }

        // Damages the wall by wallHitPower and explodes the enemy; onDestroy(true) checks
        // touchWall again for other callers.
        if (this.touchWall && this.getSharedValues().wall != null && this.rect.overlaps(this.getSharedValues().wall.getHitBox())) {
            this.getSharedValues().wall.hit(1, this.wallHitPower);
            this.onDestroy(true);
        }

        super.tick();
    }

    protected void setTrail() {
        this.getGameInstance().getParticleEffectManager().newEnemyTrail(this);
    }

    protected void onEmitExplosion() {
        if (this.getSharedValues().funMode)
            this.getGameInstance().getParticleEffectManager().newRainbowExplosion(this.getX(), this.getY());
        else this.getGameInstance().getParticleEffectManager().newExplosion(this.getX(), this.getY(), this.color);
    }

    protected void onExplosionSound() {
        this.getGameInstance().getSoundManager().explosion();
    }

    @Override
    public void onHit(Entity bullet) {
        // Counts the hit before destroying, and lowers the wall for every enemy shot.
        this.getSharedValues().hits++;
        this.onDestroy(false);
        if (this.getSharedValues().wall != null)
            this.getSharedValues().wall.descent();
    }

    public void onDestroy(boolean touchTheWall) {
        if (touchTheWall && !this.touchWall) // ignore wall hits if touchWall is disabled.
            return;

        // Sound, then explosion effect, then kill; subclasses change the first two through the
        // hooks.
        this.onExplosionSound();

        this.onEmitExplosion();

        this.kill();
    }

    @Override
    protected float dts() {
        // A paused game gives a zero time step.
        return this.getSharedValues().paused ? 0 : super.dts();
    }

    /**
     * Marker pinned 60 below the screen top that follows the enemy's x while the enemy is above
     * the screen, and removes itself once the enemy enters the screen or stops living.
     */
    protected class SEArrow extends SpriteEntity {

        private Entity entity;

        public SEArrow(ScreenManager screenManager, Entity entity) {
            super(screenManager, screenManager.getGameInstance().getResourceManager().tArrow);
            this.entity = entity;
            this.setY(BulletBlast.h - this.getSprite().getHeight() - 60);
            this.setMoving(true);
            this.resizeWidth(50);
        }

        @Override
        public void tick() {
            if (this.entity.getY() < BulletBlast.h || !this.entity.isLiving())
                this.suicide();
            else
                this.setX(this.entity.getX());

            super.tick();
        }

    }

}
