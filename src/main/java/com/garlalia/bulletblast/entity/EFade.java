/*
 * Full-screen overlay in the theme colour that starts at half opacity, fades out and removes
 * itself once life drops below zero.
 */
package com.garlalia.bulletblast.entity;

import com.garlalia.bulletblast.BulletBlast;
import com.garlalia.bulletblast.ScreenManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class EFade extends Entity {
    public float life = 1f;
    private Color col;

    public EFade(ScreenManager screenManager) {
        super(screenManager);
        col = new Color();
    }

    @Override
    public void tick() {
        // life falls 3 per second, so from 1 it lasts about a third of a second; alpha is life /
        // 2, starting at 0.5.
        life -= dts() * 3f;
        if(life < 0f) suicide();
        super.tick();
    }

    @Override
    public void fillShapeRender(ShapeRenderer shapeRenderer) {
        col.set(getSharedValues().themeColor);
        col.a = life / 2;
        shapeRenderer.rect(0f, 0f, BulletBlast.w, BulletBlast.h, col, col, col, col);
        super.fillShapeRender(shapeRenderer);
    }
}
