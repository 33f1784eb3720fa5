/*
 * Main menu that turns firing off and shows a banner framed by two theme-colored lines, the
 * version text, a sliding play arrow and an options button. It also resets shared state:
 * difficulty to 1, theme rainbow speed to 0, all hittables cleared, power-ups stopped and fun mode
 * off. Play opens STutorial until the tutorial has been played, and SModeSelect after that. Back
 * exits the app.
 */
package com.garlalia.bulletblast.screen;

import com.garlalia.bulletblast.BulletBlast;
import com.garlalia.bulletblast.PrefsManager;
import com.garlalia.bulletblast.Utilities;
import com.garlalia.bulletblast.entity.ClickableText;
import com.garlalia.bulletblast.entity.EFade;
import com.garlalia.bulletblast.entity.SEClickable;
import com.garlalia.bulletblast.entity.SpriteEntity;
import com.garlalia.bulletblast.entity.Text;
import com.garlalia.bulletblast.interfaces.OnClickListener;
import com.garlalia.bulletblast.interfaces.Screen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;

public class SMain extends Screen {

	private ClickableText options;
	private SEClickable playButton;
	private SpriteEntity banner;
	private Text verText;

	@Override
	public void start() {
		Utilities.disableFire(screenManager);

		/**
		 * BANNER
		 */
		banner = new SpriteEntity(screenManager, getGameInstance().getResourceManager().tBanner) {
			@Override
			public void fillShapeRender(ShapeRenderer shapeRenderer) {
				shapeRenderer.setColor(getSharedValues().themeColor);
				shapeRenderer.rectLine(0, getY() + 30 + getSprite().getHeight() / 2, BulletBlast.w,
						getY() + 30 + getSprite().getHeight() / 2, 15f);
				shapeRenderer.rectLine(0, getY() - (30 + getSprite().getHeight() / 2), BulletBlast.w,
						getY() - (30 + getSprite().getHeight() / 2), 15f);
				super.fillShapeRender(shapeRenderer);
			}
		};
		banner.resizeWidth(600f);
		banner.setPosition(BulletBlast.w / 2f, BulletBlast.h * 0.8f);
		banner.start();

		/**
		 * VERSION INFO
		 */
		verText = new Text(screenManager, getBundle().get("ver") + " " + BulletBlast.ver);
		verText.setScale(4);
		verText.setAlpha(0.5f);
		// Right-aligned 10 units from the right edge, at a fixed y of 1654.
		verText.setPosition(BulletBlast.w - verText.getBoundingRectangle().getWidth() - 10, 1654f);
		verText.start();

		/**
		 * PLAY BUTTON
		 */
		playButton = new SEClickable(screenManager, getGameInstance().getResourceManager().tPlayArrow) {
			@Override
			public void tick() {
				// Once the arrow passes the center it snaps back to the center and gets a speedX
				// of -120, while velX is set to 300.
				if (getX() > BulletBlast.w / 2f) {
					speedX = -120f;
					setX(BulletBlast.w / 2f);
				}
				super.tick();
			}
		};
		playButton.setOnClickListener(new OnClickListener() {
			@Override
			public boolean onClick() {
				new EFade(screenManager).start();
				getGameInstance().getSoundManager().click();
				if (!PrefsManager.isTutorialPlayed())
					screenManager.setScreen(new STutorial());
				else
					screenManager.setScreen(new SModeSelect());
				return true;
			}
		});
		playButton.resizeWidth(70f);
		playButton.setPosition(BulletBlast.w / 2f, BulletBlast.h * 0.45f);
		// The click band spans the full width and is 600 units tall, centered on the arrow; it is
		// set after setPosition because it reads getY().
		playButton.clickableArea = new Rectangle(0, playButton.getY() - 300, BulletBlast.w, 600);
		playButton.setMoving(true);
		playButton.velX = 300f;
		playButton.start();

		/**
		 * OPTIONS
		 */
		options = new ClickableText(screenManager, getBundle().get("options"));
		options.setScale(6);
		options.setPosition(BulletBlast.w / 2f, 100f);
		options.setCentered(true);
		options.setOnClickListener(new OnClickListener() {
			@Override
			public boolean onClick() {
				screenManager.setScreen(new SOptions());
				new EFade(screenManager).start();
				return true;
			}
		});
		options.start();

		getSharedValues().difficulty = 1;

		getSharedValues().themeRainbow.speed = 0;

		Utilities.clearAllHittables(screenManager);

		getSharedValues().powerUpManager.stopAllPowerUps();

		// Fun mode is cleared whenever the menu opens.
		getSharedValues().funMode = false;
	}

	@Override
	public void stop() {
		banner.kill();
		verText.kill();
		playButton.kill();
		options.kill();
	}

	@Override
	public boolean onBackPressed() {
		Gdx.app.exit();
		return true;
	}

	@Override
	public void tick() {
	}
}
