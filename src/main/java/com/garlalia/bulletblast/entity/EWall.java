/*
 * A full-width wall rising from the bottom: Y is its top edge and hitBox spans from 0 up to Y. In
 * normal mode it drifts up each tick, hits push it higher and descent pulls it down. In hardMode
 * it does not move, and any hit runs onReachTop. When Y passes the screen height it runs
 * onReachTop once, moves far up and sets off 20 big explosions. It then removes itself once its
 * fill has faded. It registers itself as the shared wall and unregisters on stop.
 */
package com.garlalia.bulletblast.entity;

import com.garlalia.bulletblast.BulletBlast;
import com.garlalia.bulletblast.S;
import com.garlalia.bulletblast.ScreenManager;
import com.garlalia.bulletblast.Utilities;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;

public class EWall extends Entity
{
    private static final float constantMoveFactor = 200;
    private static final float descendFactor = -150;
    private final float startPoint = 0;
    private boolean isReachedOnTop = false;
    private float innerRectTransparency, effectTimer, effectVel;
    private float drawPosY;
    private Color innerRectColor = new Color(1, 1, 1, innerRectTransparency), effectColor = new Color(1, 1, 1, 0);
    Rectangle hitBox = new Rectangle(0, 0, BulletBlast.w, 0);
    public boolean hardMode = false;

    public EWall(ScreenManager screenManager)
    {
        super(screenManager);
    }

    @Override
    public Entity start()
    {
        this.setY(this.startPoint);
        this.innerRectTransparency = this.effectTimer = 0;
        this.effectVel = 1;
        this.getSharedValues().wall = this;
        this.setMoving(true);
        return super.start();
    }

    @Override
    public void stop()
    {
        if (this.getSharedValues().wall == this)
            this.getSharedValues().wall = null;
        super.stop();
    }

    private Runnable onReachTop;

    @Override
    public void tick()
    {
        super.tick();
        // The drift scales with the cube of the remaining distance: at Y = 0 it moves 200 per dts
        // unit; halfway up, 0.5³ gives 25.
        float distanceFactor = (BulletBlast.h - this.getY()) / BulletBlast.h;

        if (!this.hardMode)
            if (this.isMoving())
                this.translateY(this.dts() * constantMoveFactor * distanceFactor * distanceFactor * distanceFactor);

        if (this.getY() > BulletBlast.h && !this.isReachedOnTop)
        {
            this.isReachedOnTop = true;

            if (this.onReachTop != null)
                this.onReachTop.run();

            this.setY(2664.0f);
            for(int i = 0; i < 20; i++)
            {
                // Explosion centres fall in x 100 to 836 and y 100 to 1564.
                float x = Utilities.RANDOM.nextFloat() * 736.0f;
                float y = Utilities.RANDOM.nextFloat() * 1464.0f;
                x += 100;
                y += 100;
                this.getGameInstance().getParticleEffectManager().newBigExplosion(x, y);
            }
        }
        // The drawn edge eases a third of the remaining gap toward Y each tick, smoothing the
        // jumps from hits.
        this.drawPosY += (this.getY() - this.drawPosY) / 3;
        // The flash fades with S.d() rather than dts, so it keeps fading while paused. Removal
        // after reaching the top waits until it reaches zero.
        this.innerRectTransparency -= S.d();
        if (this.innerRectTransparency < 0)
        {
            this.innerRectTransparency = 0;
            if (this.isReachedOnTop)
                this.suicide();
        }
        this.innerRectColor.set(this.getSharedValues().themeColor);
        this.innerRectColor.a = this.innerRectTransparency;

        this.effectColor.set(this.getSharedValues().themeColor);
        // speed is (1 + Y / 554)²: 1 at the bottom and 4 at Y = 554. The edge glow rises and falls
        // with effectVel and restarts when effectTimer reaches zero, so it pulses faster as the
        // wall climbs.
        float speed = 1 + this.getY() / 554.0f;
        speed *= speed;
        this.effectVel -= S.d() * speed;
        if (this.effectTimer <= 0)
        {
            this.effectVel = 1;
            this.effectTimer = 0;
        }
        this.effectTimer += this.effectVel * S.d() * speed;
        this.effectColor.a = this.effectTimer;
        if (this.effectColor.a < 0) this.effectColor.a = 0;

        this.hitBox.setHeight(this.getY());
    }

    @Override
    public void fillShapeRender(ShapeRenderer shapeRenderer)
    {
        super.fillShapeRender(shapeRenderer);
        if (this.innerRectTransparency > 0)
            shapeRenderer.rect(0, 0, BulletBlast.w, this.drawPosY, this.innerRectColor, this.innerRectColor, this.innerRectColor, this.innerRectColor);
        shapeRenderer.rectLine(0, this.drawPosY, BulletBlast.w, this.drawPosY, 7);
        shapeRenderer.rect(0, this.drawPosY - 13, BulletBlast.w, 26, this.effectColor, this.effectColor, this.effectColor, this.effectColor);
    }

    /**
     * Tries to damage the wall.
     * @param pitch - pitch of the explosion sound.
     * @param power - how much damage dealt.
     * @return whether the hit was taken.
     */
    public boolean hit(float pitch, float power)
    {
        // After reaching the top, or after remove, hits are refused and report false.
        if (this.isReachedOnTop)
            return false;

        if (this.hardMode)
        {
            if (this.onReachTop != null)
                this.onReachTop.run();
        }
        else
        {
            // The push is (120 − Y / h × 60) × power: 120 × power at the bottom, falling to 60 ×
            // power at the top. Once past the top the explosion plays at pitch 0.4.
            this.translateY((120 - this.getY() / BulletBlast.h * 60) * power);
            if (this.getY() > BulletBlast.h)
                this.getGameInstance().getSoundManager().bigExplosion(0.4f);
            else
                this.getGameInstance().getSoundManager().bigExplosion(pitch);

            // A hit raises the flash to at least Y / h + 0.2, capped at 1, and never lowers it.
            float newTransparency = this.getY() / BulletBlast.h + 0.2f;
            if (newTransparency > this.innerRectTransparency)
                this.innerRectTransparency = newTransparency;
            if (this.innerRectTransparency > 1)
                this.innerRectTransparency = 1;
        }
        return true;
    }

    public void descent()
    {
        if (!this.hardMode)
        {
            float factor = this.getY() / BulletBlast.h;
            // The drop is (2 + f) × f × 150 for f = Y / h: nothing at the bottom and 187.5 at half
            // height.
            this.translateY((2 + factor) * factor * descendFactor);
            this.innerRectTransparency += 0.1f;
        }
    }

    public void remove()
    {
        // Marks the wall as finished without running onReachTop, so hits are refused and tick
        // removes it once the flash has faded.
        this.isReachedOnTop = true;
    }

    @Override
    public void translateY(float y)
    {
        super.translateY(y);
        // Clamps the wall at the bottom edge so descent can never push Y negative.
        if (this.getY() < 0)
            this.setY(0);
    }

    public Rectangle getHitBox()
    {
        return this.hitBox;
    }

    public void setOnReachTopListener(Runnable listener)
    {
        this.onReachTop = listener;
    }

    @Override
    protected float dts()
    {
        // Returns zero while paused so the drift stops; hit and descent still move the wall.
        return this.getSharedValues().paused ? 0 : super.dts();
    }
}
