/*
 * Desktop entry point: builds an LWJGL3 window configuration and runs a new BulletBlast, given a
 * bridge object, inside it.
 */
package com.garlalia.bulletblast.desktop;

import com.garlalia.bulletblast.BulletBlast;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class DesktopLauncher {

    /**
     * Opens a window at half the 936x1664 world size.
     */
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Bullet Blast");
        // Integer halves of the world size give a 468x832 window.
        config.setWindowedMode(BulletBlast.w / 2, BulletBlast.h / 2);
        new Lwjgl3Application(new BulletBlast(new StandInOsBridge()), config);
    }
}
