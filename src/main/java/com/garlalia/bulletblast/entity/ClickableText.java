/*
 * Turns a text entity into a tap target. start registers it as an input listener at slot inpIndex.
 * Each touch-down tests the shared touch point against a hit area, plays the click sound and
 * passes the event to onClick, which subclasses can override and which by default calls the
 * optional listener.
 */
package com.garlalia.bulletblast.entity;

import com.garlalia.bulletblast.ScreenManager;
import com.garlalia.bulletblast.Utilities;
import com.garlalia.bulletblast.interfaces.OnClickListener;
import com.badlogic.gdx.math.Rectangle;

public class ClickableText extends HittableText {
    public int inpIndex;
    public Rectangle clickableArea;
    private OnClickListener listener;

    public ClickableText(ScreenManager screenManager, String text) {
        super(screenManager, text);
        this.targetLerpEnabled = false;
        this.enableHit = false;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Entity start() {
        enableInputListener(inpIndex);
        return super.start();
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // The screenX/screenY arguments are not used; the test reads the shared touch position.
        // With no clickableArea, the bounding rectangle is passed through
        // Utilities.enlargeRectangle with 20.
        if((clickableArea == null ? Utilities.enlargeRectangle(getBoundingRectangle(), 20) :
                clickableArea).contains(getSharedValues().touch.x, getSharedValues().touch.y)) {
            getGameInstance().getSoundManager().click();
            return onClick();
        }
        return false;
    }

    protected boolean onClick() {
        // With no listener this returns false, so the touch is not reported as consumed.
        return(listener != null && listener.onClick());
    }
}
