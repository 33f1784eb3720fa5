/*
 * Sets up and drives the game as a libGDX application. create builds the renderers, managers and
 * shared values, loads resources, fixes a 936 by 1664 virtual screen and opens the loading screen;
 * render then clears to the theme color and lets the screen manager tick and draw each frame. The
 * other managers reach one another through this instance's getters, so it serves as the hub for
 * shared state. The bridge given to the constructor is handed to PrefsManager during create,
 * before resources load.
 */
package com.garlalia.bulletblast;

import com.garlalia.bulletblast.entity.EInputCalculator;
import com.garlalia.bulletblast.entity.ERainbow;
import com.garlalia.bulletblast.interfaces.IOsBridge;
import com.garlalia.bulletblast.screen.SLoading;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.viewport.FitViewport;

public class BulletBlast extends ApplicationAdapter {
    private SpriteBatch spriteBatch;
    private ShapeRenderer shapeRenderer;
    private OrthographicCamera camera;
    private FitViewport viewport;

    private ScreenManager screenManager;
    public SharedValues sharedValues;
    private ParticleEffectManager particleEffectManager;
    private EntityGroups entityGroups;

    private ResourceManager resourceManager;
    private SoundManager soundManager;
    private IOsBridge osBridge;

    /**
     * Virtual world size in units; the camera and FitViewport are built on it, so layouts placed
     * with w and h keep their proportions on any screen.
     */
    public static final int w = 936;
    public static final int h = 1664;
    public static final String ver = "0.9.2";
    public static final boolean devMode = false;

    public BulletBlast(IOsBridge osBridge) {
        this.osBridge = osBridge;
    }

    @Override
    public void create() {
        spriteBatch = new SpriteBatch();
        shapeRenderer = new ShapeRenderer();
        screenManager = new ScreenManager();
        entityGroups = new EntityGroups();
        screenManager.create(this);
        sharedValues = new SharedValues();
        particleEffectManager = new ParticleEffectManager(this);
        resourceManager = new ResourceManager(this);
        soundManager = new SoundManager(this);
        getSharedValues().themeColor = new Color();

        // PrefsManager's static bridge has to be set before any score is saved, because
        // saveClassicHs and saveSurvivalHs call it directly.
        PrefsManager.bridge = getOsBridge();

        resourceManager.loadResources();

        camera = new OrthographicCamera();
        // Centering the camera on half the world size puts the world origin at the bottom-left
        // corner, so the visible coordinates run 0..936 by 0..1664.
        camera.position.set(w/2f,h/2f,0);
        // FitViewport scales the world to fit the window while keeping its aspect ratio, leaving
        // bars on the sides that don't match.
        viewport = new FitViewport(w,h,camera);
        viewport.apply();

        getSharedValues().bgColor = new Color();

        new EInputCalculator(screenManager, viewport).start(false);

        // Picks a starting theme color in place; the rainbow below then works on this same Color
        // object, which render and the particle manager read every frame.
        Utilities.setRandomColor(null, getSharedValues().themeColor);
        getSharedValues().themeRainbow = new ERainbow(screenManager,getSharedValues().themeColor);
        getSharedValues().themeRainbow.speed = 0;
        getSharedValues().themeRainbow.respectPause = true;
        getSharedValues().themeRainbow.start();

        // The first screen is set last, once the resources, viewport and theme it may use are all
        // ready.
        screenManager.setScreen(new SLoading());

        // Makes Android deliver the back key to the game instead of closing the app.
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void render() {
        // Clearing with the theme color makes it the background behind everything drawn this
        // frame.
        Gdx.gl.glClearColor(sharedValues.themeColor.r, sharedValues.themeColor.g, sharedValues.themeColor.b, 1);
        // The coverage bit is added only when the buffer uses coverage sampling; otherwise the 0
        // leaves the mask unchanged.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT | (Gdx.graphics.getBufferFormat().coverageSampling?GL20.GL_COVERAGE_BUFFER_BIT_NV:0));
        camera.update();
        spriteBatch.setProjectionMatrix(camera.combined);
        shapeRenderer.setProjectionMatrix(camera.combined);
        // Game state advances before drawing, so each frame shows the state after this tick.
        screenManager.tick();
        screenManager.render(spriteBatch,shapeRenderer);
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // Without this update the viewport would keep scaling for the old window size.
        viewport.update(width,height);
    }

    @Override
    public void dispose() {
        getResourceManager().dispose();
        spriteBatch.dispose();
        shapeRenderer.dispose();
        super.dispose();
    }

    public EntityGroups getEntityGroups() {
        return entityGroups;
    }

    public ParticleEffectManager getParticleEffectManager() {
        return particleEffectManager;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public SharedValues getSharedValues() {
        return sharedValues;
    }

    public IOsBridge getOsBridge() {
        return osBridge;
    }
}
