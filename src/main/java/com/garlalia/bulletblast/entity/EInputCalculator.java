package com.garlalia.bulletblast.entity;

import com.garlalia.bulletblast.ScreenManager;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Sees every input event first: it turns the touch into world coordinates in sharedValues.touch,
 * which every other entity reads, and sends back presses to the current screen.
 */
public class EInputCalculator extends Entity {

    private final Viewport viewport;

    public EInputCalculator(ScreenManager screenManager, Viewport viewport) {
        super(screenManager);
        this.viewport = viewport;
        enableInputListener(-1);
    }

    private boolean unproject(int screenX, int screenY) {
        viewport.unproject(getSharedValues().touch.set(screenX, screenY, 0));
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return unproject(screenX, screenY);
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return unproject(screenX, screenY);
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return unproject(screenX, screenY);
    }

    /**
     * The desktop has no back key, so Escape stands in for it.
     */
    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE)
            return getScreenManager().getCurrentScreen().onBackPressed();
        return false;
    }
}
