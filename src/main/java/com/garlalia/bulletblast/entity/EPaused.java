/*
 * Pause overlay. start builds a blinking title and main-menu and resume buttons, sets the shared
 * paused flag and pauses sound and both mode tracks. stop kills the three texts and clears the
 * flag. ELaser, EFireManager and EWall read that flag to freeze or change their behaviour. Resume
 * kills the overlay and restarts the music matching the current screen. Main menu saves a high
 * score, then switches to SMain with a fade.
 */
package com.garlalia.bulletblast.entity;

import com.garlalia.bulletblast.BulletBlast;
import com.garlalia.bulletblast.PrefsManager;
import com.garlalia.bulletblast.S;
import com.garlalia.bulletblast.ScreenManager;
import com.garlalia.bulletblast.interfaces.OnClickListener;
import com.garlalia.bulletblast.screen.SInGame;
import com.garlalia.bulletblast.screen.SMain;
import com.garlalia.bulletblast.screen.SSurvivalMode;

public class EPaused extends Entity
{
    private ClickableText goToMain, resume;
    private Text pausedText;
    private float pausedTextTransparencyState;

    public EPaused(ScreenManager screenManager)
    {
        super(screenManager);
    }

    @Override
    public Entity start()
    {
        this.pausedText = new Text(this.getScreenManager(), this.getBundle().get("paused"));
        this.pausedText.setPosition(BulletBlast.w / 2f, BulletBlast.h * 0.45f);
        this.pausedText.setCentered(true);
        this.pausedText.setScale(8);
        this.pausedText.start();

        this.goToMain = new ClickableText(this.getScreenManager(), this.getBundle().get("mainMenu"));
        this.goToMain.setOnClickListener(new OnClickListener()
        {
            @Override
            public boolean onClick()
            {
                // Classic mode saves the hit count, but only outside fun mode; survival saves the
                // elapsed time in either case.
                if (EPaused.this.getScreenManager().getCurrentScreen() instanceof SInGame && !EPaused.this.getSharedValues().funMode)
                    PrefsManager.saveClassicHs(EPaused.this.getSharedValues().hits);
                if (EPaused.this.getScreenManager().getCurrentScreen() instanceof SSurvivalMode)
                    PrefsManager.saveSurvivalHs(EPaused.this.getSharedValues().time);

                EPaused.this.getScreenManager().setScreen(new SMain());
                new EFade(EPaused.this.getScreenManager()).start();
                EPaused.this.kill();
                return true;
            }
        });
        this.goToMain.inpIndex = 3;
        this.goToMain.setScale(6);
        this.goToMain.setCentered(true);
        this.goToMain.customWidth = 320.0f;
        this.goToMain.setPosition(BulletBlast.w / 2f, BulletBlast.h * 0.3f);
        this.goToMain.start();

        this.resume = new ClickableText(this.getScreenManager(), this.getBundle().get("resume"));
        this.resume.setOnClickListener(new OnClickListener()
        {
            @Override
            public boolean onClick()
            {
                EPaused.this.kill();
                if (EPaused.this.getScreenManager().getCurrentScreen() instanceof SInGame)
                    EPaused.this.getGameInstance().getSoundManager().startClassicMode();
                else if (EPaused.this.getScreenManager().getCurrentScreen() instanceof SSurvivalMode)
                    EPaused.this.getGameInstance().getSoundManager().startHardMode();
                return true;
            }
        });
        this.resume.setScale(7);
        this.resume.inpIndex = 5;
        this.resume.setCentered(true);
        this.resume.customHeight = 200.0f;
        this.resume.customWidth = 320.0f;
        this.resume.setPosition(BulletBlast.w / 2f, BulletBlast.h * 0.2f);
        this.resume.start();

        // Set after the buttons are started, together with pausing every sound and both mode
        // tracks, so the game stays frozen until stop clears the flag.
        this.getSharedValues().paused = true;

        this.getGameInstance().getSoundManager().pause();
        this.getGameInstance().getSoundManager().pauseClassicMode();
        this.getGameInstance().getSoundManager().pauseHardMode();
        return super.start();
    }

    @Override
    public void tick()
    {
        // The state counts down and wraps up by 2, giving a two-unit cycle. The title is fully
        // opaque while the state is above 1 and at half alpha otherwise. It starts at 0, so the
        // first tick wraps it to just under 2.
        this.pausedTextTransparencyState -= S.d();
        if (pausedTextTransparencyState < 0)
            pausedTextTransparencyState += 2;

        this.pausedText.setAlpha(0.5f + (this.pausedTextTransparencyState > 1 ? .5f : 0));

        super.tick();
    }

    @Override
    public void stop()
    {
        this.pausedText.kill();
        this.goToMain.kill();
        this.resume.kill();

        this.getSharedValues().paused = false;
        super.stop();
    }
}
