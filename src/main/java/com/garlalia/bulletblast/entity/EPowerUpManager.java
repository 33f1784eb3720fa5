/*
 * Holds one instance of each power-up and the powerUps list of active ones. rePositionSprites lays
 * that list out as a centred row, and stopAllPowerUps empties it. setRandomPowerUp starts one
 * power-up at random and grants an achievement once three non-plus-bullet power-ups are active.
 * start runs an ERainbow writing into color at speed 5, and stop kills it.
 */
package com.garlalia.bulletblast.entity;

import com.garlalia.bulletblast.Achievement;
import com.garlalia.bulletblast.BulletBlast;
import com.garlalia.bulletblast.ScreenManager;
import com.garlalia.bulletblast.Utilities;
import com.garlalia.bulletblast.screen.SInGame;
import com.garlalia.bulletblast.screen.SSurvivalMode;
import com.badlogic.gdx.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class EPowerUpManager extends Entity
{
    public EPowerUpManager(ScreenManager screenManager)
    {
        super(screenManager);
    }
	private boolean have3powerupsunlocked = false;

    List<SEPowerUp> powerUps = new ArrayList<SEPowerUp>();
    public Color color = new Color();
    private ERainbow rainbow;

    @Override
    public Entity start()
    {
        this.rainbow = new ERainbow(this.getScreenManager(), color);
        this.rainbow.speed = 5;
        this.rainbow.start();

        return super.start();
    }

    @Override
    public void stop()
    {
        this.rainbow.kill();
        super.stop();
    }

    /**
     * These initializers can call getScreenManager() because Java runs field initializers after
     * the super constructor. plusBullet is not among the random choices below.
     */
    private SEPowerUp slowdown = new PSlowDown(this.getScreenManager());
    /*package-private*/ SEPowerUp laserMode = new PLaserMode(this.getScreenManager());
    /*package-private*/ SEPowerUp plusBullet = new PPlusBullet(this.getScreenManager());
    /*package-private*/ SEPowerUp piercingBullets = new PPiercingBullets(this.getScreenManager());
    /*package-private*/ SEPowerUp tripleBullet = new PTripleBullet(this.getScreenManager());
    /*package-private*/ SEPowerUp rapidFire = new PRapidFire(this.getScreenManager());

    @Override
    public void tick()
    {
        super.tick();
    }

    void rePositionSprites()
    {
        if (this.powerUps.size() > 0)
        {
            // Items are spaced by the first sprite's width and centred at 60% height: with three
            // items 100 wide they sit at centre − 100, centre and centre + 100.
            float pWidth = this.powerUps.get(0).getSprite().getWidth();
            for (int i = 0; i < this.powerUps.size(); i++)
            {
                this.powerUps.get(i).setY(BulletBlast.h * 0.6f);
                this.powerUps.get(i).setX(BulletBlast.w / 2f - (this.powerUps.size() - 1) * pWidth / 2 + i * pWidth);
            }
        }
    }

    void setRandomPowerUp()
    {
        // Fun mode or difficulty below 1.5 gives four choices, leaving out slowdown; otherwise
        // there are five.
        switch (Utilities.RANDOM.nextInt(this.getSharedValues().funMode || this.getSharedValues().difficulty < 1.5f ?
                4 : 5))
        {
            case 0:
                this.tripleBullet.start();
                break;
            case 1:
                this.piercingBullets.start();
                break;
            case 2:
                this.laserMode.start();
                break;
            case 3:
                this.rapidFire.start();
                break;
            case 4:
                this.slowdown.start();
                break;
        }
		
		int powerups = 0;
        for(int i = 0; i < this.powerUps.size(); i++)
        {
        	if (! (this.powerUps.get(i) instanceof PPlusBullet))
				powerups++;
        }
        // The flag is set only when the unlock is sent, so outside fun mode on classic or survival
        // the achievement is sent once per manager, and it can still be sent later otherwise.
        if (powerups >= 3 && !this.have3powerupsunlocked)
        {
			if (!this.getSharedValues().funMode)
	            if (this.getScreenManager().getCurrentScreen() instanceof SInGame || this.getScreenManager().getCurrentScreen() instanceof SSurvivalMode)
				{
					this.have3powerupsunlocked = true;
					this.getGameInstance().getOsBridge().unlockAchievement(Achievement.HAVE3POWERUPS);
				}
		}
    }

    public void stopAllPowerUps()
    {
        // This loop only ends if each stop call takes that power-up out of powerUps.
        while (this.powerUps.size() > 0)
            this.powerUps.get(0).stop();
    }
}
