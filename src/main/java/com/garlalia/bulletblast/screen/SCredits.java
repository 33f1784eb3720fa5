/*
 * Credits screen that turns firing on with up to five player bullets at once, then shows a header,
 * a back button, a bullet indicator and a column of hittable credit texts. Role and name lines
 * alternate between the left and right edges, moving down the screen. The credit texts are held in
 * no field, so stop() kills the named entities and then calls Utilities.clearAllHittables and
 * stops all power-ups. The back button and the system back key both lead to SOptions with a fade.
 */
package com.garlalia.bulletblast.screen;

import com.garlalia.bulletblast.BulletBlast;
import com.garlalia.bulletblast.Utilities;
import com.garlalia.bulletblast.entity.ClickableText;
import com.garlalia.bulletblast.entity.EBulletIndicator;
import com.garlalia.bulletblast.entity.EFade;
import com.garlalia.bulletblast.entity.HittableText;
import com.garlalia.bulletblast.entity.Text;
import com.garlalia.bulletblast.interfaces.OnClickListener;
import com.garlalia.bulletblast.interfaces.Screen;

public class SCredits extends Screen {

	private ClickableText back;
	private Text header;
	private EBulletIndicator bulletIndicator;

	@Override
	public void start() {
		Utilities.enableFire(screenManager);
		// Five bullets here, against the single bullet SInGame.start() allows during play.
		getSharedValues().fireManager.maxPlayerBullets = 5;

		/**
		 * HEADER
		 */
		header = new Text(screenManager, getBundle().get("credits"));
		// The y value is fixed at 1564 rather than derived from BulletBlast.h.
		header.setPosition(BulletBlast.w / 2f, 1564f);
		header.setCentered(true);
		header.start();
		/**
		 * BACK BUTTON
		 */
		back = new ClickableText(screenManager, getBundle().get("backBtn"));
		back.setCentered(true);
		back.setVerticalCentered(true);
		// The scale is set before the bounding rectangle is read, so the position below uses the
		// scaled size.
		back.setScale(5);
		// The text is centered on both axes, so adding half its size to 45 puts its lower-left
		// corner 45 units from the screen corner.
		back.setPosition(45 + back.getBoundingRectangle().getWidth() / 2,
				45 + back.getBoundingRectangle().getHeight() / 2);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public boolean onClick() {
				screenManager.setScreen(new SOptions());
				new EFade(screenManager).start();
				return true;
			}
		});
		back.start();

		bulletIndicator = new EBulletIndicator(screenManager);
		// The back button's right edge sits at 45 + width, so width + 95 leaves a 50-unit gap
		// before the indicator.
		bulletIndicator.setPosition(back.getBoundingRectangle().getWidth() + 95, 60);
		bulletIndicator.start();

		/**
		 * CREDITS
		 */
		HittableText credit;

		credit = new HittableText(screenManager, getBundle().get("creditDef1"));
		credit.setScale(5);
		// Left column: a center at half width + 30 keeps the left edge 30 units in from x = 0; a
		// 400-wide text gives a target x of 230.
		credit.setTarget(credit.getBoundingRectangle().getWidth() / 2 + 30, BulletBlast.h * 0.8f);
		prepareHittable(credit);

		credit = new HittableText(screenManager, "JORDAN REED");
		credit.setScale(5);
		// Right column, mirrored: the right edge ends 30 units short of BulletBlast.w.
		credit.setTarget(BulletBlast.w - credit.getBoundingRectangle().getWidth() / 2 - 30, BulletBlast.h * 0.74f);
		prepareHittable(credit);

		credit = new HittableText(screenManager, getBundle().get("creditDef2"));
		credit.setScale(5);
		credit.setTarget(credit.getBoundingRectangle().getWidth() / 2 + 30, BulletBlast.h * 0.65f);
		prepareHittable(credit);

		credit = new HittableText(screenManager, "soundsmith77");
		credit.setScale(5);
		credit.setTarget(BulletBlast.w - credit.getBoundingRectangle().getWidth() / 2 - 30, BulletBlast.h * 0.62f);
		prepareHittable(credit);

		credit = new HittableText(screenManager, getBundle().get("creditDef3"));
		credit.setScale(5);
		credit.setTarget(credit.getBoundingRectangle().getWidth() / 2 + 30, BulletBlast.h * 0.53f);
		prepareHittable(credit);

		credit = new HittableText(screenManager, "'VISITOR' By Casey Morgan");
		credit.setScale(5);
		credit.setTarget(BulletBlast.w - credit.getBoundingRectangle().getWidth() / 2 - 30, BulletBlast.h / 2f);
		prepareHittable(credit);

		credit = new HittableText(screenManager, getBundle().get("creditDef4"));
		credit.setScale(5);
		credit.setTarget(credit.getBoundingRectangle().getWidth() / 2 + 30, BulletBlast.h * 0.41f);
		prepareHittable(credit);

		credit = new HittableText(screenManager, "LIBGDX");
		credit.setScale(5);
		credit.setTarget(BulletBlast.w - credit.getBoundingRectangle().getWidth() / 2 - 30, BulletBlast.h * 0.38f);
		prepareHittable(credit);

		credit = new HittableText(screenManager, getBundle().get("creditDef5"));
		credit.setScale(5);
		// The last credit is centered across the screen instead of joining a column.
		credit.setTarget(BulletBlast.w / 2f, BulletBlast.h * 0.26f);
		prepareHittable(credit);
	}

	@Override
	public void tick() {
	}

	@Override
	public void stop() {
		back.kill();
		header.kill();
		bulletIndicator.kill();
		Utilities.clearAllHittables(screenManager);
		getSharedValues().powerUpManager.stopAllPowerUps();
	}

	@Override
	public boolean onBackPressed() {
		screenManager.setScreen(new SOptions());
		new EFade(screenManager).start();
		getGameInstance().getSoundManager().click();
		return true;
	}

	/**
	 * Applies the settings every credit shares and starts it, so each text's scale and target must
	 * already be set when this is called.
	 */
	private void prepareHittable(HittableText text) {
		text.drawBox = false;
		text.restart = true;
		text.speed = 4;
		text.setCentered(true);
		text.start();
	}
}
