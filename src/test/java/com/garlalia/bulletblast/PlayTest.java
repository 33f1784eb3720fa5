/*
 * Plays the game through the headless Game harness. Each test builds a fresh Game, which clears
 * preferences, the log and Timer tasks, then drives it with taps, back presses and frames,
 * checking the screen, running entities, stored preferences and the lines the bridge and audio
 * mocks add to Game.log. Taps take world coordinates on the 936x1664 board with y up. Waits on
 * Timer tasks go through until, which can spend real time.
 */
package com.garlalia.bulletblast;

import com.garlalia.bulletblast.entity.ClickableTick;
import com.garlalia.bulletblast.entity.EFade;
import com.garlalia.bulletblast.entity.EPaused;
import com.garlalia.bulletblast.entity.EEnemySpawner;
import com.garlalia.bulletblast.entity.ERainbow;
import com.garlalia.bulletblast.entity.SEClickable;
import com.garlalia.bulletblast.entity.SEEnemy;
import com.garlalia.bulletblast.entity.SENoAmmoIndicator;
import com.garlalia.bulletblast.entity.SEOrb;
import com.garlalia.bulletblast.entity.SLoadingBar;
import com.garlalia.bulletblast.entity.Text;
import com.garlalia.bulletblast.screen.SCredits;
import com.garlalia.bulletblast.screen.SGameOver;
import com.garlalia.bulletblast.screen.SInGame;
import com.garlalia.bulletblast.screen.SLoading;
import com.garlalia.bulletblast.screen.SMain;
import com.garlalia.bulletblast.screen.SModeSelect;
import com.garlalia.bulletblast.screen.SOptions;
import com.garlalia.bulletblast.screen.SSurvivalMode;
import com.garlalia.bulletblast.screen.STutorial;
import com.badlogic.gdx.graphics.Color;
import org.junit.jupiter.api.Test;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

/**
 * One test for each thing the game offers, played through the running game.
 */
class PlayTest {

    /**
     * The first frame adds the loading bar, and the menu arrives with one jingle and one fade. The
     * arrow is the first running SEClickable; five frames must move it along x.
     */
    @Test
    void startOpensLoadingThenMenuWithJingleAndFade() {
        Game g = new Game();
        assertInstanceOf(SLoading.class, g.screen());
        g.frame();
        assertEquals(1, g.all(SLoadingBar.class).size());
        g.until(() -> g.screen() instanceof SMain, 10);
        assertEquals(1, Game.logged("play introjingle.wav"));
        assertEquals(1, g.all(EFade.class).size());
        assertTrue(g.all(Text.class).stream().anyMatch(t -> t.getText().endsWith(" 0.9.2")));
        SEClickable arrow = g.all(SEClickable.class).get(0);
        float x = arrow.getX();
        g.frames(5);
        assertNotEquals(x, arrow.getX());
    }

    @Test
    void menuPlaysTutorialFirstThenModeSelectOptionsAndBackQuits() {
        Game first = Game.atMenu();
        first.tap(468, 900);
        assertInstanceOf(STutorial.class, first.screen());

        Game g = Game.atMenu();
        // Preferences are set after atMenu, because the Game constructor clears them; with the
        // tutorial marked as played the menu tap opens the mode select.
        PrefsManager.setTutorialPlayed(true);
        g.tap(100, 500);
        assertInstanceOf(SModeSelect.class, g.screen());
        g.back();
        g.frame();
        g.tap(g.text("options"));
        assertInstanceOf(SOptions.class, g.screen());
        g.back();
        assertFalse(Game.exited);
        g.back();
        assertTrue(Game.exited);
    }

    /**
     * Five taps move the tutorial from tutorial1 to tutorial2, a one-second hold comes before
     * tutorial4, the wall exists by then, and the played flag turns true only once the classic
     * game is up.
     */
    @Test
    void tutorialRunsItsScenesThenStartsClassicGame() {
        Game g = Game.atMenu();
        g.tap(468, 900);
        g.seconds(1.1f);
        assertTrue(g.shows("tutorial1"));
        for (int i = 0; i < 5; i++) {
            g.tap(468, 400);
            g.seconds(0.5f);
        }
        assertTrue(g.shows("tutorial2"));
        g.until(() -> g.shows("tutorial3"), 30);
        g.touchDown(468, 400);
        g.seconds(1);
        g.touchUp(468, 400);
        g.until(() -> g.shows("tutorial4"), 30);
        assertNotNull(g.shared().wall);
        g.until(() -> g.shows("tutorial5"), 30);
        assertFalse(PrefsManager.isTutorialPlayed());
        g.until(() -> g.screen() instanceof SInGame, 40);
        assertTrue(PrefsManager.isTutorialPlayed());
    }

    /**
     * shoot taps at the target's x from y 400 and waits for the bullets to clear. With no scores
     * saved, fun shows its unlock message with 50 and survival stays locked; classic starts a
     * game.
     */
    @Test
    void modeSelectPicksByShotAndKeepsLockedModesBehindBlockers() {
        Game g = Game.atMenu();
        PrefsManager.setTutorialPlayed(true);
        g.tap(468, 900);
        g.seconds(1.5f);
        g.shoot(g.text("funMode"));
        assertInstanceOf(SModeSelect.class, g.screen());
        assertTrue(g.showsText(g.game.getResourceManager().getBundle().format("funUnlockMsg", 50)));
        g.shoot(g.text("survivalMode"));
        assertInstanceOf(SModeSelect.class, g.screen());
        g.shoot(g.text("classicMode"));
        assertInstanceOf(SInGame.class, g.screen());
        assertFalse(g.shared().funMode);

        Game unlocked = Game.atMenu();
        PrefsManager.setTutorialPlayed(true);
        // A saved classic best of 150 opens survival for the second Game.
        PrefsManager.saveClassicHs(150);
        unlocked.tap(468, 900);
        unlocked.seconds(1.5f);
        unlocked.shoot(unlocked.text("survivalMode"));
        assertInstanceOf(SSurvivalMode.class, unlocked.screen());
    }

    /**
     * One tap fires one bullet; a second tap while it is still out brings up one no-ammo
     * indicator.
     */
    @Test
    void classicGameFiresScoresAndEndsWhenTheWallReachesTheTop() {
        Game g = Game.inGame();
        g.tap(468, 400);
        assertEquals(1, g.game.getEntityGroups().playerBullets.size());
        g.tap(468, 400);
        assertEquals(1, g.all(SENoAmmoIndicator.class).size());
        g.until(() -> g.game.getEntityGroups().playerBullets.isEmpty(), 2);

        SEEnemy target = g.enemyAt(300, 900);
        g.shoot(target);
        assertFalse(target.isLiving());
        assertEquals(1, g.shared().hits);

        // An enemy placed 20 above the wall pushes it up by more than 100 within two frames, and
        // the spawner keeps enemies coming.
        float wallY = g.shared().wall.getY();
        g.enemyAt(600, wallY + 20);
        g.frames(2);
        assertTrue(g.shared().wall.getY() > wallY + 100);
        g.until(() -> !g.all(SEEnemy.class).isEmpty(), 5);

        // 1665 is one past the 1664 world height; a single frame then ends the game and clears
        // every enemy.
        g.shared().wall.setY(1665);
        g.frame();
        assertInstanceOf(SGameOver.class, g.screen());
        assertTrue(g.all(SEEnemy.class).isEmpty());
    }

    /**
     * Orbs are gathered into a set each frame because one may be gone before a later check; five
     * patterns must have shown at least four distinct orbs.
     */
    @Test
    void funModeHasNoWallAnOrbAfterEveryPatternAndAnAdEvery120Seconds() {
        Game g = Game.atMenu();
        g.shared().funMode = true;
        g.screens.setScreen(new SInGame());
        g.frame();
        assertNull(g.shared().wall);
        float start = g.elapsed;
        EEnemySpawner spawner = g.all(EEnemySpawner.class).get(0);
        Set<SEOrb> orbs = new HashSet<>();
        g.until(() -> {
            orbs.addAll(g.all(SEOrb.class));
            return spawner.getPatternCount() >= 5;
        }, 60);
        assertTrue(orbs.size() >= 4);

        // A 0.25 s frame speeds the wait; elapsed minus start is game time since the mode began,
        // so the first call stops just short of 120 s and the second crosses it.
        Game.delta = 0.25f;
        g.seconds(119.5f - (g.elapsed - start));
        assertEquals(0, Game.logged("showAd"));
        g.seconds(2);
        assertEquals(1, Game.logged("showAd"));
    }

    /**
     * An enemy dropping at 600 units per second ends the run within a second: the clock restarts
     * lower, and the best is saved, sent to the bridge and shown with one decimal.
     */
    @Test
    void survivalTimesARunSavesTheBestAndRestartsTheClockOnTheFirstHit() {
        Game g = Game.atMenu();
        g.screens.setScreen(new SSurvivalMode());
        g.seconds(2);
        assertFalse(g.shows("newHighscore"));
        float time = g.shared().time;
        assertTrue(time > 0.5f);
        SEEnemy enemy = g.enemyAt(468, 300);
        enemy.speedY = -600;
        g.until(() -> g.shared().time < time, 1);
        assertFalse(enemy.isLiving());
        float best = PrefsManager.getSurvivalHs();
        assertTrue(best >= time);
        assertEquals(1, Game.logged("submitSurvivalScore " + best));
        String shown = g.game.getResourceManager().getBundle().get("shortHighscore")
                + String.format(Locale.ENGLISH, " %.1f", best);
        assertTrue(g.showsText(shown));
        g.until(() -> g.shows("newHighscore"), 3);
        assertTrue(g.shared().time > best);
        assertEquals(1, Game.logged("play jingle.wav"));

        assertEquals(0, Game.logged("showAd"));
        for (int run = 0; run < 10; run++)
            g.shared().wall.hit(1, 1);
        assertEquals(1, Game.logged("showAd"));
    }

    /**
     * A 45-hit game ends with a rating prompt; answering yes calls the bridge, after which
     * newHighscore is present but hidden and restart is not yet shown.
     */
    @Test
    void gameOverAsksForARatingRevealsTheNewBestAndShowsAnAdEverySecondGame() {
        Game g = Game.inGame();
        g.shared().hits = 45;
        g.shared().wall.setY(1665);
        g.frame();
        g.tap(g.text("rateYes"));
        assertEquals(1, Game.logged("rateGame"));
        Text newBest = g.text("newHighscore");
        assertFalse(newBest.canRender);
        assertFalse(g.shows("restart"));
        // Copied because getColor returns the live instance, which changes in place once the text
        // is revealed.
        Color before = new Color(newBest.getColor());
        g.until(() -> newBest.canRender, 1);
        assertEquals(1, Game.logged("play jingle.wav"));
        assertNotEquals(before, newBest.getColor());
        g.until(() -> g.shows("restart"), 2);
        assertEquals(45, PrefsManager.getClassicHs());

        for (int game = 1; game <= 2; game++) {
            g.tap(g.text("restart"));
            assertInstanceOf(SInGame.class, g.screen());
            g.shared().wall.setY(1665);
            g.frame();
            assertEquals(game - 1, Game.logged("showAd"));
            g.until(() -> g.shows("restart"), 2);
        }
        assertFalse(g.shows("newHighscore"));
        assertEquals(2, Game.logged("unlockAchievement REACHCLASSIC0"));

        g.tap(g.text("restart"));
        g.shared().wall.setY(1665);
        g.frame();
        g.back();
        // The real-time sleep lets pending Timer tasks come due, so the next frame can run them
        // and reach the menu.
        Game.sleep(1500);
        g.frame();
        assertInstanceOf(SMain.class, g.screen());
        assertFalse(g.shows("restart") || g.shows("mainMenu"));
    }

    /**
     * Entering play starts the classic music once; the tap at 60,60 pauses, pausing the music and
     * freezing a falling enemy for 30 frames.
     */
    @Test
    void pauseFreezesPlayAndMusicResumeRestartsItAndMainMenuSavesTheScore() {
        Game g = Game.inGame();
        assertEquals(1, Game.logged("play bgm_classic.ogg"));
        SEEnemy enemy = g.enemyAt(300, 900);
        enemy.speedY = -300;
        g.frame();
        g.tap(60, 60);
        assertTrue(g.shared().paused);
        assertEquals(1, Game.logged("pause bgm_classic.ogg"));
        float y = enemy.getY();
        g.frames(30);
        assertEquals(y, enemy.getY());
        // Resume plays the music again, so its play count reaches 2, and the enemy moves on the
        // next frame.
        g.tap(g.text("resume"));
        assertFalse(g.shared().paused);
        assertEquals(2, Game.logged("play bgm_classic.ogg"));
        g.frame();
        assertTrue(enemy.getY() < y);

        g.shared().hits = 12;
        // Back during play opens one pause overlay; main menu from it unpauses and saves the 12
        // hits as the classic best.
        g.back();
        g.frame();
        assertEquals(1, g.all(EPaused.class).size());
        g.tap(g.text("mainMenu"));
        assertInstanceOf(SMain.class, g.screen());
        assertFalse(g.shared().paused);
        assertEquals(12, PrefsManager.getClassicHs());
    }

    /**
     * The options screen shows the classic best and a 0.0 survival best; tapping every tick turns
     * music and sound off in preferences.
     */
    @Test
    void optionsStoreAndObeyTheTicksShowBothBestsAndReachTheBridge() {
        Game g = Game.atMenu();
        PrefsManager.saveClassicHs(33);
        g.tap(g.text("options"));
        g.frame();
        assertTrue(g.showsText("33"));
        assertTrue(g.showsText("0.0"));
        for (ClickableTick tick : g.all(ClickableTick.class))
            g.tap(tick);
        assertFalse(PrefsManager.isMusicEnabled());
        assertFalse(PrefsManager.isSoundEnabled());
        // Two running texts carry the leaderboard string and text(key) returns only the first, so
        // both are found by matching the string.
        for (Text leaderboard : g.all(Text.class))
            if (leaderboard.getText().equals(g.text("leaderboard").getText()))
                g.tap(leaderboard);
        g.tap(g.text("achievements"));
        assertEquals(1, Game.logged("showClassicLeaderboard"));
        assertEquals(1, Game.logged("showSurvivalLeaderboard"));
        assertEquals(1, Game.logged("showAchievements"));

        g.tap(g.text("credits"));
        assertInstanceOf(SCredits.class, g.screen());
        g.back();
        g.frame();
        g.tap(g.text("replayTutorial"));
        assertInstanceOf(STutorial.class, g.screen());

        Game.log.clear();
        g.screens.setScreen(new SInGame());
        g.tap(468, 400);
        assertTrue(Game.log.stream().noneMatch(call -> call.startsWith("play ")));
    }

    /**
     * A shot credit line stops, comes back within half a second away from its old x, then slides
     * to within one unit of it.
     */
    @Test
    void creditLinesFlyInCanBeShotAndComeBack() {
        Game g = Game.atMenu();
        g.screens.setScreen(new SCredits());
        g.seconds(1.5f);
        Text line = g.text("creditDef5");
        float x = line.getX();
        g.shoot(line);
        assertFalse(line.isRunning());
        g.until(line::isRunning, 0.5f);
        assertNotEquals(x, line.getX(), 1);
        g.until(() -> Math.abs(line.getX() - x) < 1, 2);

        // Six quick taps fire only five player bullets and raise one no-ammo indicator; back then
        // returns to options without a frame.
        for (int i = 0; i < 6; i++)
            g.tap(30, 400);
        assertEquals(5, g.game.getEntityGroups().playerBullets.size());
        assertEquals(1, g.all(SENoAmmoIndicator.class).size());
        g.back();
        assertInstanceOf(SOptions.class, g.screen());
    }

    /**
     * 300 hits unlock their achievement on the next frame; raising the wall to 1400 and then
     * lowering it to 600 unlocks COMEBACK. Ending the game and declining the rating submits 300
     * and unlocks both modes.
     */
    @Test
    void bridgeReceivesScoresAndAchievements() {
        Game g = Game.inGame();
        g.shared().hits = 300;
        g.frame();
        assertEquals(1, Game.logged("unlockAchievement REACHCLASSIC300"));
        g.shared().wall.setY(1400);
        g.frame();
        g.shared().wall.setY(600);
        g.frame();
        assertEquals(1, Game.logged("unlockAchievement COMEBACK"));
        g.shared().wall.setY(1665);
        g.frame();
        g.tap(g.text("rateNo"));
        assertEquals(1, Game.logged("submitClassicScore 300"));
        assertEquals(1, Game.logged("unlockAchievement UNLOCKFUN"));
        assertEquals(1, Game.logged("unlockAchievement UNLOCKSURVIVAL"));
    }
}
