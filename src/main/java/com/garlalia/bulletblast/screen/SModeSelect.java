/*
 * Shows the mode-choice screen, where the player shoots one of three text targets to pick classic,
 * fun or survival, or taps back to return to the main screen. start builds every entity and covers
 * locked modes with blockers according to the saved classic high score. Hitting a blocker fills
 * blockText and arms blockTextTimer, and tick counts that timer down to flash and then hide the
 * message. stop kills what start created, skipping blockers that were never made.
 */
package com.garlalia.bulletblast.screen;

import com.garlalia.bulletblast.BulletBlast;
import com.garlalia.bulletblast.PrefsManager;
import com.garlalia.bulletblast.S;
import com.garlalia.bulletblast.Utilities;
import com.garlalia.bulletblast.entity.ClickableText;
import com.garlalia.bulletblast.entity.EBlocker;
import com.garlalia.bulletblast.entity.EFade;
import com.garlalia.bulletblast.entity.Entity;
import com.garlalia.bulletblast.entity.HittableText;
import com.garlalia.bulletblast.entity.Text;
import com.garlalia.bulletblast.interfaces.OnClickListener;
import com.garlalia.bulletblast.interfaces.Screen;

public class SModeSelect extends Screen {
  /**
   * Classic high scores below these thresholds put a blocker over the matching mode in start. The
   * same numbers are filled into the unlock messages.
   */
  public static final int funUnlockAt = 50;
  public static final int survivalUnlockAt = 150;

  private ClickableText back;
  private HittableText classicMode;
  private HittableText funMode;
  private HittableText survivalMode;
  private Text infoText;
  private EBlocker survivalModeBlocker;
  private EBlocker funModeBlocker;
  private Text blockText;
  /**
   * Countdown set to 3 on each blocked hit. tick flashes the message while it is above 2.5 and
   * stops the message once it runs out.
   */
  private float blockTextTimer;

  @Override
  public void start() {
    Utilities.enableFire(screenManager);
    getSharedValues().fireManager.maxPlayerBullets = 2;
  
    infoText = new Text(screenManager, getBundle().get("selectMode"));
    infoText.setCentered(true);
    infoText.setPosition(BulletBlast.w / 2f, BulletBlast.h / 2f * 1.6f);
    infoText.setScale(8);
    infoText.start();
  
    funMode = new HittableText(screenManager, getBundle().get("funMode")) {
      @Override
      public void onHit(Entity bullet) {
        // The flag is written before the screen switch. The survival handler leaves it alone
        // because SSurvivalMode.start clears it itself.
        getSharedValues().funMode = true;
        SModeSelect.this.screenManager.setScreen(new SInGame());
        new EFade(SModeSelect.this.screenManager).start();
        super.onHit(bullet);
      }
    };
    // Fun and survival sit at 0.8 of 1248 (998.4), at 18% and 82% of the width. Classic sits
    // lower, at 2/3 of 1248 (832), in the middle.
    funMode.setTarget(BulletBlast.w * 0.18f, 1248f * .8f);
    funMode.setCentered(true);
    funMode.setVerticalCentered(true);
    funMode.setScale(5);
    funMode.customWidth = 230;
    funMode.start();
    
  
    classicMode = new HittableText(screenManager, getBundle().get("classicMode")) {
      @Override
      public void onHit(Entity bullet) {
        getSharedValues().funMode = false;
        SModeSelect.this.screenManager.setScreen(new SInGame());
        new EFade(SModeSelect.this.screenManager).start();
        super.onHit(bullet);
      }
    };
    classicMode.setTarget(BulletBlast.w / 2f, 1248f * 2 / 3);
    classicMode.setCentered(true);
    classicMode.setVerticalCentered(true);
    classicMode.setScale(5);
    classicMode.customWidth = 230;
    classicMode.start();
    
    survivalMode = new HittableText(screenManager, getBundle().get("survivalMode")) {
      @Override
      public void onHit(Entity bullet) {
        new EFade(SModeSelect.this.screenManager).start();
        SModeSelect.this.screenManager.setScreen(new SSurvivalMode());
        super.onHit(bullet);
      }
    };
    survivalMode.setTarget(BulletBlast.w * .82f, 1248f * .8f);
    survivalMode.setCentered(true);
    survivalMode.setVerticalCentered(true);
    survivalMode.setScale(5);
    survivalMode.customWidth = 230;
    survivalMode.start();
    
    back = new ClickableText(screenManager, getBundle().get("backBtn"));
    back.setCentered(true);
    back.setVerticalCentered(true);
    back.setScale(5);
    // A centred text is positioned by its centre, so adding half the bounding size puts the
    // button's corner 45 units in from the bottom-left.
    back.setPosition(45 + back.getBoundingRectangle().getWidth() / 2,
      45 + back.getBoundingRectangle().getHeight() / 2);
    back.setOnClickListener(new OnClickListener() {
      @Override
      public boolean onClick() {
        screenManager.setScreen(new SMain());
        new EFade(screenManager).start();
        return true;
      }
    });
    back.start();
    
    
    // Both checks read only the classic high score, so a score of 120 unlocks fun but keeps
    // survival blocked. An unlocked mode leaves its blocker field null, which stop checks for.
    int hs = PrefsManager.getClassicHs();
    if (hs < funUnlockAt) {
      funModeBlocker = new EBlocker(screenManager, funMode);
      funModeBlocker.start();
      
      funModeBlocker.setOnHitListener(new Runnable() {
        @Override
        public void run() {
          // blockText is assigned further down. This runnable reads the field when it runs, not
          // when it is created.
          blockText.setText(getBundle().format("funUnlockMsg", funUnlockAt));
          blockText.start();
          blockText.setAlpha(1f);
          blockTextTimer = 3f;
        }
      });
    }
    if (hs < survivalUnlockAt) {
      survivalModeBlocker = new EBlocker(screenManager, survivalMode);
      survivalModeBlocker.start();
      
      survivalModeBlocker.setOnHitListener(new Runnable() {
        @Override
        public void run() {
          blockText.setText(getBundle().format("survivalUnlockMsg", survivalUnlockAt));
          blockText.start();
          blockText.setAlpha(1f);
          blockTextTimer = 3f;
        }
      });
    }
    
    blockText = new Text(screenManager, "");
    blockText.setPosition(BulletBlast.w / 2f, 1248f/2.5f);
    blockText.setCentered(true);
    blockText.setScale(5);
    blockTextTimer = 0;
  }
  
  @Override
  public void tick() {
    if (blockTextTimer > 0) {
      blockTextTimer -= S.d();
      // The alpha flashes only during the first 0.5 of the 3. For example, 2.93 % 0.1 = 0.03 gives
      // 1, while 2.87 gives 0.07 and so 0.5.
      if (blockTextTimer > 2.5f) {
        blockText.setAlpha(blockTextTimer % .1f < .05f ? 1f : 0.5f);
      }
    } else if (blockText.isRunning()) {
      blockText.stop();
      blockTextTimer = 0;
    }
  }

  @Override
  public void stop() {
    infoText.kill();
    funMode.kill();
    classicMode.kill();
    survivalMode.kill();
    back.kill();
    blockText.kill();
    
    if (funModeBlocker != null) funModeBlocker.kill();
    if (survivalModeBlocker != null) survivalModeBlocker.kill();
  }

  @Override
  public boolean onBackPressed() {
    // Takes the same route as the back button, plus the click sound.
    screenManager.setScreen(new SMain());
    new EFade(screenManager).start();
    getGameInstance().getSoundManager().click();
    return true;
  }
}
