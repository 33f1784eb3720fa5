/*
 * Centered, half-transparent text at 70% height and scale 12, in the same place as the score. It
 * starts empty, and tick only defers to Text, so its content comes from elsewhere.
 */
package com.garlalia.bulletblast.entity;

import com.garlalia.bulletblast.BulletBlast;
import com.garlalia.bulletblast.ScreenManager;

public class TxTime extends Text {


    public TxTime(ScreenManager screenManager) {
        super(screenManager, "");
    }

    @Override
    public TxTime start() {
        setPosition(BulletBlast.w / 2f, BulletBlast.h * 0.7f);
        setCentered(true);
        setVerticalCentered(true);
        setScale(12);
        setAlpha(0.5f);

        return (TxTime) super.start();
    }

    @Override
    public void tick() {


        super.tick();
    }
}
