package com.garlalia.bulletblast.entity;

import com.garlalia.bulletblast.BulletBlast;
import com.garlalia.bulletblast.S;
import com.garlalia.bulletblast.ScreenManager;
import com.garlalia.bulletblast.SharedValues;
import com.garlalia.bulletblast.interfaces.Renderable;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.I18NBundle;

/**
 * Base of every game object: a position, an optional motion, a place in the render list and,
 * once enableInputListener has been called, a place in the input multiplexer.
 */
public class Entity extends Renderable implements InputProcessor {

    private final ScreenManager screenManager;
    private final Vector2 position = new Vector2();

    /**
     * Units per second, applied to the position while moving.
     */
    public float speedX, speedY;
    /**
     * Change of speed per second, applied while moving.
     */
    public float velX, velY;
    /**
     * Null means the theme colour.
     */
    public Color color;

    private float alpha = 1f;
    private boolean moving;
    private boolean running;
    private boolean living = true;
    /**
     * True from the moment the entity is queued until the render pass drops it, so a restart
     * never puts it into the list twice.
     */
    private boolean listed;
    private boolean inputListener;
    private int inputIndex;

    public Entity(ScreenManager screenManager) {
        this.screenManager = screenManager;
    }

    public Entity start() {
        return start(true);
    }

    /**
     * An entity started with canRender false still ticks but is not drawn. A stopped entity can
     * start again; a killed one stays dead.
     */
    public Entity start(boolean canRender) {
        if (!living)
            return this;
        this.canRender = canRender;
        if (!listed) {
            listed = true;
            screenManager.addRenderable(this);
        }
        if (inputListener && !running)
            screenManager.addToInputMultiplexer(this);
        running = true;
        return this;
    }

    /**
     * Leaves the render list on the next render pass.
     */
    public void stop() {
        if (inputListener)
            screenManager.removeFromInputMultiplexer(this);
        running = false;
    }

    public void kill() {
        living = false;
        stop();
    }

    /**
     * Ends the entity from inside its own tick.
     */
    protected void suicide() {
        kill();
    }

    @Override
    public void _tick() {
        if (!running) {
            listed = false;
            screenManager.removeFromIterator();
            return;
        }
        tick();
    }

    public void tick() {
        if (moving) {
            float dts = dts();
            speedX += velX * dts;
            speedY += velY * dts;
            translateX(speedX * dts);
            translateY(speedY * dts);
        }
    }

    protected float dts() {
        return S.dts(getSharedValues().gameSpeed);
    }

    /**
     * The input index orders the multiplexer: lower indexes see events first.
     */
    protected void enableInputListener(int index) {
        inputListener = true;
        inputIndex = index;
    }

    public int getInputIndex() {
        return inputIndex;
    }

    @Override
    public void render(Batch batch) {
    }

    @Override
    public void fillShapeRender(ShapeRenderer shapeRenderer) {
    }

    @Override
    public void lineShapeRender(ShapeRenderer shapeRenderer) {
    }

    public ScreenManager getScreenManager() {
        return screenManager;
    }

    public BulletBlast getGameInstance() {
        return screenManager.getGameInstance();
    }

    public SharedValues getSharedValues() {
        return getGameInstance().getSharedValues();
    }

    public I18NBundle getBundle() {
        return getGameInstance().getResourceManager().getBundle();
    }

    /**
     * The live position; changing it moves the entity.
     */
    public Vector2 getPosVector() {
        return position;
    }

    public float getX() {
        return position.x;
    }

    public float getY() {
        return position.y;
    }

    public void setX(float x) {
        position.x = x;
    }

    public void setY(float y) {
        position.y = y;
    }

    public void setPosition(float x, float y) {
        setX(x);
        setY(y);
    }

    public void setPosition(Vector2 position) {
        setPosition(position.x, position.y);
    }

    public void translateX(float x) {
        setX(getX() + x);
    }

    public void translateY(float y) {
        setY(getY() + y);
    }

    public float getSpeedX() {
        return speedX;
    }

    public void setSpeedX(float speedX) {
        this.speedX = speedX;
    }

    public float getSpeedY() {
        return speedY;
    }

    public void setSpeedY(float speedY) {
        this.speedY = speedY;
    }

    public boolean isMoving() {
        return moving;
    }

    public void setMoving(boolean moving) {
        this.moving = moving;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isLiving() {
        return living;
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
