/*
 * Runs survival mode, where the score is the time survived while enemies push a wall upward. start
 * sets shared game values, creates the spawner, wall, pause button and texts, and then calls reset
 * to begin a run. tick advances the shared time, spawns an orb every 10 units, tracks the live
 * high score and unlocks achievements. When the wall reaches the top, its listener ends the run,
 * saves the score, starts the score blink and calls reset, so runs repeat on the same screen.
 * highscore, hsShown and scoreBlinkTimer are shared between that listener and tick.
 */
package com.garlalia.bulletblast.screen;

import com.garlalia.bulletblast.Achievement;
import com.garlalia.bulletblast.BulletBlast;
import com.garlalia.bulletblast.PrefsManager;
import com.garlalia.bulletblast.S;
import com.garlalia.bulletblast.Utilities;
import com.garlalia.bulletblast.entity.EBulletIndicator;
import com.garlalia.bulletblast.entity.EEnemySpawner;
import com.garlalia.bulletblast.entity.EFade;
import com.garlalia.bulletblast.entity.EPaused;
import com.garlalia.bulletblast.entity.ERainbow;
import com.garlalia.bulletblast.entity.EWall;
import com.garlalia.bulletblast.entity.SEClickable;
import com.garlalia.bulletblast.entity.Text;
import com.garlalia.bulletblast.entity.TxTime;
import com.garlalia.bulletblast.interfaces.OnClickListener;
import com.garlalia.bulletblast.interfaces.Screen;
import com.badlogic.gdx.graphics.Color;

import java.util.Locale;

public class SSurvivalMode extends Screen {
  private EEnemySpawner enemySpawner;
  private TxTime scoreText;
  public EBulletIndicator bulletIndicator;
  private EWall wall;
  private float orbTimer;

  private Text hsText;
  private ERainbow newHsRainbow;
  private Text newHsText;
  private boolean hsShown;
  /**
   * highscore is the value on screen and climbs live during a run. oldhs is the best as of the
   * last save, and saveHs compares against it.
   */
  private float highscore;
  private float oldhs;
  private SEClickable bPause;
  private float scoreBlinkTimer;
  /**
   * Counts resets, including the one at the end of start, so the first ad comes on the 10th call,
   * which is the 9th wall death.
   */
  private int retryCount;
  private boolean achievement20;
  private boolean achievement60;
  
  private static final int showAdAt = 10;

  @Override
  public void start() {
    retryCount = 0;
    getSharedValues().funMode = false;
    achievement20 = false;
    achievement60 = false;
    Utilities.enableFire(screenManager);
    
    getSharedValues().hits = 0; 
    getSharedValues().difficulty = 1.8f;
    getSharedValues().fireManager.maxPlayerBullets = 2;
    getSharedValues().funMode = false;

    oldhs = PrefsManager.getSurvivalHs();
    highscore = oldhs;

    hsText = new Text(screenManager, "");
    hsText.setPosition(BulletBlast.w / 2f, 1248f);
    hsText.setCentered(true);
    hsText.setVerticalCentered(true);
    hsText.setScale(8);
    hsText.setAlpha(0.5f);
    hsText.start();

    newHsRainbow = new ERainbow(screenManager, new Color());
    newHsRainbow.speed = 1;
    newHsRainbow.start();

    newHsText = new Text(screenManager, getBundle().get("newHighscore"));
    newHsText.setScale(6);
    newHsText.setCentered(true);
    newHsText.setColor(newHsRainbow.getColorInstance());
    newHsText.setPosition(BulletBlast.w / 2f, 1248f / 1.5f);

    enemySpawner = new EEnemySpawner(screenManager);
    scoreText = new TxTime(screenManager);

    bulletIndicator = new EBulletIndicator(screenManager);

    bPause = new SEClickable(screenManager, getGameInstance().getResourceManager().tPauseButton);
    bPause.setOnClickListener(new OnClickListener() {
      @Override
      public boolean onClick() {
        // Returning false while already paused stops a second pause overlay from being created.
        if (getSharedValues().paused)
          return false;
        new EPaused(screenManager).start();
        return true;
      }
    });
    bPause.clickableAreaScale = 2;
    bPause.resizeWidth(60);
    bPause.setPosition(60, 60);
    bPause.start();
    
    wall = new EWall(screenManager);
    wall.hardMode = true;
    wall.start();
    wall.setPosition(0, 200);
    wall.setOnReachTopListener(new Runnable() {
      @Override
      public void run() {
        // Order matters: saveHs reads the run's time, so it must run before reset zeroes it. A
        // blink timer of 1 keeps the final time frozen on the score text while it flashes.
        enemySpawner.halt(1);
        Utilities.clearAllHittables(screenManager);
        getGameInstance().getSoundManager().bigExplosion();
        new EFade(screenManager).start();
        saveHs();
        scoreBlinkTimer = 1f;
        reset();
      }
    });
    
    enemySpawner.start();
    // While the spawner reports isHalting, tick does not advance time, so the clock waits out this
    // halt.
    enemySpawner.halt(2);

    scoreText.start();

    Text readyText = new Text(screenManager, getBundle().get("goodLuck")) {
      float life = 10f;

      @Override
      public void tick() {
        super.tick();
        // life falls by 10 per dts unit, so the text lives for one unit. Above 4 it shows only on
        // odd whole values (9.5 → 9 visible, 8.7 → 8 hidden), then stays solid until it removes
        // itself below 0.
        life -= dts() * 10;
        canRender = life > 4 ? (int) life % 2 != 0 : true;
        if (life < 0) {
          suicide();
        }
      }
    };
    readyText.setCentered(true);
    readyText.setScale(6);
    readyText.setPosition(BulletBlast.w / 2f, 1248f / 1.5f);
    readyText.start();
    
    
    bulletIndicator.setPosition(bPause.getSprite().getBoundingRectangle().getWidth() + 75, 60);
    bulletIndicator.start();

    getSharedValues().themeRainbow.speed = .3f;
    
    getGameInstance().getSoundManager().startHardMode();
    reset();
    // A highscore of 0 means no saved survival score. Setting hsShown to true suppresses the
    // new-highscore message for this first run only, because reset clears it after the next death.
    if (highscore == 0)
      hsShown = true; // Don't show new highscore message.
  }
  
  private void reset() {
    // An orbTimer of 0 makes the first running tick spawn an orb.
    orbTimer = 0;
    getSharedValues().time = 0;
    getSharedValues().powerUpManager.stopAllPowerUps();
    hsShown = false;
    
    if (++retryCount % showAdAt == 0) getGameInstance().getOsBridge().showAd();
  }

  @Override
  public void tick() {
    hsText.setText(getBundle().get("shortHighscore") + " "
        + String.format(Locale.ENGLISH, "%.1f", highscore));

    if (!getSharedValues().paused && !enemySpawner.isHalting) {
      getSharedValues().time += S.d();
      orbTimer -= S.d();
      if (orbTimer <= 0) {
        enemySpawner.spawnOrb();
        // Adding 10 keeps any overshoot: -0.02 becomes 9.98, so orbs stay 10 apart in game time.
        orbTimer += 10;
      }
      
      if (scoreBlinkTimer <= 0) {
        scoreText.setText(String.format(Locale.ENGLISH, "%.1f", getSharedValues().time));
      }

      // Check highscore.
      if (getSharedValues().time > highscore) {
        // Once the old best is passed, highscore follows time on every tick. hsShown limits the
        // jingle and message to once per run.
        highscore = getSharedValues().time;
        // Play the highscore sound effect here.
        if (!hsShown) {
          hsShown = true;
          getGameInstance().getSoundManager().jingle();
          newHsText.start();
        }
      }
      
      // These flags are cleared only in start, not in reset, so each achievement is unlocked at
      // most once per visit to this screen.
      if (!achievement20) {
        if (getSharedValues().time >= 20) {
          achievement20 = true;
          getGameInstance().getOsBridge().unlockAchievement(Achievement.REACHSURVIVAL20);
        }
      }
      if (!achievement60) {
        if (getSharedValues().time >= 60) {
          achievement60 = true;
          getGameInstance().getOsBridge().unlockAchievement(Achievement.REACHSURVIVAL60);
        }
      }
    }
    if (scoreBlinkTimer >= 0) {
      scoreBlinkTimer -= S.d();
    
      // Flips every 0.1 of the timer: 0.95 → 9 is odd, so hidden; 0.85 → 8 is visible. When the
      // timer drops below zero, the new-highscore text is stopped.
      scoreText.canRender = (int)(scoreBlinkTimer * 10) % 2 == 0;
      if (scoreBlinkTimer < 0) {
        newHsText.stop();
      }
    } else {
      scoreText.canRender = true;
    }
  }
  
  
  private void saveHs() {
    if (oldhs < getSharedValues().time) {
      highscore = getSharedValues().time;
      oldhs = highscore;
    }
    // The run's time is passed on whether or not it beat oldhs.
    PrefsManager.saveSurvivalHs(getSharedValues().time);
  }

  @Override
  public void stop() {
    enemySpawner.kill();
    scoreText.kill();
    bulletIndicator.kill();
    bPause.kill();
    hsText.kill();
    newHsText.kill();
    newHsRainbow.kill();
    if (getSharedValues().wall != null) getSharedValues().wall.remove();
    getGameInstance().getSoundManager().stopHardMode();
  }

  @Override
  public boolean onBackPressed() {
    if (!getSharedValues().paused) {
      // Back opens the pause overlay instead of leaving the screen. Returning true in both cases
      // consumes the press.
      bPause.click();
    }
    return true;
  }

}
