/*
 * Turns touches into player shots. On touch down it fires once and also starts a charging ELaser
 * under the finger. While rapid fire runs and the touch is held, tick repeats the shot at a fixed
 * rate. fire picks one of three outcomes: an instant laser in laser mode, a bullet while live
 * player bullets are below getMaxBullets, or an out-of-ammo indicator otherwise. start registers
 * this instance in the shared values so ELaser can read its bullet limit and laser counter, and
 * stop clears that link.
 */
package com.garlalia.bulletblast.entity;

import com.garlalia.bulletblast.S;
import com.garlalia.bulletblast.ScreenManager;
import com.garlalia.bulletblast.screen.SInGame;
import com.garlalia.bulletblast.screen.SSurvivalMode;
import com.garlalia.bulletblast.screen.STutorial;

public class EFireManager extends Entity
{
    public EFireManager(ScreenManager screenManager)
    {
        super(screenManager);
        this.enableInputListener(10);
        this.isHolding = false;
    }

    @Override
    public Entity start()
    {
        this.getSharedValues().fireManager = this;
        return super.start();
    }

    @Override
    public void stop()
    {
        // Clears the shared link only if it still points here, so a manager started before this
        // one stops stays registered.
        if (this.getSharedValues().fireManager == this)
            this.getSharedValues().fireManager = null;
        super.stop();
    }

    public int maxPlayerBullets = 1;
    /*package-private*/ int getMaxBullets()
    {
        // Piercing or rapid fire lifts the limit to 6 whatever maxPlayerBullets holds; otherwise
        // the field value, 1 by default, applies. ELaser also scales its charge speed by this
        // value.
        if (this.getSharedValues().powerUpManager.piercingBullets.isRunning() || this.getSharedValues().powerUpManager.rapidFire.isRunning())
        {
            return 6;
        }

        return this.maxPlayerBullets;
    }
    /**
     * Grows by one for each main player bullet, but not for triple-bullet side shots or lasers;
     * lasers is raised by ELaser.release when a beam actually fires.
     */
    public int fires;
    public int lasers;

    /**
     * Creates a bullet at the touch position without starting it.
     * @return the new bullet
     */
    private SEBullet getNewBullet()
    {
        SEBullet bullet;
        if (this.getSharedValues().powerUpManager.piercingBullets.isRunning())
            bullet = new SEPiercingBullet(this.getScreenManager());
        else
            bullet = new SEBullet(this.getScreenManager());

        // Only X is set here, from the current touch; the bullet keeps its own starting Y.
        bullet.setX(this.getSharedValues().touch.x);
        return bullet;
    }

    private void fire()
    {
        boolean success = false;
        // In laser mode the new laser is started, forced to READY and released in the same call,
        // so it fires at once without charging.
        if (this.getSharedValues().powerUpManager.laserMode.isRunning())
        {
            ELaser laser = new ELaser(this.getScreenManager());
            laser.setX(this.getSharedValues().touch.x);
            laser.start();
            laser.state = ELaser.State.READY;
            laser.release();
            success = true;
        }
        else if (this.getGameInstance().getEntityGroups().playerBullets.size() < this.getMaxBullets())
        {
            SEBullet bullet = this.getNewBullet();
            bullet.setBelongsToPlayer(true);
            bullet.start();
            success = true;
            this.getGameInstance().getSoundManager().fire();
            this.getGameInstance().getParticleEffectManager().newFire(this.getSharedValues().touch.x, 0);
            this.fires++;
        }
        else
        {
            // Screens with a bullet indicator get the no-ammo marker on that indicator; any other
            // screen places it 200 units above the touch.
            Entity indicator = new SENoAmmoIndicator(this.getScreenManager()).start();
            if (this.getScreenManager().getCurrentScreen() instanceof SInGame)
            {
                SInGame screen = (SInGame) this.getScreenManager().getCurrentScreen();
                indicator.setPosition(screen.bulletIndicator.getPosVector());
            }
            else if (this.getScreenManager().getCurrentScreen() instanceof SSurvivalMode)
            {
                SSurvivalMode screen = (SSurvivalMode) this.getScreenManager().getCurrentScreen();
                indicator.setPosition(screen.bulletIndicator.getPosVector());
            }
            else if (this.getScreenManager().getCurrentScreen() instanceof STutorial)
            {
                STutorial screen = (STutorial) this.getScreenManager().getCurrentScreen();
                indicator.setPosition(screen.bulletIndicator.getPosVector());
            }
            else
                indicator.setPosition(this.getSharedValues().touch.x, this.getSharedValues().touch.y + 200.0f);
        }

        // Runs after a laser as well as after a normal bullet; nothing happens after a no-ammo
        // miss. i takes only -1 and 1, so two side bullets leave with horizontal speed -1500 and
        // 1500 and vertical speed 2496.
        if (success && this.getSharedValues().powerUpManager.tripleBullet.isRunning())
        {
            for (int i = -1; i <= 1; i += 2)
            {
                SEBullet bullet = this.getNewBullet();
                bullet.start();
                bullet.setSpeedX(i * 1500);
                bullet.setSpeedY(2496.0f);
            }
        }
    }

    private float cooldown;
    private boolean isHolding;

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button)
    {
        if (!this.getSharedValues().paused)
        {
            this.fire();
            // Apart from the shot, each unpaused touch starts a charging laser that follows the
            // finger and fires on touch up once it is READY.
            ELaser laser = new ELaser(this.getScreenManager());
            laser.setX(this.getSharedValues().touch.x);
            laser.start();
        }
        // The hold flag and cooldown are set even while paused, so rapid fire can begin as soon as
        // the pause ends while the finger stays down.
        this.isHolding = true;
        this.cooldown = 1;
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button)
    {
        // Lifting the finger also turns off the shared turboMode flag.
        this.getSharedValues().turboMode = false;

        this.isHolding = false;
        return super.touchUp(screenX, screenY, pointer, button);
    }

    @Override
    public void tick()
    {
        if (this.getSharedValues().powerUpManager.rapidFire.isRunning())
            if (this.isHolding)
                if (!this.getSharedValues().paused)
                {
                    // Each tick cooldown drops by 10 times S.d(). When it goes below zero, one
                    // shot fires and 1 is added back rather than reset, so a frame that overshoots
                    // carries its leftover into the next shot.
                    this.cooldown -= S.d() * 10;
                    if (this.cooldown < 0)
                    {
                        this.cooldown += 1;
                        this.fire();
                    }
                }
        super.tick();
    }
}
