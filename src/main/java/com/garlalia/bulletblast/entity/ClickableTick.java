/*
 * Checkbox built on ClickableText that shows "X" when checked and a blank otherwise.
 */
package com.garlalia.bulletblast.entity;

import com.garlalia.bulletblast.ScreenManager;

public class ClickableTick extends ClickableText {
    public boolean isChecked;

    public ClickableTick(ScreenManager screenManager) {
        super(screenManager, " ");
    }

    @Override
    protected boolean onClick() {
        // The state flips before super.onClick, so the listener already sees the new isChecked.
        setChecked(!isChecked);
        return super.onClick();
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
        this.setText(isChecked ? "X" : " ");
    }
}
