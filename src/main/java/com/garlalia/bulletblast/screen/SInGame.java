/*
 * Gameplay screen for classic and fun mode. start() resets hits to 0 and difficulty to 0.5, allows
 * one bullet, and creates the spawner, score, pause button, bomb, a blinking ready text and the
 * bullet indicator. In classic mode it also creates a wall whose top-reached listener clears the
 * hittables and switches to SGameOver. While unpaused, tick() raises the difficulty and unlocks
 * each achievement at most once; in fun mode it instead shows an ad each time its timer passes
 * 120.
 */
package com.garlalia.bulletblast.screen;

import com.garlalia.bulletblast.Achievement;
import com.garlalia.bulletblast.BulletBlast;
import com.garlalia.bulletblast.S;
import com.garlalia.bulletblast.Utilities;
import com.garlalia.bulletblast.entity.EBulletIndicator;
import com.garlalia.bulletblast.entity.EEnemySpawner;
import com.garlalia.bulletblast.entity.EPaused;
import com.garlalia.bulletblast.entity.EWall;
import com.garlalia.bulletblast.entity.SEBomb;
import com.garlalia.bulletblast.entity.SEClickable;
import com.garlalia.bulletblast.entity.Text;
import com.garlalia.bulletblast.entity.TxScore;
import com.garlalia.bulletblast.interfaces.OnClickListener;
import com.garlalia.bulletblast.interfaces.Screen;

public class SInGame extends Screen {

	private SEClickable bPause;
	@SuppressWarnings("unused")
	private int oldHits;
	private TxScore scoreText;
	private SEBomb bomb;
	public EBulletIndicator bulletIndicator;
	private EWall wall;
	private EEnemySpawner enemySpawner;

	private boolean achievement300, achievement1000, achievementWallReachedUp, achievementWallReachedDown;

	private float adTimer;
	/**
	 * 60 × 2 = 120, counted in the units S.d() returns.
	 */
	private static final float showAdAt = 60f * 2f;

	@Override
	public void start() {
		adTimer = 0;
		if (!getSharedValues().funMode) {
			achievement300 = false;
			achievement1000 = false;
			achievementWallReachedUp = false;
			achievementWallReachedDown = false;
		} else {
			// Presetting every flag to true means no achievement check in tick() can fire in fun
			// mode.
			achievement300 = true;
			achievement1000 = true;
			achievementWallReachedUp = true;
			achievementWallReachedDown = true;
		}

		Utilities.enableFire(screenManager);
		oldHits = 0;

		getSharedValues().hits = 0;
		getSharedValues().difficulty = 0.5f;

		getSharedValues().fireManager.maxPlayerBullets = 1;

		enemySpawner = new EEnemySpawner(screenManager);

		scoreText = new TxScore(screenManager);

		/**
		 * Pause
		 */
		bPause = new SEClickable(screenManager, getGameInstance().getResourceManager().tPauseButton);
		bPause.setOnClickListener(new OnClickListener() {
			@Override
			public boolean onClick() {
				if (getSharedValues().paused) {
					return false;
				} else {
					new EPaused(screenManager).start();
					return true;
				}
			}
		});
		bPause.clickableAreaScale = 2;
		bPause.resizeWidth(60);
		bPause.setPosition(60, 60);
		bPause.start();

		/**
		 * WALL
		 */
		if (!getSharedValues().funMode) {
			wall = new EWall(screenManager);
			wall.start();
			// The listener is attached after wall.start().
			wall.setOnReachTopListener(new Runnable() {
				@Override
				public void run() {
					Utilities.clearAllHittables(screenManager);
					screenManager.setScreen(new SGameOver());
				}
			});
		}

		enemySpawner.start();

		scoreText.start();

		/**
		 * Bomb
		 */
		bomb = new SEBomb(screenManager);
		bomb.setPosition(BulletBlast.w - bomb.getSprite().getWidth() / 2 - 35,
				bomb.getSprite().getHeight() / 2 + 35);
		bomb.start();

		/**
		 * Ready
		 */
		Text readyText = new Text(screenManager, getBundle().get("ready")) {
			// life drops by 10 per unit of dts(); above 4 the text is hidden whenever the integer
			// part is even, so it blinks until life goes below 0 and it removes itself.
			float life = 10;

			@Override
			public void tick() {
				super.tick();
				life -= dts() * 10;
				canRender = !(life > 4 && ((int) life) % 2 == 0);
				if (life < 0) {
					suicide();
				}
			}
		};
		readyText.setCentered(true);
		readyText.setPosition(BulletBlast.w / 2f, BulletBlast.h / 2f);
		readyText.start();

		bulletIndicator = new EBulletIndicator(screenManager);
		bulletIndicator.setPosition(bPause.getSprite().getBoundingRectangle().getWidth() + 75,
				60);
		bulletIndicator.start();

		getSharedValues().themeRainbow.speed = 0.2f;

		getGameInstance().getSoundManager().startClassicMode();
	}

	@Override
	public void stop() {
		enemySpawner.kill();
		scoreText.kill();
		bulletIndicator.kill();
		bPause.kill();
		bomb.kill();
		// The wall is removed through the shared value rather than the local field, and only when
		// one exists, since fun mode creates none.
		if (getSharedValues().wall != null) {
			getSharedValues().wall.remove();
		}
		getGameInstance().getSoundManager().stopClassicMode();
	}

	@Override
	public boolean onBackPressed() {
		// Back opens the pause overlay unless the game is already paused, and it is always
		// reported as handled.
		if (!getSharedValues().paused)
			bPause.click();
		return true;
	}

	@Override
	public void tick() {
		if (!getSharedValues().paused) {
			// The difficulty d grows by dts()/(100·d), so d² rises by about 1/50 per time unit:
			// 0.5 rises to about 1.0 after 37.5 units, and to about 2.0 after 187.5.
			getSharedValues().difficulty += dts() / (getSharedValues().difficulty * 100);
			if (!achievement300 && getSharedValues().hits >= 300) {
				achievement300 = true;
				getGameInstance().getOsBridge().unlockAchievement(Achievement.REACHCLASSIC300);
			}
			if (!achievement1000 && getSharedValues().hits >= 1000) {
				achievement1000 = true;
				getGameInstance().getOsBridge().unlockAchievement(Achievement.REACHCLASSIC1000);
			}
			if (!getSharedValues().funMode && getSharedValues().wall != null) {
				// The COMEBACK achievement needs the wall first above 80% of the screen height,
				// then later below 40%.
				if (!achievementWallReachedDown && !achievementWallReachedUp
						&& getSharedValues().wall.getY() > BulletBlast.h * 0.8f) {
					achievementWallReachedUp = true;
					System.out.println("up");
				} else if (!achievementWallReachedDown && achievementWallReachedUp
						&& getSharedValues().wall.getY() < BulletBlast.h * 0.4f) {
					achievementWallReachedDown = true;
					getGameInstance().getOsBridge().unlockAchievement(Achievement.COMEBACK);
				}
			} else {
				// This branch runs in fun mode or when no wall exists.
				adTimer += S.d();
				if (adTimer > showAdAt) {
					// Subtracting instead of resetting carries the overshoot into the next
					// interval.
					adTimer -= showAdAt;
					getGameInstance().getOsBridge().showAd();
				}
			}
			oldHits = getSharedValues().hits;
		}
	}
}
