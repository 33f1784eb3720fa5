/*
 * Runs the tutorial as a scripted series of scenes. start() builds the pause button, ammo
 * indicator, captions and a tutorial-mode enemy spawner, and lowers the difficulty. Each tick()
 * checks only the current scene's condition: elapsed time, shots fired, lasers, cleared hittables
 * or the number of spawner patterns done. When that condition is met, it switches the spawn
 * pattern and caption. The last scene opens SInGame and records that the tutorial was played.
 * stop() kills what start() created, plus the shared wall.
 */
package com.garlalia.bulletblast.screen;

import com.garlalia.bulletblast.BulletBlast;
import com.garlalia.bulletblast.PrefsManager;
import com.garlalia.bulletblast.S;
import com.garlalia.bulletblast.Utilities;
import com.garlalia.bulletblast.entity.EBulletIndicator;
import com.garlalia.bulletblast.entity.EEnemySpawner;
import com.garlalia.bulletblast.entity.EPaused;
import com.garlalia.bulletblast.entity.EWall;
import com.garlalia.bulletblast.entity.SEClickable;
import com.garlalia.bulletblast.entity.Text;
import com.garlalia.bulletblast.interfaces.OnClickListener;
import com.garlalia.bulletblast.interfaces.Screen;

public class STutorial extends Screen {
	/**
	 * Seconds counted by tick only while neither scenePaused nor the game's pause flag is set.
	 */
	private float sceneTimer;
	/**
	 * Current step, 0 to 7. The else-if chain lets at most one step advance per tick.
	 */
	private int scene;
	/**
	 * True from scene 1 until scene 6, so the timer stays frozen while the player works through
	 * the interactive steps.
	 */
	private boolean scenePaused;

	private SEClickable bPause;
	private Text tutorialText;
	/**
	 * Seconds of caption blinking left; setTutorialText sets it to 1.
	 */
	private float textBlink;

	public EBulletIndicator bulletIndicator;
	private EEnemySpawner enemySpawner;
	private Text alternateText;

	@Override
	public void start() {

		Utilities.enableFire(screenManager);

		textBlink = 0;

		getSharedValues().difficulty = 0.7f;
		getSharedValues().fireManager.maxPlayerBullets = 2;

		sceneTimer = 0;
		scene = 0;

		scenePaused = false;

		enemySpawner = new EEnemySpawner(screenManager);
		enemySpawner.tutorialMode = true;
		enemySpawner.start();

		bPause = new SEClickable(screenManager,
				getGameInstance().getResourceManager().tPauseButton);
		bPause.setOnClickListener(new OnClickListener() {
			@Override
			public boolean onClick() {
				// Does nothing while already paused, so a second EPaused is not stacked on the
				// first.
				if (getSharedValues().paused)
					return false;

				new EPaused(screenManager).start();

				return true;
			}
		});
		bPause.clickableAreaScale = 2f;
		bPause.resizeWidth(60f);
		bPause.setPosition(60f, 60f);
		bPause.start();

		bulletIndicator = new EBulletIndicator(screenManager);

		// Keeps the indicator clear of the pause button by offsetting it by the sprite's width
		// plus 75.
		bulletIndicator.setPosition(
				bPause.getSprite().getBoundingRectangle().getWidth() + 75f,
				60f);
		bulletIndicator.start();

		tutorialText = new Text(screenManager, "");
		tutorialText.setCentered(true);
		tutorialText.setVerticalCentered(true);
		tutorialText.setScale(7f);
		tutorialText.setPosition(BulletBlast.w / 2f, BulletBlast.h * 0.7f);
		tutorialText.setAlpha(0.5f);
		tutorialText.start();

		alternateText = new Text(screenManager, "");
		alternateText.setScale(6f);
		alternateText.setAlpha(0.5f);
		alternateText.setVerticalCentered(true);

		getSharedValues().themeRainbow.speed = 0.2f;

	}

	@Override
	public void tick() {
		if (textBlink > 0) {
			textBlink -= S.d();
			// For textBlink 0.85, (int)8.5 is 8, which is even, so alpha is 1; for 0.75 it is 7,
			// so alpha is 0.5. The caption flips every 0.1 s for one second.
			tutorialText.setAlpha((int) (textBlink * 10) % 2 == 0 ? 1f : 0.5f);
		} else {
			textBlink = 0;
			tutorialText.setAlpha(0.5f);
		}

		if (!scenePaused && !getSharedValues().paused)
			sceneTimer += S.d();

		if (scene == 0 && sceneTimer >= 1) {
			scene = 1;
			// Clamps the overshoot to exactly 1 before freezing the timer.
			sceneTimer = 1;
			scenePaused = true;

			setTutorialText(getBundle().get("tutorial1"));

			alternateText.setPosition(bulletIndicator.getX() + 100f,
					bulletIndicator.getY());
			alternateText.setText(getBundle().get("ammo"));
			alternateText.start();
		} else if (scene == 1 && getSharedValues().fireManager.fires >= 5) {
			scene = 2;

			enemySpawner.changePattern(EEnemySpawner.Pattern.STRAIGHT);
			enemySpawner.setSpawnCounter(5);

			setTutorialText(getBundle().get("tutorial2"));
		} else if (scene == 2 && getGameInstance().getEntityGroups().hittables
				.size() == 0 && enemySpawner.getPatternCount() >= 1) {
			scene = 3;

			alternateText.stop();

			setTutorialText(getBundle().get("tutorial3"));

			enemySpawner.changePattern(EEnemySpawner.Pattern.SINGLESTRAIGHT);
			enemySpawner.setSpawnCounter(6);
		} else if (scene == 3 && getGameInstance().getEntityGroups().hittables
				.size() == 0 && getSharedValues().fireManager.lasers >= 1 && enemySpawner.getPatternCount()>=2) {
			scene = 4;
			
			setTutorialText(getBundle().get("tutorial4"));
			
			EWall wall = new EWall(screenManager);
			wall.start();
			
			getSharedValues().difficulty = 1f;

			enemySpawner.changePattern(EEnemySpawner.Pattern.SINGLEANGLE);
			enemySpawner.setSpawnCounter(6);
		} else if (scene == 4 && getGameInstance().getEntityGroups().hittables
				.size() == 0 && enemySpawner.getPatternCount() >= 3) {
			scene = 5;
			
			setTutorialText(getBundle().get("tutorial5"));
			
			enemySpawner.changePattern(EEnemySpawner.Pattern.ENEMYX);
		} else if (scene == 5 && getGameInstance().getEntityGroups().hittables
				.size() == 0 && enemySpawner.getPatternCount() >= 4) {
			scene = 6;

			// Restarts the timer from the 1 it was frozen at, so scene 7 starts about 0.5 s later,
			// at 1.5.
			scenePaused = false;

			getSharedValues().wall.setY(0);
			getSharedValues().wall.setMoving(false);
			
		} else if (scene == 6 && sceneTimer >= 1.5f) {
			scene = 7;
			sceneTimer = 2;

			screenManager.setScreen(new SInGame());
			getGameInstance().getSoundManager().click();
			PrefsManager.setTutorialPlayed(true);
		}

	}

	@Override
	public void stop() {
		bPause.kill();
		bulletIndicator.kill();
		tutorialText.kill();
		enemySpawner.kill();
		alternateText.kill();
		// The shared wall may be null, so it is checked before being killed.
		if (getSharedValues().wall != null)
			getSharedValues().wall.kill();
	}

	@Override
	public boolean onBackPressed() {
		// Back acts as the pause button, and always reports the press as handled.
		if (!getSharedValues().paused)
			bPause.click();
		return true;
	}

	private void setTutorialText(String txt) {
		textBlink = 1;
		tutorialText.setText(txt);
		getGameInstance().getSoundManager().blip();
	}
}
