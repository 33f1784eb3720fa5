/*
 * Names the achievements that score-saving code passes to the platform bridge to unlock.
 */
package com.garlalia.bulletblast;

public enum Achievement {
    UNLOCKFUN, UNLOCKSURVIVAL, REACHCLASSIC300, REACHCLASSIC1000,
    REACHSURVIVAL20, REACHSURVIVAL60, REACHCLASSIC0, COMEBACK,
    QUADRUPLE, HAVE3POWERUPS
}
