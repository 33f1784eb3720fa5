/*
 * Shows the options screen: toggles for music and sound effects, saved classic and survival high
 * scores with leaderboard buttons, and buttons for the tutorial, achievements and credits. All
 * widgets are built once in start and laid out top to bottom. Each row's y is taken from the getY
 * of the element above it, so rows move together. Ticks write their state straight to PrefsManager
 * when clicked. Leaderboards and achievements are opened through the OS bridge, while tutorial,
 * credits and back switch screens with a fade. tick does nothing, and stop kills each widget.
 */
package com.garlalia.bulletblast.screen;

import com.garlalia.bulletblast.BulletBlast;
import com.garlalia.bulletblast.PrefsManager;
import com.garlalia.bulletblast.Utilities;
import com.garlalia.bulletblast.entity.ClickableText;
import com.garlalia.bulletblast.entity.ClickableTick;
import com.garlalia.bulletblast.entity.EFade;
import com.garlalia.bulletblast.entity.Text;
import com.garlalia.bulletblast.interfaces.OnClickListener;
import com.garlalia.bulletblast.interfaces.Screen;

import java.util.Locale;

public class SOptions extends Screen {
  private ClickableText back;
  private Text enableMusic;
  private Text enableSoundEffect;
  private ClickableTick musicTick;
  private ClickableTick soundTick;
  private ClickableText credits;
  private ClickableText tutorial;
  private Text hs;
  private Text classicHs;
  private Text survivalHs;
  private Text classicHsText;
  private Text survivalHsText;
  private ClickableText classicLeaderboard;
  private ClickableText survivalLeaderboard;
  private ClickableText achievements;

  @Override
  public void start() {
    // Fire is turned off here, unlike on the mode select and survival screens, which enable it.
    Utilities.disableFire(screenManager);
    
    back = new ClickableText(screenManager, getBundle().get("backBtn"));
    back.setCentered(true);
    back.setVerticalCentered(true);
    back.setScale(5);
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
    
    // Shared margin: labels start 30 from the left edge, and right-hand widgets end 30 from the
    // right edge (ticks end 40 from it).
    int offset = 30;
    
    enableMusic = new Text(screenManager, getBundle().get("enableMusic"));
    enableMusic.setScale(6);
    enableMusic.setPosition(offset, BulletBlast.h * 0.85f);
    enableMusic.start();
    
    enableSoundEffect = new Text(screenManager, getBundle().get("enableSoundEffect"));
    enableSoundEffect.setScale(6);
    // Each y below is an earlier element's getY minus a gap, so moving enableMusic moves
    // everything under it. The gaps are 100, 200, 100, 100, 175, 100 and 100, which add up to 875
    // down to the credits.
    enableSoundEffect.setPosition(offset, enableMusic.getY() - 100);
    enableSoundEffect.start();
    
    musicTick = new ClickableTick(screenManager);
    // The tick's own width is subtracted so its right edge lands offset + 10 from the screen edge.
    musicTick.setPosition(BulletBlast.w - musicTick.getBoundingRectangle().getWidth() - offset - 10,
        enableMusic.getY());
    // The starting state comes from the saved preference, so the box matches the current setting
    // on entry.
    musicTick.setChecked(PrefsManager.isMusicEnabled());
    musicTick.setOnClickListener(new OnClickListener() {
      @Override
      public boolean onClick() {
        // Saves the tick's isChecked as it stands when the listener runs, so the preference is
        // written on every click.
        PrefsManager.setMusicEnabled(musicTick.isChecked);
        return true;
      }
    });
    musicTick.start();
    
    soundTick = new ClickableTick(screenManager);
    soundTick.setPosition(BulletBlast.w - soundTick.getBoundingRectangle().getWidth() - offset - 10,
        enableSoundEffect.getY());
    soundTick.setChecked(PrefsManager.isSoundEnabled());
    soundTick.setOnClickListener(new OnClickListener() {
      @Override
      public boolean onClick() {
        PrefsManager.setSoundEnabled(soundTick.isChecked);
        return true;
      }
    });
    soundTick.start();
    
    // hs
    hs = new Text(screenManager, getBundle().get("highscores"));
    hs.setCentered(true);
    // BulletBlast.w / 2 is integer division. It is exact here: 468.
    hs.setPosition(BulletBlast.w / 2, enableSoundEffect.getY() - 200);
    hs.start();
    
    classicHsText = new Text(screenManager, getBundle().get("classicMode"));
    classicHsText.setScale(5);
    classicHsText.setPosition(offset, hs.getY() - 100);
    classicHsText.start();
    
    classicLeaderboard = new ClickableText(screenManager, getBundle().get("leaderboard"));
    classicLeaderboard.setScale(5);
    // The leaderboard button is pinned to the right margin first, because the score beside it is
    // placed from this button's x.
    classicLeaderboard.setPosition(BulletBlast.w - classicLeaderboard.getBoundingRectangle().getWidth()
        - offset, classicHsText.getY());
    classicLeaderboard.setOnClickListener(new OnClickListener() {
      @Override
      public boolean onClick() {
        // Opens the leaderboard through the OS bridge without switching screens.
        getGameInstance().getOsBridge().showClassicLeaderboard();
        return true;
      }
    });
    classicLeaderboard.start();
    
    classicHs = new Text(screenManager, String.valueOf(PrefsManager.getClassicHs()));
    classicHs.setScale(5);
    // The score's own width is taken off the button's x, leaving an offset gap, so a longer number
    // grows leftward.
    classicHs.setPosition(classicLeaderboard.getX() - classicHs.getBoundingRectangle().getWidth()
        - offset, classicHsText.getY());
    classicHs.start();
    
    survivalHsText = new Text(screenManager, getBundle().get("survivalMode"));
    survivalHsText.setScale(5);
    // Reads classicHs.getY(), which is the same y as classicHsText, so the survival row sits 100
    // below the classic row.
    survivalHsText.setPosition(offset, classicHs.getY() - 100);
    survivalHsText.start();
    
    survivalLeaderboard = new ClickableText(screenManager, getBundle().get("leaderboard"));
    survivalLeaderboard.setScale(5);
    survivalLeaderboard.setPosition(BulletBlast.w - survivalLeaderboard.getBoundingRectangle().getWidth()
        - offset, survivalHsText.getY());
    survivalLeaderboard.setOnClickListener(new OnClickListener() {
      @Override
      public boolean onClick() {
        getGameInstance().getOsBridge().showSurvivalLeaderboard();
        return true;
      }
    });
    survivalLeaderboard.start();
    
    survivalHs = new Text(screenManager,
        String.format(Locale.ENGLISH, "%.1f", PrefsManager.getSurvivalHs()));
    survivalHs.setScale(5);
    survivalHs.setPosition(survivalLeaderboard.getX() - survivalHs.getBoundingRectangle().getWidth()
        - offset, survivalHsText.getY());
    survivalHs.start();
    // End hs
    
    
    // Tutorial
    tutorial = new ClickableText(screenManager, getBundle().get("replayTutorial"));
    tutorial.setScale(6);
    tutorial.setPosition(BulletBlast.w / 2f, survivalHs.getY() - 175);
    tutorial.setCentered(true);
    // The three bottom buttons share customWidth 620 and are all centred on w / 2.
    tutorial.customWidth = 620;
    tutorial.setOnClickListener(new OnClickListener() {
      @Override
      public boolean onClick() {
        screenManager.setScreen(new STutorial());
        new EFade(screenManager).start();
        return true;
      }
    });
    tutorial.start();
    
    // Achievements
    achievements = new ClickableText(screenManager, getBundle().get("achievements"));
    achievements.setScale(6);
    achievements.setPosition(BulletBlast.w / 2f, tutorial.getY() - 100);
    achievements.setCentered(true);
    achievements.customWidth = 620;
    achievements.setOnClickListener(new OnClickListener() {
      @Override
      public boolean onClick() {
        getGameInstance().getOsBridge().showAchievements();
        return true;
      }
    });
    achievements.start();
    
    // Credits
    credits = new ClickableText(screenManager, getBundle().get("credits"));
    credits.setScale(6);
    credits.setPosition(BulletBlast.w / 2f, achievements.getY() - 100);
    credits.setCentered(true);
    credits.customWidth = 620;
    credits.setOnClickListener(new OnClickListener() {
      @Override
      public boolean onClick() {
        screenManager.setScreen(new SCredits());
        new EFade(screenManager).start();
        return true;
      }
    });
    credits.start();
  }

  @Override
  public void tick() {

  }

  @Override
  public void stop() {
    // Kills every widget made in start. A widget added there needs a matching kill here.
    back.kill();
    enableMusic.kill();
    enableSoundEffect.kill();
    musicTick.kill();
    soundTick.kill();
    tutorial.kill();
    credits.kill();
    hs.kill();
    classicHsText.kill();
    classicHs.kill();
    classicLeaderboard.kill();
    survivalHsText.kill();
    survivalHs.kill();
    survivalLeaderboard.kill();
    achievements.kill();
  }

  @Override
  public boolean onBackPressed() {
    // Same as the back button, plus a click sound.
    screenManager.setScreen(new SMain());
    new EFade(screenManager).start();
    getGameInstance().getSoundManager().click();
    return true;
  }

}
