/*
 * Drives enemy waves as a state machine over Pattern. changePattern loads a pattern's spawn count,
 * its first-spawn delay and the pause that follows it, and draws two random values that fix the
 * wave's layout. Each tick, spawnTimer counts down in difficulty-scaled time; when it expires, the
 * pattern's enemies spawn and spawnCounter drops by one. At zero the spawner switches to WAIT and
 * counts the finished pattern. When waitTimer runs out it picks the next pattern (except in
 * tutorial mode), may launch an orb and may add a stationary SEEnemyX.
 */
package com.garlalia.bulletblast.entity;

import com.garlalia.bulletblast.BulletBlast;
import com.garlalia.bulletblast.ScreenManager;
import com.garlalia.bulletblast.Utilities;
import com.garlalia.bulletblast.screen.SSurvivalMode;
import com.garlalia.bulletblast.screen.STutorial;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class EEnemySpawner extends Entity {
    /**
     * spawnTimer is the delay to the next spawn in a wave. waitTimer is the pause after the wave;
     * changePattern sets it in advance, and it is only counted down once WAIT begins.
     */
    private float spawnTimer, waitTimer;
    private int spawnCounter;
    /**
     * These are drawn once per pattern, so every enemy of one wave shares the same side, column or
     * direction.
     */
    private float randomVal1, randomVal2;
    /**
     * Patterns finished since start. A value of 0 marks the first wave, whose last RANDOM enemy is
     * forced to be an SEEnemyX.
     */
    private int totalPatternCount;
    private boolean shouldSpawnOrb = false;

    /**
     * Only halt sets this; it clears when the wait runs out.
     */
    public boolean isHalting = false;
    public boolean tutorialMode = false;

    private Pattern pattern;

    public EEnemySpawner(ScreenManager screenManager) {
        super(screenManager);
    }

    public void spawnOrb() {
        SEOrb orb = new SEOrb(getScreenManager());

        // The orb enters from just off the left edge at 500–700 units/s, or from just off the
        // right edge at 300–500 units/s heading left. Both speeds are then scaled by the capped
        // difficulty.
        if(Utilities.RANDOM.nextBoolean()) {
            orb.setX(-(orb.getSprite().getWidth() / 2));
            orb.speedX = 500 + Utilities.RANDOM.nextFloat() * 200;
            orb.speedX *= getSharedValues().cappedDifficulty();
        }

        else {
            orb.setX(BulletBlast.w + orb.getSprite().getWidth() / 2);
            orb.speedX = -500 + Utilities.RANDOM.nextFloat() * 200;
            orb.speedX *= getSharedValues().cappedDifficulty();
        }
        // Start height is 664–1664, and the vertical speed is −600 to −200 before scaling.
        orb.setY(664 + Utilities.RANDOM.nextFloat() * 1000);
        orb.speedY = -600 + Utilities.RANDOM.nextFloat() * 400;
        orb.speedY *= getSharedValues().cappedDifficulty();

        orb.start();
    }

    /**
     * halt puts the spawner straight into WAIT. The interrupted wave is therefore not counted in
     * totalPatternCount, and its remaining spawns are dropped once changePattern resets the
     * counter.
     */
    public void halt(float time) {
        pattern = Pattern.WAIT;
        waitTimer = time;
        isHalting = true;
    }

    @Override
    public void tick() {

        // Entering WAIT through this branch is the only place a pattern is counted as finished.
        if (spawnCounter <= 0 && pattern != Pattern.WAIT) {
            pattern = Pattern.WAIT;
            totalPatternCount++;
        }

        switch (pattern) {

            case WAIT:
                // dtsd scales time by cappedDifficulty, so a higher difficulty shortens both
                // pauses and spawn intervals.
                waitTimer -= dtsd();
                if(waitTimer <= 0f) {
                    isHalting = false;
                    // In tutorial mode the pattern is left as WAIT for outside code to change with
                    // changePattern or setSpawnCounter.
                    if(!tutorialMode) changePattern(getRandomPattern());

                    // Outside survival and tutorial screens, an orb comes with a 1 in 4 chance. In
                    // funMode nextInt(1) is always 0, so one comes every time, and
                    // Utilities.shouldGetBullet or shouldSpawnOrb can also force one.
                    int orbSpawnRange = getSharedValues().funMode ? 1 : 4;
                    if(!(getScreenManager().getCurrentScreen() instanceof SSurvivalMode) &&
                            !(getScreenManager().getCurrentScreen() instanceof STutorial) &&
                            (Utilities.shouldGetBullet(getScreenManager()) || shouldSpawnOrb ||
                    Utilities.RANDOM.nextInt(orbSpawnRange) == 0))
                    {
                        shouldSpawnOrb = false;
                        spawnOrb();
                    }

                    // Stationary SEEnemyX appear only outside funMode and above difficulty 2.6.
                    // The 1 in (n+1) roll makes another one less likely as n already exist.
                    if(!getSharedValues().funMode && getSharedValues().difficulty > 2.6f &&
                            Utilities.RANDOM.nextInt(getGameInstance().getEntityGroups().stationaryEnemyXes.size() + 1) == 0) { //Spawn stationary Enemy X
                        // The cap grows by one per 0.2 of difficulty above 2.6, up to 6. For
                        // example, difficulty 3.1 gives (int)(0.5 / 0.2) + 1 = 3.
                        int xSpawnAmount = (int)((getSharedValues().difficulty - 2.6f) / 0.2f) + 1;
                        if(xSpawnAmount > 6) xSpawnAmount = 6;

                        if(getGameInstance().getEntityGroups().stationaryEnemyXes.size() < xSpawnAmount) {
                            SEEnemyX enemyX = new SEEnemyX(getScreenManager());
                            // Each one starts at height 1624 at a random x and drifts sideways at
                            // 100–200 units/s in a random direction.
                            enemyX.setPosition(Utilities.RANDOM.nextFloat() * BulletBlast.w, 1624f);
                            float speedX = 100f + Utilities.RANDOM.nextFloat() * 100f;
                            enemyX.setSpeedX(speedX * (Utilities.RANDOM.nextBoolean() ? 1 : -1));
                            enemyX.isStationary = true;
                            enemyX.start();
                            getGameInstance().getEntityGroups().stationaryEnemyXes.add(enemyX);
                        }
                    }
                }
                break;

            case RANDOM:
                spawnTimer -= dtsd();
                if (spawnTimer <= 0f) {
                    // Adding the interval instead of resetting the timer keeps the rhythm steady
                    // when a frame overshoots.
                    spawnTimer += 0.8f;
                    SEEnemy enemy;

                    // The first RANDOM wave starts at counter 4, so its fourth and last enemy
                    // (counter 1) is always an SEEnemyX. Otherwise the chance is 1 in 6, and only
                    // when the wall is below mid-screen and the difficulty is above 0.7.
                    if((totalPatternCount == 0 && spawnCounter == 1) ||
                            (!getSharedValues().funMode && getSharedValues().wall != null &&
                            getSharedValues().wall.getY() < BulletBlast.h / 2f &&
                            getSharedValues().difficulty > 0.7f &&
                            Utilities.RANDOM.nextInt(6) == 0)) {
                        enemy = new SEEnemyX(getScreenManager());
                    }
                    else enemy = new SEEnemy(getScreenManager());

                    enemy.speedY = -600f * getSharedValues().cappedDifficulty();
                    enemy.speedX = 450 * (Utilities.RANDOM.nextBoolean() ? 1 : -1) * getSharedValues().cappedDifficulty();
                    enemy.setX(Utilities.RANDOM.nextFloat() * BulletBlast.w);
                    enemy.start();

                    spawnCounter--;
                }
                break;
            case LINE:
                spawnTimer -= dtsd();
                if (spawnTimer <= 0f) {
                    spawnTimer += 0.4f;
                    SEEnemy enemy = new SEEnemy(getScreenManager());
                    enemy.speedY = -1100f * getSharedValues().cappedDifficulty();

                    // randomVal2 sets the sweep direction. Counters 6 to 1 place enemies from 6/7
                    // down to 1/7 of the width, or from 1/7 up to 6/7.
                    if (randomVal2 < 0.5f) enemy.setX((spawnCounter / 7f) * BulletBlast.w);
                    else enemy.setX(((7f - spawnCounter) / 7f) * BulletBlast.w);

                    enemy.start();

                    spawnCounter--;
                }
                break;

            case CROSS:
                spawnTimer -= dtsd();
                if (spawnTimer <= 0f) {
                    spawnTimer += 1f;
                    // Three enemies stack at the horizontal centre above the top edge, 200 apart.
                    // Indices 0 and 2 move sideways one way and index 1 the other; randomVal1 can
                    // flip all of them.
                    for (int i = 0; i < 3; i++) {
                        SEEnemy enemy = new SEEnemy(getScreenManager());
                        enemy.speedY = -600f * getSharedValues().cappedDifficulty();

                        int addHor = 500 * (i % 2 == 0 ? -1 : 1);

                        if (randomVal1 < 0.5f) enemy.speedX = addHor * getSharedValues().cappedDifficulty();
                        else enemy.speedX = -addHor * getSharedValues().cappedDifficulty();

                        enemy.setX(BulletBlast.w / 2);
                        enemy.setY(BulletBlast.h + enemy.getSprite().getHeight() + 320);

                        enemy.translateY(200 * i);

                        enemy.start();
                    }
                    spawnCounter--;
                }
                break;

            case STRAIGHT:
                spawnTimer -= dtsd();
                if (spawnTimer <= 0f) {
                    spawnTimer += 0.8f;
                    SEEnemy enemy;

                    if(!getSharedValues().funMode && getSharedValues().wall != null &&
                            getSharedValues().wall.getY() < BulletBlast.h / 2f &&
                            getSharedValues().difficulty > 0.7f &&
                            Utilities.RANDOM.nextInt(9) == 0) enemy = new SEEnemyX(getScreenManager());

                    else enemy = new SEEnemy(getScreenManager());
                    enemy.speedY = -1000f * getSharedValues().cappedDifficulty();
                    // The x range runs from half a sprite width to the width minus half a sprite,
                    // so the sprite starts fully on screen.
                    enemy.setX(Utilities.RANDOM.nextFloat() *
                            (BulletBlast.w - enemy.getSprite().getWidth()) + enemy.getSprite().getWidth() / 2);
                    enemy.start();

                    spawnCounter--;
                }
                break;

            case SINGLESTRAIGHT:
                spawnTimer -= dtsd();
                if (spawnTimer <= 0f) {
                    spawnTimer += 0.3f;
                    SEEnemy enemy = new SEEnemy(getScreenManager());
                    enemy.speedY = -1300f * getSharedValues().cappedDifficulty();
                    // randomVal1 fixes one column for the whole wave, with the same bounds as
                    // STRAIGHT.
                    enemy.setX(randomVal1 * (BulletBlast.w - enemy.getSprite().getWidth()) +
                            enemy.getSprite().getWidth() / 2);
                    enemy.start();

                    spawnCounter--;
                }
                break;
            case SINGLEANGLE:
                spawnTimer -= dtsd();
                if (spawnTimer <= 0f) {
                    spawnTimer += 0.4f;
                    SEEnemy enemy = new SEEnemy(getScreenManager());
                    enemy.speedY = -500f * getSharedValues().cappedDifficulty();
                    // Enemies in a column left of centre (randomVal1 < 0.5) move right, and the
                    // others move left.
                    enemy.speedX = 500 * (randomVal1 < 0.5f ? 1 : -1) * getSharedValues().cappedDifficulty();
                    enemy.setX(randomVal1 * (BulletBlast.w - enemy.getSprite().getWidth()) +
                            enemy.getSprite().getWidth() / 2);
                    enemy.start();

                    spawnCounter--;
                }
                break;
            case ENEMYX:
                spawnTimer -= dtsd();
                if (spawnTimer <= 0f) {
                    spawnTimer += 0.8f;
                    SEEnemy enemy;

                    // From a counter of 6, odd counters 5, 3 and 1 give SEEnemyX, so the wave
                    // alternates starting with a plain SEEnemy.
                    if(spawnCounter % 2 == 1) enemy = new SEEnemyX(getScreenManager());

                    else enemy = new SEEnemy(getScreenManager());

                    enemy.speedY = -600f * getSharedValues().cappedDifficulty();
                    enemy.speedX = 450 * (Utilities.RANDOM.nextBoolean() ? 1 : -1) * getSharedValues().cappedDifficulty();
                    enemy.setX(Utilities.RANDOM.nextFloat() * BulletBlast.w);
                    enemy.start();

                    spawnCounter--;
                }
                break;
        }
        super.tick();
    }

    public void changePattern(Pattern pattern) {
        this.pattern = pattern;
        // WAIT has no case, so changePattern(WAIT) keeps the current counter and timers.
        switch (this.pattern) {
            case RANDOM:
                spawnCounter = 4;
                spawnTimer = 0.5f;
                waitTimer = 0.4f;
                break;
            case LINE:
                spawnCounter = 6;
                spawnTimer = 1f;
                waitTimer = 0.4f;
                break;
            case CROSS:
                spawnCounter = 1;
                spawnTimer = 1f;
                // The waitTimer values here are the pause after the wave, not a delay before it.
                waitTimer = 1.2f;
                break;
            case STRAIGHT:
                spawnCounter = 8;
                spawnTimer = 1f;
                waitTimer = 0.4f;
                break;
            case SINGLESTRAIGHT:
                spawnCounter = 3;
                spawnTimer = 1f;
                waitTimer = 0.4f;
                break;
            case SINGLEANGLE:
                spawnCounter = 4;
                spawnTimer = 1f;
                waitTimer = 1.6f;
                break;
            case ENEMYX:
                spawnCounter = 6;
                spawnTimer = 0.5f;
                waitTimer = 0.4f;
                break;
        }
        randomVal1 = Utilities.RANDOM.nextFloat();
        randomVal2 = Utilities.RANDOM.nextFloat();
        // The pattern name is published to shared values, for example "CROSS".
        getSharedValues().pattern = this.pattern.toString();
    }

    @Override
    public Entity start() {
        if(!tutorialMode) changePattern(Pattern.RANDOM);
        else changePattern(Pattern.WAIT);
        // The count is reset after changePattern, so a restarted spawner gets the forced SEEnemyX
        // in its first wave again.
        totalPatternCount = 0;
        return super.start(false);
    }

    private float dtsd() {
        return dts() * getSharedValues().cappedDifficulty();
    }

    private Pattern getRandomPattern() {
        // A wall above 55% of the screen height always gives RANDOM.
        if(getSharedValues().wall != null && getSharedValues().wall.getY() > BulletBlast.h * 0.55f)
            return Pattern.RANDOM;

        if(getSharedValues().powerUpManager.piercingBullets.isRunning()) {
            // While piercing bullets run, SINGLESTRAIGHT is chosen half the time; otherwise the
            // uniform pick below applies.
            if(Utilities.RANDOM.nextInt(2) == 0) return Pattern.SINGLESTRAIGHT;
        }

        // WAIT and ENEMYX, the last two values, are never picked at random
        return Pattern.VALUES.get(Utilities.RANDOM.nextInt(Pattern.VALUES.size() - 2));
    }

    @Override
    protected float dts() {
        // While paused this returns 0, which freezes every timer here, including dtsd.
        return(getSharedValues().paused ? 0f : super.dts());
    }

    public void setSpawnCounter(int c) {
        spawnCounter = c;
    }

    public int getPatternCount() {
        return totalPatternCount;
    }

    public enum Pattern {
        RANDOM,
        LINE,
        CROSS,
        STRAIGHT,
        SINGLESTRAIGHT,
        SINGLEANGLE,
        WAIT,
        ENEMYX;

        /**
         * The list follows declaration order, and getRandomPattern relies on WAIT and ENEMYX
         * staying the last two values.
         */
        static final List<Pattern> VALUES =
                Collections.unmodifiableList(Arrays.asList(values()));
    }
}
