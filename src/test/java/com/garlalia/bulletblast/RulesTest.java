/*
 * Checks two rules that screens depend on: how classic and survival bests are kept in the
 * BulletBlast preferences and which score submissions get logged, and how the screen manager
 * orders entities for drawing and for input. Entities are built as anonymous subclasses that
 * enable an input listener before they start. Each ordering check runs frame() before it reads the
 * lists, so it asserts order and removals only after a frame.
 */
package com.garlalia.bulletblast;

import com.garlalia.bulletblast.entity.EInputCalculator;
import com.garlalia.bulletblast.entity.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The stored bests and the screen manager's ordering, which every screen rests on.
 */
class RulesTest {

    @Test
    void classicBestIsStoredEncodedAndOnlyRaisedWhileSurvivalKeepsItsBest() {
        new Game();
        Preferences prefs = Gdx.app.getPreferences("BulletBlast");
        PrefsManager.saveClassicHs(20);
        assertEquals(4149, prefs.getLong("hs"));
        // A lower score must not replace the best of 20, and together the submissions of 10 and 20
        // must be logged twice.
        PrefsManager.saveClassicHs(10);
        assertEquals(20, PrefsManager.getClassicHs());
        assertEquals(2, Game.logged("submitClassicScore 10") + Game.logged("submitClassicScore 20"));
        // A raw long written straight into the store, not through saveClassicHs, must read back as
        // a best of 0.
        prefs.putLong("hs", 3749 + 20);
        assertEquals(0, PrefsManager.getClassicHs());

        // Survival bests are floats, and saving 3 after 12.5 leaves 12.5 as the best.
        PrefsManager.saveSurvivalHs(12.5f);
        PrefsManager.saveSurvivalHs(3f);
        assertEquals(12.5f, PrefsManager.getSurvivalHs());
    }

    /**
     * The initializer block runs during construction, so the listener at inputIndex is enabled
     * before start() is called on the finished entity.
     */
    private static Entity entity(ScreenManager screens, int zIndex, int inputIndex) {
        Entity entity = new Entity(screens) {
            {
                enableInputListener(inputIndex);
            }
        };
        entity.zIndex = zIndex;
        return entity.start();
    }

    @Test
    void screenManagerOrdersDrawingByZIndexAndInputByIndexTheNewestFirst() {
        // b and d share z 3 and input index 3, and d is the newer of the two.
        Game g = Game.atMenu();
        Entity a = entity(g.screens, 1, 1);
        Entity b = entity(g.screens, 3, 3);
        Entity c = entity(g.screens, 5, 5);
        Entity d = entity(g.screens, 3, 3);
        Entity e = entity(g.screens, 0, 0);
        g.frame();
        List<?> drawn = g.screens.getRenderables();
        // Only the last five renderables are compared, because entities already on the menu come
        // first; the expected order puts d ahead of the older b, and e (z 0) after c (z 5).
        assertEquals(List.of(a, d, b, c, e), drawn.subList(drawn.size() - 5, drawn.size()));
        List<?> input = Game.processors();
        // An EInputCalculator must come first, ahead of every entity.
        assertInstanceOf(EInputCalculator.class, input.get(0));
        // Filtering to the five entities drops other processors; input index rises from e (0) to c
        // (5), with d ahead of b.
        assertEquals(List.of(e, a, d, b, c), input.stream().filter(List.of(a, b, c, d, e)::contains).toList());

        // After stop and one frame, b must be gone from both the draw list and the processors.
        b.stop();
        g.frame();
        assertFalse(g.screens.getRenderables().contains(b));
        assertFalse(Game.processors().contains(b));
        // A second start in a row must not add b again, so after a frame it is drawn exactly once.
        b.start();
        b.start();
        g.frame();
        assertEquals(1, g.screens.getRenderables().stream().filter(b::equals).count());
    }
}
