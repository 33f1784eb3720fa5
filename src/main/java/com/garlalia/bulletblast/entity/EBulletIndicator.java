/*
 * Shows the player's ready shots as a row of small bullet sprites. It builds one child sprite per
 * fireManager.getMaxBullets() and rebuilds the row on the first tick after that maximum changes.
 * Each tick it shows only as many sprites as are not in flight (the maximum minus live player
 * bullets), and the last visible one pulses. The children belong to this indicator: it kills them
 * on a rebuild and when it is killed itself.
 */
package com.garlalia.bulletblast.entity;

import com.garlalia.bulletblast.ScreenManager;

import java.util.ArrayList;
import java.util.List;

public class EBulletIndicator extends Entity {
    private List<EIndicatorBullet> indicatorBullets;
    private int oldMaxPlayerBullets;

    public EBulletIndicator(ScreenManager screenManager) {
        super(screenManager);
    }

    /**
     * Old children are killed and cleared before the new set is made. On the first call the list
     * is created with capacity for the current maximum.
     */
    private void updateIndicatorBullets() {
        if(indicatorBullets != null) {
            for(int i = 0; i < indicatorBullets.size(); i++) {
                indicatorBullets.get(i).kill();
            }
            indicatorBullets.clear();
        }
        else indicatorBullets = new ArrayList<>(getSharedValues().fireManager.getMaxBullets());


        for(int i = 0; i < getSharedValues().fireManager.getMaxBullets(); i++) {
            EIndicatorBullet indicator = new EIndicatorBullet(getScreenManager());
            indicator.start();
            indicatorBullets.add(indicator);
        }
        // Positions are laid out only here, so moving the indicator later leaves the children
        // where they were.
        updatePositions();
    }

    @Override
    public Entity start() {
        updateIndicatorBullets();
        oldMaxPlayerBullets = getSharedValues().fireManager.getMaxBullets();
        return super.start(false);
    }

    @Override
    public void tick() {
        // Comparing with the previous tick's maximum means a change rebuilds the row on the next
        // frame.
        if(oldMaxPlayerBullets != getSharedValues().fireManager.getMaxBullets()) updateIndicatorBullets();
        oldMaxPlayerBullets = getSharedValues().fireManager.getMaxBullets();

        // Example: a maximum of 5 with 3 player bullets alive leaves 2 ready, so indicators 0 and
        // 1 render and index 1 blinks. More live bullets than the maximum is clamped to 0, which
        // hides them all.
        int readyBulletCount = getSharedValues().fireManager.getMaxBullets() - getGameInstance().getEntityGroups().playerBullets.size();
        if(readyBulletCount < 0) readyBulletCount = 0;

        for(int i = 0; i < indicatorBullets.size(); i++) {
            EIndicatorBullet indicator = indicatorBullets.get(i);
            if(i < readyBulletCount) {
                indicator.canRender = true;
                if(i + 1 == readyBulletCount) indicator.state = IndicatorBulletState.BLINK;
                else indicator.state = IndicatorBulletState.IDLE;
            }
            else indicator.canRender = false;
        }

        super.tick();
    }

    @Override
    public void kill() {
        for(EIndicatorBullet indicator : indicatorBullets) {
            indicator.kill();
        }
        super.kill();
    }

    private void updatePositions() {
        for(int i = 0; i < indicatorBullets.size(); i++) {
            EIndicatorBullet indicator = indicatorBullets.get(i);
            indicator.setY(getY());
            // Each sprite is offset by its own width plus 25; with 30-wide sprites they sit at x,
            // x+55, x+110 and so on.
            indicator.setX(getX() + i * (indicator.getSprite().getWidth() + 25f));
        }
    }

    private enum IndicatorBulletState {
        IDLE,
        BLINK
    }

    private enum IndicatorBulletAnimationState {
        SHRINK,
        GROW
    }

    /**
     * One indicator sprite, with scale 0.9 + 0.3 × timer, so a timer between 0 and 1 gives a scale
     * between 0.9 and 1.2.
     */
    private class EIndicatorBullet extends SpriteEntity {
        EIndicatorBullet(ScreenManager screenManager) {
            super(screenManager, screenManager.getGameInstance().getResourceManager().tBullet);
        }

        IndicatorBulletAnimationState animState;
        float timer;
        IndicatorBulletState state;

        @Override
        public void tick() {
            // The scale uses the timer left by the previous tick, before this tick updates it.
            getSprite().setScale(.9f + timer * .3f);
            switch (state) {
                case IDLE:
                    // IDLE pins the timer to 0, so a non-blinking indicator stays at scale 0.9.
                    timer = 0;
                    break;
                case BLINK:
                    switch (animState) {
                        case SHRINK:
                            if (timer > 1f) timer = 1f;
                            timer -= dts() * 2f;
                            if (timer < 0f) {
                                animState = IndicatorBulletAnimationState.GROW;
                                // An undershoot is reflected about 0: a timer of -0.1 becomes 0.1,
                                // so the pulse turns back without a jump. At 2 per second, each
                                // half of the pulse takes 0.5 s.
                                timer += -timer * 2f;
                            }
                            break;
                        case GROW:
                            if (timer < 0f) timer = 0f;
                            timer += dts() * 2f;
                            if (timer >= 1f) {
                                animState = IndicatorBulletAnimationState.SHRINK;
                                // An overshoot is reflected about 1 in the same way: 1.1 + (1 −
                                // 1.1) × 2 = 0.9.
                                timer += (1 - timer) * 2f;
                            }
                            break;
                    }
                    break;
            }
            super.tick();
        }

        @Override
        public SpriteEntity start() {
            timer = 0;
            state = IndicatorBulletState.IDLE;
            animState = IndicatorBulletAnimationState.GROW;
            resizeWidth(30f);
            return super.start();
        }
    }
}
