/*
 * Enemy orb that spawns above the top edge, plays the taOrb animation and draws a colored core
 * circle over its shapes. A rainbow effect is created on start and killed on stop, so stop relies
 * on start having run first. When the orb is destroyed other than by a wall, it awards either a
 * bullet or a random power-up.
 */
package com.garlalia.bulletblast.entity;

import com.garlalia.bulletblast.BulletBlast;
import com.garlalia.bulletblast.ScreenManager;
import com.garlalia.bulletblast.Utilities;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class SEOrb extends SEEnemy {

    ERainbow coreRainbow;
    private Color coreColor;

    public SEOrb(ScreenManager screenManager) {
        super(screenManager, 0.1f, screenManager.getGameInstance().getResourceManager().taOrb.getRegions());

        resizeWidth(90);
        // Places the orb above the visible height by its own sprite height plus startPoint, so it
        // begins off screen.
        setY(BulletBlast.h + getSprite().getHeight() + startPoint);
        coreColor = new Color();

        touchSideWalls = false;
        touchWall = false;
    }

    @Override
    public SpriteEntity start() {
        // The same coreColor instance is handed to the rainbow and read in fillShapeRender, so it
        // must not be replaced after construction.
        coreRainbow = new ERainbow(getScreenManager(), coreColor);
        coreRainbow.speed = 5;
        coreRainbow.start();
        return super.start();
    }

    @Override
    public void tick() {
        super.tick();
    }

    @Override
    public void onDestroy(boolean byWall) {
        super.onDestroy(byWall);

        if (!byWall) {
            // Utilities.shouldGetBullet decides between starting the bullet power-up and picking a
            // random one.
            if (Utilities.shouldGetBullet(getScreenManager()))
                getSharedValues().powerUpManager.plusBullet.start();
            else {
                getSharedValues().powerUpManager.setRandomPowerUp();
            }
        }
    }

    @Override
    public void stop() {
        coreRainbow.kill();
        super.stop();
    }

    /**
     * Left empty so the orb leaves no trail.
     */
    @Override
    protected void setTrail() {
        //do nothing
    }

    @Override
    public void fillShapeRender(ShapeRenderer shapeRenderer) {
        super.fillShapeRender(shapeRenderer);
        shapeRenderer.setColor(coreColor);
        // The core radius is 0.19 of the sprite width: about 17 for the 90-wide orb.
        shapeRenderer.circle(getX(), getY(), getSprite().getWidth() * 0.19f);
        // Restores the theme color so later shapes are not drawn in the core color.
        shapeRenderer.setColor(getSharedValues().themeColor);
    }

    @Override
    protected void onEmitExplosion() {
        getGameInstance().getParticleEffectManager().newRainbowExplosion(getX(), getY());
    }
}
