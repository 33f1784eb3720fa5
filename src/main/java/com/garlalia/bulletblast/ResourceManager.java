/*
 * Queues every texture, atlas, sound, music track, font and string bundle the game uses into one
 * libGDX AssetManager, then copies each loaded asset into a public field for the rest of the game
 * to read. The expected order is to call loadResources once, then call isLoaded repeatedly until
 * it returns true (each call advances loading), then call finishLoading, after which the fields
 * and getBundle can be used. getProgress can feed a loading display while this happens. Only the
 * orb atlas is loaded and assigned synchronously inside loadResources. dispose frees everything
 * the AssetManager holds and tells the particle effect manager to release its resources as well.
 */
package com.garlalia.bulletblast;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.I18NBundle;

public final class ResourceManager {

    /**
     * Back-reference used only to reach the particle effect manager, while loading and while
     * disposing.
     */
    private BulletBlast gameInstance;
    private AssetManager assetManager;

    public ResourceManager(BulletBlast gameInstance) {
        this.gameInstance = gameInstance;
        assetManager = new AssetManager();
        // Registering the manager with Texture lets libGDX reload managed textures through it
        // after the graphics context is lost.
        Texture.setAssetManager(assetManager);
    }

    // Resources

    public Texture tBanner, tBullet, tArrow, tCross, tPauseButton, tPlayArrow, tBomb, tFont,
            tReverse, tClock, tLaserMortar, tPlusBullet, tStrongBullets, tTripleBullet, tRapidFire;
    /**
     * Every asset field stays null until finishLoading runs, except taOrb, which loadResources
     * assigns.
     */
    public TextureAtlas taEnemy, taOrb, taEnemyX;

    public Sound sFire1, sFire2, sExplosion1, sExplosion2, sExplosion3, sBigExplosion1, sBigExplosion2,
            sCombo2, sCombo3, sCombo4, sCombo5, sCombo6, sComboReset, sBump, sBlip, sLaserShoot1,
            sLaserShoot2, sPowerUp, sPause, sJingle, sIntroJingle, sClick, sBomb;

    public Music mClassicMode, mHardMode;

    public BitmapFont bitmapFont;
    /**
     * Read through getBundle, which returns null until finishLoading has run.
     */
    private I18NBundle bundle;

    /**
     * Only queues loads, which run asynchronously. Apart from the orb atlas, nothing is ready when
     * this returns. Each path queued here must match the one read back in finishLoading, or that
     * get throws.
     */
    public void loadResources() {
        // Textures
        assetManager.load("textures/banner.png", Texture.class);
        assetManager.load("textures/bullet.png", Texture.class);
        assetManager.load("textures/arrow.png", Texture.class);
        assetManager.load("textures/cross.png", Texture.class);
        assetManager.load("textures/pausebutton.png", Texture.class);
        assetManager.load("textures/playarrow.png", Texture.class);
        assetManager.load("textures/bomb.png", Texture.class);
        assetManager.load("textures/enemy.pack", TextureAtlas.class);
        assetManager.load("textures/orb.pack", TextureAtlas.class);
        assetManager.load("textures/enemyx.pack", TextureAtlas.class);

        // Sounds
        assetManager.load("sounds/fire.wav", Sound.class);
        assetManager.load("sounds/fire2.wav", Sound.class);
        assetManager.load("sounds/explosion1.wav", Sound.class);
        assetManager.load("sounds/explosion2.wav", Sound.class);
        assetManager.load("sounds/explosion3.wav", Sound.class);
        assetManager.load("sounds/bigexplosion.wav", Sound.class);
        assetManager.load("sounds/bigexplosion2.wav", Sound.class);
        assetManager.load("sounds/combo2.wav", Sound.class);
        assetManager.load("sounds/combo3.wav", Sound.class);
        assetManager.load("sounds/combo4.wav", Sound.class);
        assetManager.load("sounds/combo5.wav", Sound.class);
        assetManager.load("sounds/combo6.wav", Sound.class);
        assetManager.load("sounds/comboreset.wav", Sound.class);
        assetManager.load("sounds/bump.wav", Sound.class);
        assetManager.load("sounds/blip.wav", Sound.class);
        assetManager.load("sounds/lasershoot.wav", Sound.class);
        assetManager.load("sounds/lasershoot2.wav", Sound.class);
        assetManager.load("sounds/powerup.wav", Sound.class);
        assetManager.load("sounds/pause.wav", Sound.class);
        assetManager.load("sounds/jingle.wav", Sound.class);
        assetManager.load("sounds/introjingle.wav", Sound.class);
        assetManager.load("sounds/click.wav", Sound.class);
        assetManager.load("sounds/bomb.wav", Sound.class);

        // Music
        assetManager.load("sounds/bgm_classic.ogg", Music.class);
        assetManager.load("sounds/bgm_survival.ogg", Music.class);

        // Fonts
        assetManager.load("fonts/font.fnt", BitmapFont.class);

        assetManager.load("textures/powerups/reverse.png", Texture.class);
        assetManager.load("textures/powerups/clock.png", Texture.class);
        assetManager.load("textures/powerups/lasermortar.png", Texture.class);
        assetManager.load("textures/powerups/plusbullet.png", Texture.class);
        assetManager.load("textures/powerups/strongbullets.png", Texture.class);
        assetManager.load("textures/powerups/triplebullet.png", Texture.class);
        assetManager.load("textures/powerups/rapidfire.png", Texture.class);

        assetManager.load("strings/strings", I18NBundle.class);

        // Items needed right away are loaded synchronously
        assetManager.finishLoadingAsset("textures/orb.pack");

        // finishLoadingAsset blocks until this one atlas and its dependencies are loaded, so this
        // get cannot fail. It also means taOrb is set before the particle effect manager's load
        // below runs.
        taOrb = assetManager.get("textures/orb.pack", TextureAtlas.class);

        gameInstance.getParticleEffectManager().loadResources();
    }

    /**
     * Fraction from 0 to 1 of the queue that is done; it only moves while isLoaded keeps calling
     * update.
     */
    public float getProgress() {
        return assetManager.getProgress();
    }

    /**
     * Call this only after isLoaded has returned true, because AssetManager.get throws for any
     * asset that is still loading or was never queued.
     */
    public void finishLoading() {
        tBanner = assetManager.get("textures/banner.png", Texture.class);
        tBullet = assetManager.get("textures/bullet.png", Texture.class);
        tArrow = assetManager.get("textures/arrow.png", Texture.class);
        tCross = assetManager.get("textures/cross.png", Texture.class);
        tPauseButton = assetManager.get("textures/pausebutton.png", Texture.class);
        tPlayArrow = assetManager.get("textures/playarrow.png", Texture.class);
        tBomb = assetManager.get("textures/bomb.png", Texture.class);

        // No load call queues this path directly, so this get succeeds only if loading
        // fonts/font.fnt pulled the texture in as a dependency.
        tFont = assetManager.get("fonts/font.png", Texture.class);

        taEnemy = assetManager.get("textures/enemy.pack", TextureAtlas.class);
        taEnemyX = assetManager.get("textures/enemyx.pack", TextureAtlas.class);

        sFire1 = assetManager.get("sounds/fire.wav", Sound.class);
        sFire2 = assetManager.get("sounds/fire2.wav", Sound.class);
        sExplosion1 = assetManager.get("sounds/explosion1.wav", Sound.class);
        sExplosion2 = assetManager.get("sounds/explosion2.wav", Sound.class);
        sExplosion3 = assetManager.get("sounds/explosion3.wav", Sound.class);
        sBigExplosion1 = assetManager.get("sounds/bigexplosion.wav", Sound.class);
        sBigExplosion2 = assetManager.get("sounds/bigexplosion2.wav", Sound.class);
        sCombo2 = assetManager.get("sounds/combo2.wav", Sound.class);
        sCombo3 = assetManager.get("sounds/combo3.wav", Sound.class);
        sCombo4 = assetManager.get("sounds/combo4.wav", Sound.class);
        sCombo5 = assetManager.get("sounds/combo5.wav", Sound.class);
        sCombo6 = assetManager.get("sounds/combo6.wav", Sound.class);
        sComboReset = assetManager.get("sounds/comboreset.wav", Sound.class);
        sBump = assetManager.get("sounds/bump.wav", Sound.class);
        sBlip = assetManager.get("sounds/blip.wav", Sound.class);
        sLaserShoot1 = assetManager.get("sounds/lasershoot.wav", Sound.class);
        sLaserShoot2 = assetManager.get("sounds/lasershoot2.wav", Sound.class);
        sPowerUp = assetManager.get("sounds/powerup.wav", Sound.class);
        sPause = assetManager.get("sounds/pause.wav", Sound.class);
        sJingle = assetManager.get("sounds/jingle.wav", Sound.class);
        sIntroJingle = assetManager.get("sounds/introjingle.wav", Sound.class);
        sClick = assetManager.get("sounds/click.wav", Sound.class);
        sBomb = assetManager.get("sounds/bomb.wav", Sound.class);

        mClassicMode = assetManager.get("sounds/bgm_classic.ogg", Music.class);
        mHardMode = assetManager.get("sounds/bgm_survival.ogg", Music.class);

        bitmapFont = assetManager.get("fonts/font.fnt", BitmapFont.class);

        tReverse = assetManager.get("textures/powerups/reverse.png", Texture.class);
        tClock = assetManager.get("textures/powerups/clock.png", Texture.class);
        tLaserMortar = assetManager.get("textures/powerups/lasermortar.png", Texture.class);
        tPlusBullet = assetManager.get("textures/powerups/plusbullet.png", Texture.class);
        tStrongBullets = assetManager.get("textures/powerups/strongbullets.png", Texture.class);
        tTripleBullet = assetManager.get("textures/powerups/triplebullet.png", Texture.class);
        tRapidFire = assetManager.get("textures/powerups/rapidfire.png", Texture.class);

        bundle = assetManager.get("strings/strings", I18NBundle.class);
    }

    public I18NBundle getBundle() {
        return bundle;
    }

    /**
     * Disposing the AssetManager unloads every asset it loaded, so all the public fields above
     * then point at disposed objects and must not be used.
     */
    public void dispose() {
        assetManager.dispose();

        gameInstance.getParticleEffectManager().releaseResources();
    }

    /**
     * Each call lets the AssetManager do one slice of work and returns true only once the whole
     * queue is finished. It must be called repeatedly, for example once per frame, for loading to
     * make progress.
     */
    public boolean isLoaded() {
        return assetManager.update();
    }
}
