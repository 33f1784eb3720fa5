/*
 * Holds the shared lists of bullets, player bullets, hittable objects and stationary enemies that
 * game code reads and changes through the game instance.
 */
package com.garlalia.bulletblast;

import com.garlalia.bulletblast.entity.SEBullet;
import com.garlalia.bulletblast.entity.SEEnemyX;
import com.garlalia.bulletblast.interfaces.IHittable;

import java.util.ArrayList;
import java.util.List;

public class EntityGroups {
    public List<SEBullet> bullets;
    public List<SEBullet> playerBullets;
    public List<IHittable> hittables;
    public List<SEEnemyX> stationaryEnemyXes;

    public EntityGroups() {
        bullets = new ArrayList<SEBullet>();
        playerBullets = new ArrayList<SEBullet>();
        hittables = new ArrayList<IHittable>();
        stationaryEnemyXes = new ArrayList<SEEnemyX>();
    }

    /**
     * Returns a shallow copy, so callers can loop over it while the live list gains or loses
     * entries; the cast holds only while hittables is an ArrayList.
     */
    public List<IHittable> getCloneOfHittables() {
        return (List<IHittable>)((ArrayList<IHittable>)hittables).clone();
    }
}
