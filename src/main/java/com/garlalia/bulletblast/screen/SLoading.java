/*
 * Loading screen that shows a centered loading bar and polls the resource manager on each tick.
 * Once loading is done, it finishes loading, creates and starts the shared power-up manager,
 * switches to SMain, and plays the intro jingle with a fade. Back presses are ignored.
 */
package com.garlalia.bulletblast.screen;

import com.garlalia.bulletblast.BulletBlast;
import com.garlalia.bulletblast.entity.EFade;
import com.garlalia.bulletblast.entity.EPowerUpManager;
import com.garlalia.bulletblast.entity.SLoadingBar;
import com.garlalia.bulletblast.interfaces.Screen;

public class SLoading extends Screen {

	private SLoadingBar bar;
	private boolean loaded;

	@Override
	public void start() {
		bar = new SLoadingBar(screenManager);
		bar.setPosition(BulletBlast.w / 2f, BulletBlast.h / 2f);
		bar.start();
		loaded = false;
	}

	@Override
	public void tick() {
		if (!loaded && screenManager.getGameInstance().getResourceManager().isLoaded()) {
			// Setting the flag first makes the switch run only once, even if another tick arrives.
			loaded = true;
			screenManager.getGameInstance().getResourceManager().finishLoading();
			// SMain.start() calls powerUpManager.stopAllPowerUps(), so the manager is created
			// before the switch.
			getSharedValues().powerUpManager = new EPowerUpManager(screenManager);
			getSharedValues().powerUpManager.start();
			screenManager.setScreen(new SMain());
			getGameInstance().getSoundManager().introjingle();
			new EFade(screenManager).start();
		}
	}

	@Override
	public void stop() {
		bar.kill();
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}
}
