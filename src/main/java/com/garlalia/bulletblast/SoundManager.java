/*
 * Plays the game's sound effects and background music from the clips ResourceManager loaded, so
 * every method needs ResourceManager.finishLoading to have run first. Effect methods do nothing
 * when sound is disabled in PrefsManager, and the music start methods do nothing when music is
 * disabled. The music pause and stop methods always act. Several effects pick randomly between
 * variants, several take their pitch from SharedValues.gameSpeed, and several stop the clip before
 * replaying it.
 */
package com.garlalia.bulletblast;

import com.badlogic.gdx.audio.Music;

public final class SoundManager {

    private BulletBlast gameInstance;

    /**
     * Package-private, so only code in this package can create it.
     */
    SoundManager(BulletBlast gameInstance) {
        this.gameInstance = gameInstance;
    }

    /**
     * Plain fire uses pitch 1 rather than the game speed.
     */
    public void fire() {
        fire(1f);
    }

    public void fire(float pitch) {
        if(PrefsManager.isSoundEnabled()) {
            float volume = 1f;
            // Picks one of the two fire clips, each with equal chance.
            if(Utilities.RANDOM.nextBoolean())
                this.gameInstance.getResourceManager().sFire1.play(volume, pitch, 0);
            else
                this.gameInstance.getResourceManager().sFire2.play(volume, pitch, 0);
        }
    }

    public void explosion() {
        // The default pitch follows gameSpeed, so faster play sounds higher.
        explosion(this.gameInstance.getSharedValues().gameSpeed);
    }

    public void explosion(float pitch) {
        if(PrefsManager.isSoundEnabled()) {
            float volume = 0.6f;
            // nextInt(3) yields 0, 1 or 2, one value per explosion clip, each equally likely.
            switch(Utilities.RANDOM.nextInt(3)) {
                case 0:
                    this.gameInstance.getResourceManager().sExplosion1.play(volume, pitch, 0);
                    break;
                case 1:
                    this.gameInstance.getResourceManager().sExplosion2.play(volume, pitch, 0);
                    break;
                case 2:
                    this.gameInstance.getResourceManager().sExplosion3.play(volume, pitch, 0);
                    break;
            }
        }
    }

    public void bigExplosion(float pitch) {
        if(PrefsManager.isSoundEnabled()) {
            // libGDX Sound.stop ends every playing instance of that clip, so at most one big
            // explosion is heard at a time.
            this.gameInstance.getResourceManager().sBigExplosion1.stop();
            this.gameInstance.getResourceManager().sBigExplosion2.stop();
            float volume = 1f;
            // The requested pitch is scaled by game speed; for example, gameSpeed 1.5 and pitch 1
            // play at 1.5.
            float _pitch = this.gameInstance.getSharedValues().gameSpeed * pitch;
            if(Utilities.RANDOM.nextBoolean())
                this.gameInstance.getResourceManager().sBigExplosion1.play(volume, _pitch, 0);
            else
                this.gameInstance.getResourceManager().sBigExplosion2.play(volume, _pitch, 0);
        }
    }

    public void bigExplosion() {
        bigExplosion(1f);
    }

    public void bomb() {
        if(PrefsManager.isSoundEnabled()) {
            this.gameInstance.getResourceManager().sBomb.stop();
            float volume = 1f;
            float pitch = this.gameInstance.getSharedValues().gameSpeed;
            this.gameInstance.getResourceManager().sBomb.play(volume, pitch, 0);
        }
    }

    public void combo(int combo) {
        // Counts of 1 or less are silent. Counts 2 to 5 each have their own clip, and anything
        // higher reuses the sixth clip; for example, combo 9 plays sCombo6.
        if(PrefsManager.isSoundEnabled() && combo > 1) {
            float volume = 0.7f;
            // Stopping all combo clips first keeps a new combo step from overlapping the previous
            // one.
            stopComboSounds();
            switch(combo) {
                case 2:
                    this.gameInstance.getResourceManager().sCombo2.play(volume);
                    break;
                case 3:
                    this.gameInstance.getResourceManager().sCombo3.play(volume);
                    break;
                case 4:
                    this.gameInstance.getResourceManager().sCombo4.play(volume);
                    break;
                case 5:
                    this.gameInstance.getResourceManager().sCombo5.play(volume);
                    break;
                default:
                    this.gameInstance.getResourceManager().sCombo6.play(volume);
                    break;
            }
        }
    }

    private void stopComboSounds() {
        this.gameInstance.getResourceManager().sCombo2.stop();
        this.gameInstance.getResourceManager().sCombo3.stop();
        this.gameInstance.getResourceManager().sCombo4.stop();
        this.gameInstance.getResourceManager().sCombo5.stop();
        this.gameInstance.getResourceManager().sCombo6.stop();
        this.gameInstance.getResourceManager().sComboReset.stop();
    }

    public void bump(boolean right, float pitch) {
        if(PrefsManager.isSoundEnabled()) {
            this.gameInstance.getResourceManager().sBump.stop();
            float volume = 0.13f;
            // Pans slightly toward the side that was hit; 0.2 keeps the sound near center.
            float pan = (right) ? .2f : -.2f;
            this.gameInstance.getResourceManager().sBump.play(volume, pitch, pan);
        }
    }

    /**
     * Same clip and volume as bump(boolean, float), but centered and at pitch 1.
     */
    public void bump() {
        if(PrefsManager.isSoundEnabled()) {
            this.gameInstance.getResourceManager().sBump.stop();
            float volume = 0.13f;
            float pitch = 1f;
            float pan = 0;
            this.gameInstance.getResourceManager().sBump.play(volume, pitch, pan);
        }
    }

    /**
     * Unlike bump, the clip is not stopped first, so rapid blips can overlap.
     */
    public void blip() {
        if(PrefsManager.isSoundEnabled()) {
            float volume = 0.3f;
            float pitch = this.gameInstance.getSharedValues().gameSpeed;
            this.gameInstance.getResourceManager().sBlip.play(volume, pitch, 0);
        }
    }

    public void laserShoot() {
        laserShoot(this.gameInstance.getSharedValues().gameSpeed);
    }

    public void laserShoot(float pitch) {
        if(PrefsManager.isSoundEnabled()) {
            this.gameInstance.getResourceManager().sLaserShoot1.stop();
            this.gameInstance.getResourceManager().sLaserShoot2.stop();
            float volume = 1f;
            if(Utilities.RANDOM.nextBoolean())
                this.gameInstance.getResourceManager().sLaserShoot1.play(volume, pitch, 0);
            else
                this.gameInstance.getResourceManager().sLaserShoot2.play(volume, pitch, 0);
        }
    }

    public void powerUp() {
        if(PrefsManager.isSoundEnabled()) {
            this.gameInstance.getResourceManager().sPowerUp.stop();
            float volume = 0.35f;
            this.gameInstance.getResourceManager().sPowerUp.play(volume, 1, 0);
        }
    }

    public void pause() {
        if(PrefsManager.isSoundEnabled()) {
            float volume = 0.7f;
            this.gameInstance.getResourceManager().sPause.play(volume, 1, 0);
        }
    }

    public void jingle() {
        if(PrefsManager.isSoundEnabled()) {
            float volume = 0.7f;
            this.gameInstance.getResourceManager().sJingle.play(volume, 1, 0);
        }
    }

    public void introjingle() {
        if(PrefsManager.isSoundEnabled()) {
            float volume = 0.7f;
            this.gameInstance.getResourceManager().sIntroJingle.play(volume, 1, 0);
        }
    }

    public void click() {
        if(PrefsManager.isSoundEnabled()) {
            float volume = 0.7f;
            this.gameInstance.getResourceManager().sClick.play(volume, 1, 0);
        }
    }

    public void startClassicMode() {
        // Loops at volume 0.3. Because libGDX Music.play resumes a paused stream, this also
        // continues after pauseClassicMode.
        if(PrefsManager.isMusicEnabled()) {
            Music music = this.gameInstance.getResourceManager().mClassicMode;
            music.setVolume(0.3f);
            music.setLooping(true);
            music.play();
        }
    }

    /**
     * Not gated by the music preference, so the track can be paused even after the setting was
     * turned off.
     */
    public void pauseClassicMode() {
        Music music = this.gameInstance.getResourceManager().mClassicMode;
        music.pause();
    }

    public void stopClassicMode() {
        Music music = this.gameInstance.getResourceManager().mClassicMode;
        music.stop();
    }

    /**
     * Same as startClassicMode, but with the hard-mode track at volume 0.27.
     */
    public void startHardMode() {
        if(PrefsManager.isMusicEnabled()) {
            Music music = this.gameInstance.getResourceManager().mHardMode;
            music.setLooping(true);
            music.setVolume(0.27f);
            music.play();
        }
    }

    public void pauseHardMode() {
        Music music = this.gameInstance.getResourceManager().mHardMode;
        music.pause();
    }

    /**
     * libGDX Music.stop rewinds the stream, so the next startHardMode plays from the beginning
     * instead of resuming.
     */
    public void stopHardMode() {
        Music music = this.gameInstance.getResourceManager().mHardMode;
        music.stop();
    }
}
