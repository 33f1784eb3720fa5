/*
 * Combo popup placed just above a given point. It removes itself after 0.7 seconds of frame time.
 * Its scale decays by 0.7 each tick toward baseScale. Outside the in-game screen it shows the
 * localized combo message with a smaller base.
 */
package com.garlalia.bulletblast.entity;

import com.garlalia.bulletblast.ScreenManager;
import com.garlalia.bulletblast.screen.SInGame;
import com.badlogic.gdx.Gdx;

public class TxComboText extends Text {

    float life = 0.7f;
    float baseScale = 9;
    float additionalScale = 14;

    public TxComboText(ScreenManager screenManager, float x, float y) {
        super(screenManager, "X 2");
        setScale(baseScale + additionalScale);
        // The first frame is clamped to 10. The next tick sets 9 + 9.8 = 18.8, so the text jumps
        // up and then shrinks.
        if (getScale() > 10) setScale(10);
        setCentered(true);

        // Raised 20 plus the glyph height above the given y.
        setPosition(x, 20 + y + glyphLayout.height);

        if (!(getScreenManager().getCurrentScreen() instanceof SInGame)) {
            setText(getBundle().get("comboMsg"));
            // Set after the clamp, so it only affects the scales applied in tick.
            baseScale = 5;
        }

    }

    @Override
    public void tick() {
        life -= Gdx.graphics.getDeltaTime();
        additionalScale *= 0.7f;
        setScale(baseScale + additionalScale);
        if(life < 0) suicide();
        super.tick();
    }
}
