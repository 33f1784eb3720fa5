package com.garlalia.bulletblast.entity;

import com.garlalia.bulletblast.ScreenManager;
import com.garlalia.bulletblast.interfaces.OnClickListener;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;

/**
 * A sprite that runs its listener when touched. The listener's answer is returned, so a handled
 * tap does not reach the entities after it, such as the fire manager.
 */
public class SEClickable extends SpriteEntity {

    private OnClickListener listener;

    /**
     * Scales the sprite's box about its centre to make the tap area.
     */
    public float clickableAreaScale = 1f;
    /**
     * Replaces the scaled sprite box when set.
     */
    public Rectangle clickableArea;

    public SEClickable(ScreenManager screenManager, Texture texture) {
        super(screenManager, texture);
        enableInputListener(0);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        Rectangle area = clickableArea;
        if (area == null) {
            Rectangle box = getSprite().getBoundingRectangle();
            area = new Rectangle(0, 0, box.width * clickableAreaScale, box.height * clickableAreaScale)
                    .setCenter(getX(), getY());
        }
        if (area.contains(getSharedValues().touch.x, getSharedValues().touch.y))
            return click();
        return false;
    }

    public boolean click() {
        return listener != null && listener.onClick();
    }
}
