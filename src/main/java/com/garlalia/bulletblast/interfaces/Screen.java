/*
 * Base for game screens, with a start, tick and stop lifecycle and back-press handling. The
 * helpers reach the game instance, shared values and text bundle through the screen manager.
 * setScreenManager must therefore be called before any helper.
 */
package com.garlalia.bulletblast.interfaces;

import com.garlalia.bulletblast.BulletBlast;
import com.garlalia.bulletblast.S;
import com.garlalia.bulletblast.ScreenManager;
import com.garlalia.bulletblast.SharedValues;
import com.badlogic.gdx.utils.I18NBundle;

public abstract class Screen {

    protected ScreenManager screenManager = null;

    public abstract void start();

    public abstract void tick();

    public abstract void stop();

    public abstract boolean onBackPressed();

    public void setScreenManager(ScreenManager screenManager) {
        // Allowed once per screen: a second call throws, even with the same manager.
        if (this.screenManager != null) throw new RuntimeException("Screen Manager Is Already Set");
        this.screenManager = screenManager;
    }

    protected BulletBlast getGameInstance() {
        return screenManager.getGameInstance();
    }

    protected float dts() {
        // Passes the shared gameSpeed to S.dts, so screen timing follows the game speed setting.
        return S.dts(getSharedValues().gameSpeed);
    }

    protected SharedValues getSharedValues() {
        return getGameInstance().sharedValues;
    }

    public I18NBundle getBundle() {
        return getGameInstance().getResourceManager().getBundle();
    }
}
