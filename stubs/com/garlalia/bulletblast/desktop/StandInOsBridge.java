/*
 * STAND-IN, not the real platform bridge. The game talks to Play Games sign-in, leaderboards,
 * achievements, ads and the store's rating page through IOsBridge; those services are not rebuilt
 * on the desktop. This stand-in only logs each call with its argument and is never signed in.
 */
package com.garlalia.bulletblast.desktop;

import com.garlalia.bulletblast.Achievement;
import com.garlalia.bulletblast.interfaces.IOsBridge;
import com.badlogic.gdx.Gdx;

public class StandInOsBridge implements IOsBridge {

    private static final String TAG = "OsBridge";

    private void log(String call) {
        Gdx.app.log(TAG, call);
    }

    @Override
    public boolean isPlaySigned() {
        return false;
    }

    @Override
    public void playSignIn() {
        log("playSignIn");
    }

    @Override
    public void playSignOut() {
        log("playSignOut");
    }

    @Override
    public void showAchievements() {
        log("showAchievements");
    }

    @Override
    public void showClassicLeaderboard() {
        log("showClassicLeaderboard");
    }

    @Override
    public void showSurvivalLeaderboard() {
        log("showSurvivalLeaderboard");
    }

    @Override
    public void submitClassicScore(int score) {
        log("submitClassicScore " + score);
    }

    @Override
    public void submitSurvivalScore(float score) {
        log("submitSurvivalScore " + score);
    }

    @Override
    public void unlockAchievement(Achievement achievement) {
        log("unlockAchievement " + achievement);
    }

    @Override
    public void showAd() {
        log("showAd");
    }

    @Override
    public void rateGame() {
        log("rateGame");
    }
}
