package com.garlalia.bulletblast;

import com.garlalia.bulletblast.desktop.StandInOsBridge;
import com.garlalia.bulletblast.entity.Entity;
import com.garlalia.bulletblast.entity.SEEnemy;
import com.garlalia.bulletblast.entity.Text;
import com.garlalia.bulletblast.interfaces.Screen;
import com.garlalia.bulletblast.screen.SInGame;
import com.garlalia.bulletblast.screen.SMain;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Timer;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * Runs the real game headless, one frame at a time on the calling thread, which is also where
 * libGDX's Timer tasks run. GL20 is a mock that answers compile and link status 1; sounds and
 * music record what is done with them; the bridge is the stand-in, whose log lines are recorded.
 */
public final class Game {

    public static final float DELTA = 1 / 60f;
    /** Bridge log lines and sound calls ("play fire.wav", "pause bgm_classic.ogg"). */
    public static final List<String> log = new CopyOnWriteArrayList<>();

    private static HeadlessApplication app;
    private static InputProcessor input;
    public static boolean exited;
    public static float delta = DELTA;

    public final BulletBlast game = new BulletBlast(new StandInOsBridge());
    public final ScreenManager screens;
    /** Game seconds rendered so far. */
    public float elapsed;

    public Game() {
        setUp();
        Gdx.app.getPreferences("BulletBlast").clear();
        Gdx.app.getPreferences("BulletBlast").flush();
        Timer.instance().clear();
        log.clear();
        exited = false;
        delta = DELTA;
        Utilities.RANDOM.setSeed(7);
        game.create();
        game.resize(BulletBlast.w, BulletBlast.h);
        screens = game.sharedValues.themeRainbow.getScreenManager();
    }

    private static synchronized void setUp() {
        if (app != null)
            return;
        try {
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            config.updatesPerSecond = -1;
            Path prefs = Files.createTempDirectory("bulletblast-prefs");
            config.preferencesDirectory = Path.of(System.getProperty("user.home")).relativize(prefs).toString();
            app = new HeadlessApplication(new ApplicationAdapter() {}, config) {
                {
                    mainLoopThread.join();
                }

                @Override
                public void exit() {
                    exited = true;
                }
            };
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        app.setApplicationLogger(new ApplicationLogger() {
            public void log(String tag, String message) { log.add(message); }
            public void log(String tag, String message, Throwable exception) { log.add(message); }
            public void error(String tag, String message) { }
            public void error(String tag, String message, Throwable exception) { }
            public void debug(String tag, String message) { }
            public void debug(String tag, String message, Throwable exception) { }
        });
        Gdx.gl = Gdx.gl20 = mock(GL20.class, "", (name, args) -> {
            if ((name.equals("glGetShaderiv") && (int) args[1] == GL20.GL_COMPILE_STATUS)
                    || (name.equals("glGetProgramiv") && (int) args[1] == GL20.GL_LINK_STATUS))
                ((IntBuffer) args[2]).put(0, 1);
        });
        Gdx.graphics = new MockGraphics() {
            public float getDeltaTime() { return delta; }
            public int getWidth() { return BulletBlast.w; }
            public int getHeight() { return BulletBlast.h; }
            public BufferFormat getBufferFormat() { return new BufferFormat(8, 8, 8, 8, 16, 0, 0, false); }
        };
        Gdx.input = new MockInput() {
            public void setInputProcessor(InputProcessor processor) { input = processor; }
        };
        Gdx.audio = mock(Audio.class, "", (name, args) -> { });
    }

    private interface Calls {
        void on(String name, Object[] args);
    }

    /**
     * A proxy that answers zero, but a name for new GL objects; the sounds and music it makes
     * log "call file.wav".
     */
    @SuppressWarnings("unchecked")
    private static <T> T mock(Class<T> type, String file, Calls calls) {
        return (T) Proxy.newProxyInstance(Game.class.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Class<?> returns = method.getReturnType();
            if (method.getName().equals("equals")) return proxy == args[0];
            if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
            if (args != null && args[0] instanceof FileHandle)
                return mock(returns, ((FileHandle) args[0]).name(), (n, a) -> log.add(n + " " + ((FileHandle) args[0]).name()));
            calls.on(method.getName(), args);
            return returns == boolean.class ? false : returns == long.class ? 0L : returns == float.class ? 0f
                    : returns == int.class ? (method.getName().startsWith("glCreate") ? 1 : 0)
                    : returns == String.class ? file : null;
        });
    }

    public void frame() {
        elapsed += delta;
        app.executeRunnables();
        game.render();
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++)
            frame();
    }

    public void seconds(float seconds) {
        frames(Math.round(seconds / delta));
    }

    /**
     * Renders until the condition holds; fails after the given seconds of game time (at least
     * one real second, for Timer tasks).
     */
    public void until(BooleanSupplier condition, float seconds) {
        long realEnd = System.currentTimeMillis() + 1500;
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i * delta > seconds && System.currentTimeMillis() > realEnd)
                throw new AssertionError("not reached in " + seconds + " s");
            frame();
            if (i * delta > seconds)
                sleep(10);
        }
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the game and renders until the main menu is up. */
    public static Game atMenu() {
        Game game = new Game();
        game.until(() -> game.screen() instanceof SMain, 10);
        return game;
    }

    /** Starts a classic game from the menu, as the mode select does. */
    public static Game inGame() {
        Game game = atMenu();
        game.screens.setScreen(new SInGame());
        game.frame();
        return game;
    }

    /** A still enemy at a point, as the spawner would make one. */
    public SEEnemy enemyAt(float x, float y) {
        SEEnemy enemy = new SEEnemy(screens);
        enemy.setPosition(x, y);
        enemy.start();
        return enemy;
    }

    public Screen screen() {
        return screens.getCurrentScreen();
    }

    public SharedValues shared() {
        return game.sharedValues;
    }

    public void touchDown(float x, float y) {
        input.touchDown((int) x, (int) (BulletBlast.h - y), 0, Input.Buttons.LEFT);
    }

    public void touchUp(float x, float y) {
        input.touchUp((int) x, (int) (BulletBlast.h - y), 0, Input.Buttons.LEFT);
    }

    /** A tap at a world point, then one frame. */
    public void tap(float x, float y) {
        touchDown(x, y);
        touchUp(x, y);
        frame();
    }

    /** A tap in the middle of a text's box. */
    public void tap(Text text) {
        Rectangle box = text.getBoundingRectangle();
        tap(box.x + box.width / 2, box.y + box.height / 2);
    }

    /** A shot from below at the entity's x, rendered until the bullets are gone. */
    public void shoot(Entity target) {
        tap(target.getX(), 400);
        until(() -> game.getEntityGroups().bullets.isEmpty(), 2);
    }

    public static List<InputProcessor> processors() {
        return List.of(((InputMultiplexer) input).getProcessors().toArray(InputProcessor.class));
    }

    public void back() {
        input.keyDown(Input.Keys.ESCAPE);
    }

    public <T> List<T> all(Class<T> type) {
        return screens.getRenderables().stream().filter(type::isInstance).map(type::cast)
                .filter(e -> !(e instanceof Entity) || ((Entity) e).isRunning()).collect(Collectors.toList());
    }

    /** The running text that shows the string under this key. */
    public Text text(String key) {
        String wanted = game.getResourceManager().getBundle().get(key);
        for (Text text : all(Text.class))
            if (text.getText().equals(wanted))
                return text;
        throw new AssertionError("no text " + wanted);
    }

    public boolean shows(String key) {
        return showsText(game.getResourceManager().getBundle().get(key));
    }

    /** Whether a running text shows exactly this. */
    public boolean showsText(String wanted) {
        return all(Text.class).stream().anyMatch(t -> t.getText().equals(wanted));
    }

    public static long logged(String line) {
        return log.stream().filter(line::equals).count();
    }
}
