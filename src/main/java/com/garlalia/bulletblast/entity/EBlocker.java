/*
 * A horizontal barrier that follows a parent entity 100 units below it and reports hits through
 * IHittable. start puts it at the front of the shared hittables list and stop removes it. tick
 * moves the collision rectangle with the parent and fades the alpha from a hit back down to a 0.4
 * floor. onHit restores full alpha, plays an explosion and runs the optional listener.
 */
package com.garlalia.bulletblast.entity;

import com.garlalia.bulletblast.ScreenManager;
import com.garlalia.bulletblast.interfaces.IHittable;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;

public class EBlocker extends Entity implements IHittable {
    private Entity parent;
    private float width;
    private Rectangle rect;
    private Runnable onHitListener;

    public EBlocker(ScreenManager screenManager, Entity parent) {
        super(screenManager);
        this.parent = parent;
        rect = new Rectangle();
    }

    @Override
    public Entity start() {
        getScreenManager().getGameInstance().getEntityGroups().hittables.add(0, this);
        width = 340;
        this.setAlpha(.5f);
        return super.start();
    }

    @Override
    public void tick() {
        this.setPosition(parent.getPosVector());
        this.translateY(-100);
        // The rect is 340 wide, centred on x, and rises 200 from the drawn line, so it spans from
        // 100 below the parent to 100 above it.
        rect.set(getX() - width / 2, getY(), width, 200);

        // Alpha drops 2 per second: after a hit sets it to 1, it reaches the 0.4 clamp in about
        // 0.3 s.
        if(getAlpha() > .4f) this.setAlpha(this.getAlpha() - dts() * 2f);
        else this.setAlpha(.4f);
        super.tick();
    }

    @Override
    public void stop() {
        getScreenManager().getGameInstance().getEntityGroups().hittables.remove(this);
        super.stop();
    }

    @Override
    public void fillShapeRender(ShapeRenderer shapeRenderer) {
        shapeRenderer.setColor(getSharedValues().themeColor.r, getSharedValues().themeColor.g, getSharedValues().themeColor.b, getAlpha());
        shapeRenderer.rectLine(getX() - width / 2, getY(), getX() + width / 2, getY(), 10f);
        // The shared renderer is reset to the opaque theme colour, so later shapes don't inherit
        // this faded alpha.
        shapeRenderer.setColor(getSharedValues().themeColor);
        super.fillShapeRender(shapeRenderer);
    }

    @Override
    public void onHit(Entity bullet) {
        this.setAlpha(1f);
        getGameInstance().getSoundManager().explosion();
        getGameInstance().getParticleEffectManager().newExplosion(bullet.getX(), this.getY() - 10f);

        if(onHitListener != null) onHitListener.run();
    }

    public void setOnHitListener(Runnable onHitListener) {
        this.onHitListener = onHitListener;
    }

    @Override
    public boolean overlaps(Rectangle rect) {
        return this.rect.overlaps(rect);
    }
}
