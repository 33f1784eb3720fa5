/*
 * A vertical beam entity that lives through four states: PREPARING while it charges under the
 * touch, READY once charged, FIRING after release, and DYING if it is released too early. tick
 * keeps it under the touch in the first two states and advances timer at a different rate in each
 * state. touchUp or a pause calls release. In READY, release hits every hittable overlapping a
 * column around the beam, cuts the beam at a blocker and scores combos; in PREPARING it switches
 * to DYING. fillShapeRender draws each state differently, and reads the shared EFireManager's
 * bullet limit and laser counter when one is registered.
 */
package com.garlalia.bulletblast.entity;

import com.garlalia.bulletblast.Achievement;
import com.garlalia.bulletblast.BulletBlast;
import com.garlalia.bulletblast.S;
import com.garlalia.bulletblast.ScreenManager;
import com.garlalia.bulletblast.interfaces.IHittable;
import com.garlalia.bulletblast.screen.SInGame;
import com.garlalia.bulletblast.screen.SSurvivalMode;
import com.garlalia.bulletblast.screen.STutorial;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class ELaser extends Entity
{
    public enum State
    {
        PREPARING, READY, FIRING, DYING
    }
    public State state = State.PREPARING;

    private static final float chargeTime = 0.7f;
    private float timer;
    private Color col;
    private float height;

    public ELaser(ScreenManager screenManager)
    {
        super(screenManager);
        this.enableInputListener(0);
    }

    @Override
    public Entity start()
    {
        this.state = ELaser.State.PREPARING;
        // timer counts down from chargeTime while charging, so with speed factor 1 the beam is
        // READY after 0.7 units of dts.
        timer = ELaser.chargeTime;
        col = new Color(1, 1, 1, 0);
        // The beam spans the full screen height unless release shortens it at a blocker.
        height = BulletBlast.h;
        return super.start();
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button)
    {
        this.release();
        return super.touchUp(screenX, screenY, pointer, button);
    }

    /**
     * FIRING and DYING have no case, so further touch ups or pauses after the first release do
     * nothing and a laser fires at most once.
     */
    public void release()
    {
        switch (state)
        {
            case READY:
                if (this.getSharedValues().fireManager != null)
                    this.getSharedValues().fireManager.lasers++;

                this.state = ELaser.State.FIRING;
                timer = .6f;

                // Piercing triples the half-width, 40 to 120, which both widens the hit column and
                // the drawn bar; it happens once per laser since READY is left here.
                if (this.getSharedValues().powerUpManager.piercingBullets.isRunning())
                    fireThickness *= 3;

                List<IHittable> hits = new ArrayList<IHittable>();
                // The column is centred on the beam: at x = 300 with half-width 40 it covers 260
                // to 340 across the full screen height.
                Rectangle boundingRectangle = new Rectangle(this.getX() - fireThickness, 0, fireThickness * 2, BulletBlast.h);

                List<IHittable> clonedList = this.getGameInstance().getEntityGroups().getCloneOfHittables();
                for (IHittable hittable : clonedList)
                {
                    if (hittable.overlaps(boundingRectangle))
                    {
                        // SEEnemyX is still hit but does not count toward the combo total.
                        if (!(hittable instanceof SEEnemyX))
                            hits.add(hittable);
                        hittable.onHit(this);

                        // a blocker cuts the beam off at its position
                        if (hittable instanceof EBlocker)
                        {
                            // A blocker sets the beam height to its Y and shrinks the column, so
                            // only hittables checked after it in the list are limited by the
                            // shorter column.
                            this.height = hittable.getY();
                            this.setY(this.height - BulletBlast.h);
                            boundingRectangle.setHeight(height);
                        }
                    }
                }

                // A combo needs at least two counted hits; a single hit adds nothing to the shared
                // hits total here. Four or more also give a random power-up outside the tutorial,
                // and the achievement only in classic or survival outside fun mode.
                if (hits.size() >= 2)
                {
                    for (IHittable hit : hits)
                        new TxComboText(this.getScreenManager(), hit.getX(), hit.getY() + 80).start();

                    this.getSharedValues().hits += hits.size();
                    this.getGameInstance().getSoundManager().combo(hits.size());

                    if (hits.size() >= 4)
                    {
                        if (!(this.getScreenManager().getCurrentScreen() instanceof STutorial))
                        {
                            this.getSharedValues().powerUpManager.setRandomPowerUp();
                            if (!this.getSharedValues().funMode)
                                if (this.getScreenManager().getCurrentScreen() instanceof SInGame || this.getScreenManager().getCurrentScreen() instanceof SSurvivalMode)
                                    this.getGameInstance().getOsBridge().unlockAchievement(Achievement.QUADRUPLE);
                        }
                    }
                }
                this.getGameInstance().getParticleEffectManager().newLaserSmoke(this.getX(), this.getY());
                this.getGameInstance().getSoundManager().laserShoot();

                break;
            case PREPARING:
                this.state = ELaser.State.DYING;
                break;
        }
    }

    private float fireThickness = 40;

    @Override
    public void tick()
    {
        if (this.state == State.PREPARING || this.state == State.READY)
            if (!this.getSharedValues().paused)
                this.setX(this.getSharedValues().touch.x);

        switch (state)
        {
            case PREPARING:
                if (this.getSharedValues().fireManager != null)
                    timer -= this.dts() * (this.getSharedValues().fireManager.getMaxBullets() * 0.5f + 0.5f); // speedup with bullet count.
                else timer -= this.dts();
                if (timer < 0)
                {
                    this.state = ELaser.State.READY;
                    // After charging, timer is reused as a blink phase: in READY it falls at twice
                    // the dts rate and wraps from below 0 back up by 1.
                    timer = 1;
                    this.getGameInstance().getSoundManager().blip();
                }
                // A pause releases the laser, so a charging one goes to DYING and a ready one
                // fires.
                if (this.getSharedValues().paused)
                    this.release();
                break;
            case READY:
                timer -= this.dts() * 2;
                if (timer < 0)
                    timer += 1;
                if (this.getSharedValues().paused)
                    this.release();
                break;
            case FIRING:
                // Starting from 0.6 and falling at 1.5 per dts unit, the beam lives 0.4 units
                // before removing itself.
                timer -= this.dts() * 1.5f;
                if (timer < 0)
                    this.suicide();
                break;
            case DYING:
                // timer climbs back from where charging stopped, faster at higher difficulty and
                // frozen while paused, and the laser dies once timer passes chargeTime.
                if (!this.getSharedValues().paused)
                    timer += this.dts() * 3 * this.getSharedValues().difficulty;
                if (timer > ELaser.chargeTime)
                    this.suicide();
                break;
        }
		super.tick();
    }

    @Override
    public void fillShapeRender(ShapeRenderer shapeRenderer)
    {
        float thickness = 5;
        col.set(this.getSharedValues().themeColor);
        switch (state)
        {
            case PREPARING:
            case DYING:
                // At timer 0.7 the alpha is (0.7 − 1) × 0.3 = −0.09, clamped to 0; at timer 0 it
                // is 0.21. The two lines sit timer × 200 to each side, so they start 140 units out
                // and close in on the beam.
                col.a = (chargeTime - timer / chargeTime) * .3f;
                if (col.a < 0)
                    col.a = 0;
                shapeRenderer.rect(this.getX() - timer * 200 - thickness, 0, thickness, BulletBlast.h, col, col, col, col);
                shapeRenderer.rect(this.getX() + timer * 200 - thickness, 0, thickness, BulletBlast.h, col, col, col, col);
                break;
            case READY:
                // Alpha follows the blink phase from 1 down to 0.1.
                col.a = 0.9f * timer + 0.1f;
                shapeRenderer.rect(this.getX() - thickness, 0, thickness, BulletBlast.h, col, col, col, col);
                break;
            case FIRING:
                // At the start of firing, timer 0.6 gives alpha 1 and a half-width of 40 × 0.6⁴ ×
                // 6 ≈ 31, shrinking quickly to nothing as timer falls.
                col.a = timer * 10 / 6;
                thickness = fireThickness * timer * timer * timer * timer * 6;
                shapeRenderer.rect(this.getX() - thickness, 0, thickness * 2, this.height, col, col, col, col);
                break;
        }
		super.fillShapeRender(shapeRenderer);
    }

    @Override
    protected float dts()
    {
        return S.d();
    }
}
