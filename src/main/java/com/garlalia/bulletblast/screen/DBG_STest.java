/*
 * Debug screen that creates a single orb, sizes it to 500 by 500 and re-centers it on the screen
 * on every tick.
 */
package com.garlalia.bulletblast.screen;

import com.garlalia.bulletblast.BulletBlast;
import com.garlalia.bulletblast.entity.SEOrb;
import com.garlalia.bulletblast.interfaces.Screen;

public class DBG_STest extends Screen {
	SEOrb orb;

	@Override
	public void start() {
		orb = new SEOrb(screenManager);
		orb.start();
		orb.setSize(500, 500);
	}

	@Override
	public void stop() {
	}

	@Override
	public boolean onBackPressed() {
		// Returning false leaves the back press unhandled by this screen.
		return false;
	}

	@Override
	public void tick() {
		orb.setPosition(BulletBlast.w / 2, BulletBlast.h / 2);
	}

}
