package com.garlalia.bulletblast.interfaces;

/**
 * Single-method callback invoked on a click, returning a boolean to its caller.
 */
public interface OnClickListener {
    boolean onClick();
}
