/*
 * Lets collision code treat a hittable object uniformly: read its position, redirect its velocity,
 * test it against a rectangle, tell it what hit it, and kill it.
 */
package com.garlalia.bulletblast.interfaces;

import com.garlalia.bulletblast.entity.Entity;
import com.badlogic.gdx.math.Rectangle;

public interface IHittable {
    float getX();
    float getY();

    float getSpeedX();
    void setSpeedX(float speedX);
    float getSpeedY();
    void setSpeedY(float speedY);

    void kill();

    void onHit(Entity e);

    boolean overlaps(Rectangle rect);
}
