package com.garlalia.bulletblast.entity;

import com.garlalia.bulletblast.ScreenManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;

/**
 * A line of text in the shared bitmap font. x is the left edge, or the middle when centered; y is
 * the top, or the middle when vertically centered.
 */
public class Text extends Entity {

    private String text;
    private float scale = 7;
    private boolean centered;
    private boolean verticalCentered;
    private final Rectangle boundingRectangle = new Rectangle();

    protected GlyphLayout glyphLayout = new GlyphLayout();
    protected boolean dontOverlap = true;

    /**
     * When above 0, these replace the measured size of the bounding rectangle, which stays centred
     * on the text.
     */
    public float customWidth, customHeight;

    public Text(ScreenManager screenManager, String text) {
        super(screenManager);
        setText(text);
    }

    @Override
    public void render(Batch batch) {
        Color col = getColor() != null ? getColor() : getSharedValues().themeColor;
        BitmapFont font = getFont();
        font.setColor(col.r, col.g, col.b, getAlpha());
        updateBoundingRectangle();
        font.draw(batch, glyphLayout, getX(), getTextTop());
        super.render(batch);
    }

    /**
     * Measures the text at this entity's scale into glyphLayout and the bounding rectangle.
     */
    public void updateBoundingRectangle() {
        getFont().getData().setScale(scale);
        // A centred text's lines are each centred on x.
        glyphLayout.setText(getFont(), text, getFont().getColor(), 0,
                centered ? Align.center : Align.left, false);
        float width = customWidth > 0 ? customWidth : glyphLayout.width;
        float height = customHeight > 0 ? customHeight : glyphLayout.height;
        float middleX = centered ? getX() : getX() + glyphLayout.width / 2;
        boundingRectangle.set(middleX - width / 2, getTextTop() - glyphLayout.height / 2 - height / 2,
                width, height);
    }

    public Rectangle getBoundingRectangle() {
        updateBoundingRectangle();
        return boundingRectangle;
    }

    private float getTextTop() {
        return verticalCentered ? getY() + glyphLayout.height / 2 : getY();
    }

    private BitmapFont getFont() {
        return getGameInstance().getResourceManager().bitmapFont;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        updateBoundingRectangle();
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
        updateBoundingRectangle();
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
    }

    public void setVerticalCentered(boolean verticalCentered) {
        this.verticalCentered = verticalCentered;
    }

    public Color getColor() {
        return color;
    }

    /**
     * Keeps the very instance given, so a rainbow turning it colours the text.
     */
    public void setColor(Color color) {
        this.color = color;
    }
}
