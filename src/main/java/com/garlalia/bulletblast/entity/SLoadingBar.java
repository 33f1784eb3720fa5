/*
 * Loading-screen entity: a looping orb animation plus a 600 by 40 progress bar. The bar is
 * centered horizontally at 30% of the height, outlined, and filled by the resource manager's
 * progress.
 */
package com.garlalia.bulletblast.entity;

import com.garlalia.bulletblast.BulletBlast;
import com.garlalia.bulletblast.ScreenManager;
import com.garlalia.bulletblast.Utilities;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;

public class SLoadingBar extends SpriteEntity {

    private Rectangle rect;

    public SLoadingBar(ScreenManager screenManager) {
        super(screenManager, 0.05f, screenManager.getGameInstance().getResourceManager().taOrb.getRegions());
        resizeWidth(150);
        getAnimation().setPlayMode(Animation.PlayMode.LOOP);

        float w = 600;
        float h = 40;

        // The left edge is half the screen width minus 300, and the bottom is 30% of the height
        // minus 20, so the bar is centered on that point.
        rect = new Rectangle(BulletBlast.w / 2f - w/2,
                BulletBlast.h * 0.3f - h/2,
                w,
                h);
    }

    @Override
    public void fillShapeRender(ShapeRenderer shapeRenderer) {
        // The outline is drawn from the rect enlarged by 20, with 10 as the line argument, so it
        // frames the fill with a gap.
        Utilities.drawRectLine(shapeRenderer, Utilities.enlargeRectangle(rect, 20), 10);
        // The fill width scales with progress: progress 0.25 fills 150 of the 600.
        shapeRenderer.rect(rect.getX(), rect.getY(), rect.getWidth() * getGameInstance().getResourceManager().getProgress(), rect.getHeight());
        // The sprite's own shapes are drawn after the bar, so they land on top of it.
        super.fillShapeRender(shapeRenderer);
    }

}
