/*
 * Text entity that bullets can hit: while enableHit is set it sits in the shared hittables group
 * from start to stop. On start it jumps just off the left or right edge at a random height, then
 * each tick eases toward the point given by setTarget. A hit plays an explosion and, with restart
 * set, stops the text and starts it again 0.8 seconds later. With drawBox on, a padded outline
 * around the text pulses in and out.
 */
package com.garlalia.bulletblast.entity;

import com.garlalia.bulletblast.BulletBlast;
import com.garlalia.bulletblast.ScreenManager;
import com.garlalia.bulletblast.Utilities;
import com.garlalia.bulletblast.interfaces.IHittable;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;

public class HittableText extends Text implements IHittable {

    /**
     * Resting padding of the outline box and the outward speed it restarts with; tick resets both
     * whenever the padding drops below the resting value.
     */
    private static final float initialRectBounceDistance = 10f;
    private static final float initialRectBounceVel = 1f;

    private Vector2 target = new Vector2();

    private float rectBounceDistance;
    private float rectBounceVel;

    protected boolean targetLerpEnabled;
    protected boolean enableHit;

    public boolean drawBox;

    public boolean restart;

    public float speed;


    public HittableText(ScreenManager screenManager, String text) {
        super(screenManager, text);

        this.dontOverlap = false; /*Allow overlap*/
        this.rectBounceDistance = HittableText.initialRectBounceDistance;
        this.rectBounceVel = HittableText.initialRectBounceVel;
        this.targetLerpEnabled = true;
        this.enableHit = true;
        this.drawBox = true;
        this.restart = false;
        this.speed = 7;
    }

    public void setTarget(float x, float y) {
        this.target.set(x, y);
    }

    @Override
    public Entity start() {
        // enableHit must not change between start and stop, because stop uses it to decide whether
        // to remove the entry added here.
        if (this.enableHit)
            this.getScreenManager().getGameInstance().getEntityGroups().hittables.add(this);

        if (this.targetLerpEnabled) {
            // Start off-screen on a random side, then lerp towards the target
            this.setY(Utilities.RANDOM.nextFloat() * BulletBlast.h);
            // Y is anywhere from 0 up to the screen height; X is either 200 left of the screen or
            // 1136.
            this.setX(Utilities.RANDOM.nextBoolean() ? -200 : 1136);
        }

        return super.start();
    }

    @Override
    public void stop() {
        if (this.enableHit)
            this.getScreenManager().getGameInstance().getEntityGroups().hittables.remove(this);
        super.stop();
    }

    @Override
    public boolean overlaps(Rectangle rect) {
        return rect.overlaps(this.getBoundingRectangle());
    }

    @Override
    public void onHit(final Entity bullet) {
        this.getGameInstance().getParticleEffectManager().newExplosion(this.getX(), this.getY());
        this.getGameInstance().getSoundManager().explosion();

        if (this.restart) {
            this.stop();
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    if (HittableText.this.isLiving())
                        HittableText.this.start();
                }
            }, 0.8f);
        }
    }

    @Override
    public void fillShapeRender(ShapeRenderer shapeRenderer) {
        super.fillShapeRender(shapeRenderer);

        if (this.drawBox) {
            Rectangle rect = this.getBoundingRectangle();
            float left = rect.getX() - this.rectBounceDistance;
            float right = rect.getX() + rect.getWidth() + this.rectBounceDistance;
            float bottom = rect.getY() - this.rectBounceDistance;
            float top = rect.getY() + rect.getHeight() + this.rectBounceDistance;

            Utilities.drawRectLine(shapeRenderer, left, right, bottom, top, 5f);
        }
    }

    @Override
    public void tick () {
        // Moves dts*speed of the remaining gap each tick, so it slows near the target; at 60 fps
        // with speed 7 that is about 0.12 of the gap per frame.
        if (this.targetLerpEnabled)
            this.getPosVector().lerp(this.target, this.dts() * this.speed);

        this.updateBoundingRectangle();

        if (this.drawBox) {
            // Velocity falls by 1 per second while padding grows by velocity*20. Starting from 10
            // with velocity 1, the padding peaks near 20 after one second and drops back under 10
            // after about two. It is then reset, giving a two-second pulse.
            this.rectBounceVel = this.rectBounceVel - this.dts();
            this.rectBounceDistance = this.rectBounceDistance + (this.rectBounceVel * this.dts() * 20);
            if (this.rectBounceDistance < HittableText.initialRectBounceDistance) {
                this.rectBounceDistance = HittableText.initialRectBounceDistance;
                this.rectBounceVel = HittableText.initialRectBounceVel;
            }
        }

        super.tick();
    }

}
