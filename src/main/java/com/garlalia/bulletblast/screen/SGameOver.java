/*
 * Game-over screen that can first ask the player to rate the game, and then shows points, the
 * classic high score, and restart and main-menu buttons. The rate prompt appears when the stored
 * classic high score is below 40 and this run reached at least 40 hits. Either answer calls
 * _start(), which kills the prompt and builds the results view. In fun mode the high-score lines
 * are skipped. Fields may stay null depending on which path ran, so stop() checks each one before
 * killing it.
 */
package com.garlalia.bulletblast.screen;

import com.garlalia.bulletblast.Achievement;
import com.garlalia.bulletblast.BulletBlast;
import com.garlalia.bulletblast.PrefsManager;
import com.garlalia.bulletblast.Utilities;
import com.garlalia.bulletblast.entity.ClickableText;
import com.garlalia.bulletblast.entity.EFade;
import com.garlalia.bulletblast.entity.ERainbow;
import com.garlalia.bulletblast.entity.Text;
import com.garlalia.bulletblast.interfaces.OnClickListener;
import com.garlalia.bulletblast.interfaces.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Timer;

public class SGameOver extends Screen {

	private Text gameOverText, scoreText, score, hsText, hs;
	private ClickableText restartButton, mainMenuButton;
	private ERainbow hsRainbow;

	private boolean isRateShown;

	private ClickableText rateYes, rateNo;
	private Text rateText;

	/**
	 * One threshold serves for both the stored high score and this run's hits.
	 */
	private static final int askRateAt = 40;

	@Override
	public void start() {
		isRateShown = false;
		// Example: a stored best of 25 and 42 hits shows the prompt; a stored best of 40 or 39
		// hits skips it.
		if (PrefsManager.getClassicHs() < askRateAt && getSharedValues().hits >= askRateAt) {
			rateText = new Text(screenManager, getBundle().get("rate"));
			rateText.setCentered(true);
			rateText.setScale(7);
			rateText.setPosition(BulletBlast.w / 2f, BulletBlast.h * 0.6f);
			rateText.start();

			rateNo = new ClickableText(screenManager, getBundle().get("rateNo"));
			rateNo.setPosition(BulletBlast.w / 2f, BulletBlast.h * 0.35f);
			rateNo.setCentered(true);
			rateNo.setScale(6.5f);
			rateNo.customWidth = 400;
			rateNo.setOnClickListener(new OnClickListener() {
				@Override
				public boolean onClick() {
					// Only the "no" answer starts a fade; the "yes" answer opens the rating and
					// builds the results without one.
					_start();
					new EFade(screenManager).start();
					return true;
				}
			});
			rateNo.start();

			rateYes = new ClickableText(screenManager, getBundle().get("rateYes"));
			rateYes.setPosition(BulletBlast.w / 2f, BulletBlast.h * 0.27f);
			rateYes.setCentered(true);
			rateYes.setScale(7.5f);
			rateYes.customWidth = 400;
			rateYes.customHeight = 150;
			rateYes.setOnClickListener(new OnClickListener() {
				@Override
				public boolean onClick() {
					getGameInstance().getOsBridge().rateGame();
					_start();
					return true;
				}
			});
			rateYes.start();

			// This flag later skips the play-count increment and the possible ad for this visit.
			isRateShown = true;
		} else {
			_start();
		}
	}

	private void _start() {
		// rateText is non-null only when the prompt was built, so this removes the prompt before
		// the results are drawn.
		if (rateText != null) {
			rateText.kill();
			rateYes.kill();
			rateNo.kill();
		}

		// Used as the left margin for the labels and the right margin for the values.
		int offset = 250;

		Utilities.disableFire(screenManager);
		gameOverText = new Text(screenManager, getBundle().get("gameOver"));
		gameOverText.setCentered(true);
		gameOverText.setPosition(BulletBlast.w / 2f, BulletBlast.h * 0.8f);
		gameOverText.setScale(8);
		gameOverText.start();

		scoreText = new Text(screenManager, getBundle().get("points"));
		scoreText.setPosition(offset, BulletBlast.h * 0.6f);
		scoreText.setScale(6);
		scoreText.start();

		score = new Text(screenManager, String.valueOf(getSharedValues().hits));
		score.setScale(6);
		// Right-aligns the value so its right edge sits 250 units from the screen's right edge.
		score.setPosition(BulletBlast.w - score.getBoundingRectangle().getWidth() - offset, BulletBlast.h * 0.6f);
		score.start();

		if (!getSharedValues().funMode) {
			// The stored best is read before saveClassicHs, so the comparison and the displayed
			// value use the previous best.
			int highscore = PrefsManager.getClassicHs();
			String hsStr;

			if (getSharedValues().hits > highscore) {
				hsStr = getBundle().get("newHighscore");
				// hsText is hidden below and revealed by this task after 0.5 seconds, together
				// with the jingle; hsText is assigned further down in this same call, before the
				// task can run.
				Timer.schedule(new Timer.Task() {
					@Override
					public void run() {
						hsText.canRender = true;
						getGameInstance().getSoundManager().jingle();
					}
				}, 0.5f);
			} else {
				hsStr = getBundle().get("shortHighscore");
			}

			PrefsManager.saveClassicHs(getSharedValues().hits);

			hsText = new Text(screenManager, hsStr);
			hsText.setScale(6);
			hsText.setPosition(offset, BulletBlast.h * 0.52f);
			hsText.start();

			hs = new Text(screenManager, String.valueOf(highscore));
			hs.setScale(6);
			hs.setPosition(BulletBlast.w - hs.getBoundingRectangle().getWidth() - offset, BulletBlast.h * 0.52f);
			hs.start();

			// On a new record, the label is shown alone and centered in white, the old value is
			// stopped, and a rainbow animates the label's color.
			if (getSharedValues().hits > highscore) {
				hsText.canRender = false;
				hsText.setColor(new Color(1, 1, 1, 1));
				hsText.setCentered(true);
				hsText.setX(BulletBlast.w / 2f);
				hs.stop();
				hsRainbow = new ERainbow(screenManager, hsText.getColor());
				hsRainbow.speed = 1;
				hsRainbow.start();
			}

			// Zero hits unlocks an achievement of its own.
			if (getSharedValues().hits == 0) {
				getGameInstance().getOsBridge().unlockAchievement(Achievement.REACHCLASSIC0);
			}
		}

		mainMenuButton = new ClickableText(screenManager, getBundle().get("mainMenu"));
		mainMenuButton.setPosition(BulletBlast.w / 2f, BulletBlast.h * 0.35f);
		mainMenuButton.setCentered(true);
		mainMenuButton.setScale(6);
		mainMenuButton.customWidth = 350;
		mainMenuButton.setOnClickListener(new OnClickListener() {
			@Override
			public boolean onClick() {
				screenManager.setScreen(new SMain());
				new EFade(screenManager).start();
				return true;
			}
		});

		restartButton = new ClickableText(screenManager, getBundle().get("restart"));
		restartButton.setPosition(BulletBlast.w / 2f, BulletBlast.h * 0.27f);
		restartButton.setCentered(true);
		restartButton.setScale(7);
		restartButton.customWidth = 350;
		restartButton.customHeight = 150;
		restartButton.setOnClickListener(new OnClickListener() {
			@Override
			public boolean onClick() {
				screenManager.setScreen(new SInGame());
				new EFade(screenManager).start();
				return true;
			}
		});

		// The buttons appear after a short delay
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				// Both buttons are built right away but started only by this task, one second
				// later.
				restartButton.start();
				mainMenuButton.start();
				getGameInstance().getSoundManager().blip();
			}
		}, 1);

		// Stops the theme color cycling that SInGame.start() set to 0.2.
		getSharedValues().themeRainbow.speed = 0;

		// Runs that showed the prompt neither count toward playCount nor show an ad; otherwise an
		// ad shows on every even count, for example the 2nd and 4th.
		if (!isRateShown) {
			getSharedValues().playCount++;
			if (getSharedValues().playCount % 2 == 0) {
				getGameInstance().getOsBridge().showAd();
			}
		}
	}

	@Override
	public void stop() {
		// The prompt may already have been killed by _start(), so isLiving() prevents killing it
		// twice.
		if (rateText != null && rateText.isLiving()) {
			rateText.kill();
			rateYes.kill();
			rateNo.kill();
		}
		if (gameOverText != null)
			gameOverText.kill();
		if (scoreText != null)
			scoreText.kill();
		if (restartButton != null)
			restartButton.kill();
		if (mainMenuButton != null)
			mainMenuButton.kill();
		if (score != null)
			score.kill();
		if (hs != null)
			hs.kill();
		if (hsRainbow != null)
			hsRainbow.kill();
		if (hsText != null)
			hsText.kill();
	}

	@Override
	public boolean onBackPressed() {
		screenManager.setScreen(new SMain());
		new EFade(screenManager).start();
		getGameInstance().getSoundManager().click();
		return true;
	}

	@Override
	public void tick() {
	}
}
