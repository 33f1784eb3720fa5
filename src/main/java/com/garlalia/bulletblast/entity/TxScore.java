/*
 * Centered, half-transparent score text that shows the shared hits count. Whenever hits differ
 * from the last tick, it spawns a ghost copy at the same spot that grows and fades out.
 */
package com.garlalia.bulletblast.entity;

import com.garlalia.bulletblast.BulletBlast;
import com.garlalia.bulletblast.ScreenManager;

public class TxScore extends Text {

    private static final float initialScale = 12;
    private int previousHits;

    public TxScore(ScreenManager screenManager) {
        super(screenManager, "");
    }

    @Override
    public TxScore start() {
        setPosition(BulletBlast.w / 2f, BulletBlast.h * 0.7f);
        setCentered(true);
        setVerticalCentered(true);
        setScale(initialScale);
        setAlpha(0.5f);
        // Reset so that, if hits is already nonzero when started, the first tick spawns a ghost.
        previousHits = 0;
        return (TxScore) super.start();
    }

    @Override
    public void tick() {
        setText(String.valueOf(getSharedValues().hits));

        if (previousHits != getSharedValues().hits) {
            Text t = new Text(getScreenManager(), getText()) {

                float life = 0.5f;

                @Override
                public void tick() {

                    // Life falls from 0.5 at three times dts, so scale runs 12 to 24: life 0.25
                    // gives 18.
                    life -= dts() * 3;
                    setScale(initialScale * (2 - life*2));
                    // Alpha equals life, so the ghost starts half transparent and fades to zero.
                    setAlpha(life);

                    if (life < 0) suicide();

                    super.tick();
                }
            };

            t.setCentered(true);
            t.setVerticalCentered(true);
            t.setScale(getScale());
            t.setPosition(getX(), getY());
            t.start();
        }

        // Updated after the comparison, so each change spawns exactly one ghost.
        previousHits = getSharedValues().hits;
        super.tick();
    }
}
