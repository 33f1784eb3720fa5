/*
 * Mutable game-wide state reached through the game instance: entity references, theme colors, the
 * touch point, difficulty and run counters, flags, and four rectangles bordering the screen.
 */
package com.garlalia.bulletblast;

import com.garlalia.bulletblast.entity.EFireManager;
import com.garlalia.bulletblast.entity.EPowerUpManager;
import com.garlalia.bulletblast.entity.ERainbow;
import com.garlalia.bulletblast.entity.EWall;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public final class SharedValues {

    /**
     * The upper bound that cappedDifficulty applies; difficulty itself may grow past it.
     */
    public final static float difficultyCap = 2.5F;
    public final static int magicNumber = 3749;

    public EWall wall;
    public EFireManager fireManager;
    public EPowerUpManager powerUpManager;

    public ERainbow themeRainbow;

    public Color themeColor, bgColor;
    public Vector3 touch = new Vector3();

    public float difficulty = 1f;
    public float time;
    public int fires;
    public int hits;

    public boolean turboMode;

    public boolean funMode = false;

    public boolean paused = false;
    public int playCount = 0;

    public String pattern = "";

    public float gameSpeed = 1f;

    /**
     * Each rectangle is a 1000-unit band just outside one screen edge. Their sizes use
     * BulletBlast.w and h as they are when this object is built.
     */
    public Rectangle leftRect = new Rectangle(-1000, 0, 1000, 2664);
    public Rectangle rightRect = new Rectangle(BulletBlast.w, 0, 1000, 2664);
    public Rectangle upRect = new Rectangle(0, BulletBlast.h, BulletBlast.w, 1000);
    public Rectangle downRect = new Rectangle(0, -1000, BulletBlast.w, 1000);

    /**
     * Returns the smaller of difficulty and 2.5; for example, 3.1 gives 2.5 and 1.8 stays 1.8.
     */
    public float cappedDifficulty() {
        return difficulty < difficultyCap ? difficulty : difficultyCap;
    }
}
