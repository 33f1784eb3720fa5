/*
 * Reads and writes the game's saved settings and best scores in libGDX preferences, and forwards
 * scores and score-based achievements to the platform bridge. Every setter flushes at once so
 * values survive the app closing. The classic best score is stored encoded as its square plus a
 * constant and is decoded when read.
 */
package com.garlalia.bulletblast;

import com.garlalia.bulletblast.interfaces.IOsBridge;
import com.garlalia.bulletblast.screen.SModeSelect;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class PrefsManager {
    /**
     * Built when the class first loads, so Gdx.app has to exist by then.
     */
    private static final Preferences prefs = Gdx.app.getPreferences("BulletBlast");
    private static final String key_hs = "hs";
    private static final String key_hs_survival = "hs_survival";
    private static final String key_musicEnabled = "musicEnabled";
    private static final String key_soundEnabled = "soundEnabled";
    static IOsBridge bridge;
    private static final String key_tutorialPlayed = "tutorialPlayed";

    public static int getClassicHs() {
        // A missing key defaults to the constant itself, which decodes to 0.
        long storedHs = prefs.getLong(key_hs,SharedValues.magicNumber);
        double calc = Math.sqrt(storedHs - SharedValues.magicNumber);
        // A stored value whose offset isn't a perfect square reads as 0: an offset of 900 gives
        // 30, but 901 gives about 30.017 and so returns 0.
        return calc%1==0?(int)calc:0;
    }

    public static void saveClassicHs(int hs) {
        if (hs > getClassicHs()) {
            // Only a new best is written; a score of 30, for example, is stored as 900 plus the
            // constant.
            prefs.putLong(key_hs,hs*hs+SharedValues.magicNumber);
            prefs.flush();
        }
        // The score is submitted and checked against the unlock thresholds on every call, even
        // when it isn't a new best.
        bridge.submitClassicScore(hs);
        if (hs >= SModeSelect.funUnlockAt)
            bridge.unlockAchievement(Achievement.UNLOCKFUN);
        if (hs >= SModeSelect.survivalUnlockAt)
            bridge.unlockAchievement(Achievement.UNLOCKSURVIVAL);

    }

    public static float getSurvivalHs() {
        return prefs.getFloat(key_hs_survival,0f);
    }

    /**
     * Stored as a plain float; as with the classic score, it is submitted even when it isn't a new
     * best.
     */
    public static void saveSurvivalHs(float hs) {
        if (hs > getSurvivalHs()) {
            prefs.putFloat(key_hs_survival,hs);
            prefs.flush();
        }
        bridge.submitSurvivalScore(hs);
    }

    public static boolean isMusicEnabled() {
        return prefs.getBoolean(key_musicEnabled, true);
    }

    public static void setMusicEnabled(boolean musicEnabled) {
        prefs.putBoolean(key_musicEnabled, musicEnabled);
        prefs.flush();
    }

    public static boolean isSoundEnabled() {
        return prefs.getBoolean(key_soundEnabled, true);
    }

    public static void setSoundEnabled(boolean soundEnabled) {
        prefs.putBoolean(key_soundEnabled, soundEnabled);
        prefs.flush();
    }

    public static boolean isTutorialPlayed() {
        return prefs.getBoolean(key_tutorialPlayed, false);
    }

    public static void setTutorialPlayed(boolean tutorialPlayed) {
        prefs.putBoolean(key_tutorialPlayed, tutorialPlayed);
        prefs.flush();
    }
}
