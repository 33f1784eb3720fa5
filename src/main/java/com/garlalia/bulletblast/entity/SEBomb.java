/*
 * Bomb button that works when charged and the game is not paused. A click clears every hittable
 * and credits each one as a hit, resets the wall to y 0, and plays a fade, explosions and a sound.
 * Outside fun mode each use empties the charge and raises the charge needed by 10. Tick refills
 * the charge, blinks the sprite near the end and plays a ready effect once full.
 */
package com.garlalia.bulletblast.entity;

import com.garlalia.bulletblast.S;
import com.garlalia.bulletblast.ScreenManager;
import com.garlalia.bulletblast.Utilities;
import com.garlalia.bulletblast.interfaces.OnClickListener;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class SEBomb extends SEClickable {

    private float life;
    /**
     * Starts at 0, so a fresh bomb can fire at once; in fun mode it never grows, so the bomb stays
     * ready.
     */
    private float maxLife = 0;

    public SEBomb(ScreenManager screenManager) {
        super(screenManager, screenManager.getGameInstance().getResourceManager().tBomb);

        this.resizeWidth(110);

        this.setOnClickListener(new OnClickListener() {
            @Override
            public boolean onClick() {
                if (!canFire() || getSharedValues().paused)
                    return false;

                // Counted before clearAllHittables so the size still includes everything on
                // screen.
                getSharedValues().hits += getGameInstance().getEntityGroups().hittables.size();

                Utilities.clearAllHittables(SEBomb.this.getScreenManager());

                if (SEBomb.this.getSharedValues().wall != null)
                    SEBomb.this.getSharedValues().wall.setY(0);

                // Fade Rect
                EFade fade = new EFade(getScreenManager());
                fade.life = 2;
                fade.start();

                getGameInstance().getParticleEffectManager().newBigExplosion(SEBomb.this.getX(),
                        SEBomb.this.getY());

                getGameInstance().getParticleEffectManager().newExplosion(SEBomb.this.getX(),
                        SEBomb.this.getY());

                getGameInstance().getSoundManager().bomb();

                if (!getSharedValues().funMode)
                {
                    SEBomb.this.life = 0;
                    SEBomb.this.maxLife = SEBomb.this.maxLife + 10;
                }

                return true;
            }
        });
    }

    @Override
    public SpriteEntity start() {
        this.life = this.maxLife;
        return super.start();
    }

    @Override
    public void tick() {
        if (!this.canFire() && !getSharedValues().paused) {
            this.life = this.life + S.d();
            // Nudges a charge that lands exactly on maxLife past it, so the next tick, where
            // canFire is true, takes the branch below. For example, with maxLife 10 a life of 10
            // becomes 10.1, then is clamped back to 10 with the rainbow burst and click.
            if (this.life == this.maxLife) this.life += 0.1f;
        }
		else if (this.life > this.maxLife)
		{
			this.life = this.maxLife;
			this.getGameInstance().getParticleEffectManager().newRainbowExplosion(this.getX(), this.getY());
			this.getGameInstance().getSoundManager().click();
		}
		
		if (this.canFire())
            this.setAlpha(1);
        else if (this.maxLife - this.life <= 1) {
            // In the last unit of charge the sprite alternates between full and 0.3 alpha every
            // 0.1 of life.
            this.setAlpha(this.life % 0.2f < 0.1f ? 1 : 0.3f);
        } else
            this.setAlpha(0.3f);

        super.tick();
    }

    private boolean canFire() {
        return this.life >= this.maxLife;
    }

    @Override
    public void fillShapeRender(ShapeRenderer shapeRenderer) {
        // Charge bar right of the sprite whose height is life/maxLife of the sprite height, drawn
        // only while recharging.
        if (!this.canFire())
            shapeRenderer.rect(this.getX() + this.getSprite().getWidth() / 2 + 10, this.getY() - this.getSprite().getHeight() / 2,
                    10, ((this.life / this.maxLife) * this.getSprite().getHeight()));

        super.fillShapeRender(shapeRenderer);
    }

}
