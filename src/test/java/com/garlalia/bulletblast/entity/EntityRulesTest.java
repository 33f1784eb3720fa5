/*
 * Drives an in-game session through Game to check the power-up effects, the orb reward, laser
 * combos, wall motion, spawner patterns and the bomb's recharge. Entities update shared state as
 * frames run: hits, difficulty, gameSpeed, fireManager counters and powerUpManager.powerUps. So
 * each assertion comes after tap, seconds, until or frame has moved time on. Between power-up
 * checks stopAllPowerUps ends the active effects, so one does not carry into the next.
 */
package com.garlalia.bulletblast.entity;

import com.garlalia.bulletblast.EntityGroups;
import com.garlalia.bulletblast.Game;
import com.garlalia.bulletblast.screen.SInGame;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The power-ups, then the rules of the entities the game rests on.
 */
class EntityRulesTest {

    @Test
    void eachPowerUpChangesFiringOrSpeedWhileItsBlinkingIconLasts() {
        Game g = Game.inGame();
        EPowerUpManager powerUps = g.shared().powerUpManager;
        EFireManager fire = g.shared().fireManager;
        EntityGroups groups = g.game.getEntityGroups();

        // With triple bullet, one tap puts three bullets in the group.
        powerUps.tripleBullet.start();
        g.tap(468, 400);
        assertEquals(3, groups.bullets.size());
        // At 3.9 s the power-up runs and its icon shows; within the next 1.2 s the icon must be
        // hidden on at least one frame before it ends, and then the manager's list is empty.
        g.seconds(3.9f);
        assertTrue(powerUps.tripleBullet.isRunning() && powerUps.tripleBullet.canRender);
        List<Boolean> shown = new ArrayList<>();
        g.until(() -> {
            shown.add(powerUps.tripleBullet.canRender);
            return !powerUps.tripleBullet.isRunning();
        }, 1.2f);
        assertTrue(shown.contains(false));
        assertTrue(powerUps.powerUps.isEmpty());

        powerUps.piercingBullets.start();
        // With piercing, one shot must kill both enemies in the column and add at least three
        // hits.
        SEEnemy low = g.enemyAt(300, 800), high = g.enemyAt(300, 1200);
        g.shoot(low);
        assertFalse(low.isLiving() || high.isLiving());
        assertTrue(g.shared().hits >= 3);
        // Seven quick taps leave only six player bullets alive.
        for (int i = 0; i < 7; i++)
            g.tap(100, 400);
        assertEquals(6, groups.playerBullets.size());
        powerUps.stopAllPowerUps();

        // In laser mode a tap makes one laser, and it is already firing.
        powerUps.laserMode.start();
        g.tap(468, 400);
        assertEquals(1, fire.lasers);
        assertTrue(g.all(ELaser.class).stream().anyMatch(laser -> laser.state == ELaser.State.FIRING));
        powerUps.stopAllPowerUps();

        powerUps.rapidFire.start();
        // Waits until no player bullets remain; then holding the touch for one second must fire at
        // least eight times.
        g.until(groups.playerBullets::isEmpty, 1);
        int fires = fire.fires;
        g.touchDown(468, 400);
        g.seconds(1);
        g.touchUp(468, 400);
        assertTrue(fire.fires - fires >= 8);
        powerUps.stopAllPowerUps();

        // At difficulty 2, random power-ups are drawn until the only one active is slow-down,
        // which sets gameSpeed to 0.5 until it ends within 5.5 s.
        g.shared().difficulty = 2f;
        while (!(powerUps.powerUps.size() == 1 && powerUps.powerUps.get(0) instanceof PSlowDown)) {
            powerUps.stopAllPowerUps();
            powerUps.setRandomPowerUp();
        }
        assertEquals(0.5f, g.shared().gameSpeed);
        g.until(powerUps.powerUps::isEmpty, 5.5f);
        assertEquals(1f, g.shared().gameSpeed);

        // Plus bullet raises the player bullet limit to 2.
        powerUps.plusBullet.start();
        assertEquals(2, fire.maxPlayerBullets);
    }

    @Test
    void orbGivesABulletWhileOneIsOwedElseAPowerUp() {
        Game g = Game.inGame();
        g.shared().difficulty = 1f;
        SEOrb orb = new SEOrb(g.screens);
        orb.setPosition(468, 900);
        orb.start();
        g.shoot(orb);
        assertEquals(2, g.shared().fireManager.maxPlayerBullets);

        orb = new SEOrb(g.screens);
        orb.setPosition(468, 900);
        orb.start();
        g.shoot(orb);
        assertEquals(2, g.shared().fireManager.maxPlayerBullets);
        assertEquals(1, g.shared().powerUpManager.powerUps.stream().filter(p -> !(p instanceof PPlusBullet)).count());
    }

    /**
     * Puts a laser at x 468, forces it to READY and releases it, so the test need not wait for it
     * to charge.
     */
    private static ELaser fireLaser(Game g) {
        ELaser laser = new ELaser(g.screens);
        laser.setX(468);
        laser.start();
        laser.state = ELaser.State.READY;
        laser.release();
        return laser;
    }

    @Test
    void laserScoresAComboFromTwoHitsAndAwardsAPowerUpFromFourNotCountingX() {
        Game g = Game.inGame();
        // One enemy hit gives 1; two in the column add 4 more and make two combo texts after a
        // frame, but no power-up.
        g.enemyAt(468, 900);
        fireLaser(g);
        assertEquals(1, g.shared().hits);

        g.enemyAt(468, 900);
        g.enemyAt(468, 1200);
        fireLaser(g);
        assertEquals(1 + 4, g.shared().hits);
        g.frame();
        assertEquals(2, g.all(TxComboText.class).size());
        assertTrue(g.shared().powerUpManager.powerUps.isEmpty());

        // Four enemies plus an X at 1500: the X is hit, yet hits rise by 8 and exactly one
        // power-up and one QUADRUPLE unlock follow.
        for (int i = 0; i < 4; i++)
            g.enemyAt(468, 700 + i * 200);
        SEEnemyX x = new SEEnemyX(g.screens);
        x.setPosition(468, 1500);
        x.start();
        fireLaser(g);
        assertTrue(x.isHit);
        assertEquals(5 + 8, g.shared().hits);
        assertEquals(1, g.shared().powerUpManager.powerUps.size());
        assertEquals(1, Game.logged("unlockAchievement QUADRUPLE"));
    }

    @Test
    void wallRisesOnHitsFallsOnDescentStaysAboveZeroAndHardWallEndsARun() {
        Game g = Game.inGame();
        EWall wall = g.shared().wall;
        // From y 0 one hit raises the wall by 120; from 832 a hit with 2 as its second argument
        // adds 90 × 2 = 180; descent from 832 lowers it by 187.5; moving 50 down from 10 stops at
        // 0.
        wall.setY(0);
        assertTrue(wall.hit(1, 1));
        assertEquals(120, wall.getY(), 0.01);
        wall.setY(832);
        wall.hit(1, 2);
        assertEquals(832 + 90 * 2, wall.getY(), 0.01);
        wall.setY(832);
        wall.descent();
        assertEquals(832 - 187.5, wall.getY(), 0.01);
        wall.setY(10);
        wall.translateY(-50);
        assertEquals(0, wall.getY());

        // A hard wall that is hit and then descends must call its reach-top listener once and end
        // at 200.
        int[] runs = {0};
        EWall hard = new EWall(g.screens);
        hard.hardMode = true;
        hard.start();
        hard.setY(200);
        hard.setOnReachTopListener(() -> runs[0]++);
        hard.hit(1, 1);
        hard.descent();
        assertEquals(1, runs[0]);
        assertEquals(200, hard.getY());

        // Once the wall sits at 1665 and a frame has run, hit returns false.
        wall.setY(1665);
        g.frame();
        assertFalse(wall.hit(1, 1));
    }

    @Test
    void spawnerEndsTheFirstPatternWithAnXCapsSpeedAndHalts() {
        Game g = Game.inGame();
        // At difficulty 3.1 the first pattern spawns four non-orb enemies, the last an X, and the
        // first moves at the capped speed of -1500.
        g.shared().difficulty = 3.1f;
        EEnemySpawner spawner = g.all(EEnemySpawner.class).get(0);
        List<SEEnemy> spawned = new ArrayList<>();
        g.until(() -> {
            for (SEEnemy enemy : g.all(SEEnemy.class))
                if (!spawned.contains(enemy) && !(enemy instanceof SEOrb))
                    spawned.add(enemy);
            return spawner.getPatternCount() == 1;
        }, 10);
        assertEquals(4, spawned.size());
        assertInstanceOf(SEEnemyX.class, spawned.get(3));
        assertEquals(-1500, spawned.get(0).speedY);

        // halt(1) sets isHalting at once, and it is cleared again within half a second.
        spawner.halt(1);
        assertTrue(spawner.isHalting);
        g.seconds(0.5f);
        assertFalse(spawner.isHalting);
    }

    @Test
    void bombClearsTheFieldThenRechargesTenSecondsLongerEachTime() {
        Game g = Game.inGame();
        SEBomb bomb = g.all(SEBomb.class).get(0);
        // One bomb tap empties the hittables, counts both enemies as hits and drops the wall from
        // 500 to below 10; the wall is then removed before the recharge checks.
        g.enemyAt(300, 900);
        g.enemyAt(600, 900);
        g.shared().wall.setY(500);
        g.tap(bomb.getX(), bomb.getY());
        assertTrue(g.game.getEntityGroups().hittables.isEmpty());
        assertEquals(2, g.shared().hits);
        assertTrue(g.shared().wall.getY() < 10);
        g.shared().wall.remove();

        SEEnemy enemy = g.enemyAt(100, 1400);
        // The first recharge takes 10 s: a tap at 9.5 s does nothing, and one 0.6 s later kills.
        g.seconds(9.5f);
        g.tap(bomb.getX(), bomb.getY());
        assertTrue(enemy.isLiving());
        g.seconds(0.6f);
        g.tap(bomb.getX(), bomb.getY());
        assertFalse(enemy.isLiving());

        // The next recharge is 10 s longer, so 15 s later the bomb is still not ready.
        g.seconds(15f);
        enemy = g.enemyAt(100, 1400);
        g.tap(bomb.getX(), bomb.getY());
        assertTrue(enemy.isLiving());

        // In fun mode two taps in a row each kill a fresh enemy, with no recharge between them.
        Game fun = Game.atMenu();
        fun.shared().funMode = true;
        fun.screens.setScreen(new SInGame());
        fun.frame();
        SEBomb funBomb = fun.all(SEBomb.class).get(0);
        for (int i = 0; i < 2; i++) {
            enemy = fun.enemyAt(100, 1400);
            fun.tap(funBomb.getX(), funBomb.getY());
            assertFalse(enemy.isLiving());
        }
    }
}
