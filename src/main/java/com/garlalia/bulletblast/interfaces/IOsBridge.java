/*
 * Platform services the shared game code calls through one interface: sign-in, achievements, the
 * two leaderboards, ads and rating. Classic scores are ints and survival scores are floats.
 */
package com.garlalia.bulletblast.interfaces;

import com.garlalia.bulletblast.Achievement;

public interface IOsBridge {

    boolean isPlaySigned();
    void playSignIn();
    void playSignOut();
    void showAchievements();
    void showClassicLeaderboard();
    void showSurvivalLeaderboard();
    void submitClassicScore(int score);
    void submitSurvivalScore(float score);
    void unlockAchievement(Achievement achievement);
    void showAd();
    void rateGame();
}
