/*
 * Owns the active screen, the draw list of renderables and the input multiplexer that routes input
 * to entities. Each frame, render paints a background from the theme color, then runs a sprite
 * pass that draws particles and ticks and draws each renderable. A blended shape pass over the
 * same list follows, and finally renderables queued since the last merge are merged into the list
 * by zIndex. Removal during a pass goes through removeFromIterator, which deletes the element the
 * current pass just visited. create must run before any other method.
 */
package com.garlalia.bulletblast;

import com.garlalia.bulletblast.entity.Entity;
import com.garlalia.bulletblast.interfaces.Renderable;
import com.garlalia.bulletblast.interfaces.Screen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class ScreenManager {

    private BulletBlast gameInstance;
    private Screen currentScreen;
    private List<Renderable> renderables;
    private List<Renderable> renderableAddQueue;
    /**
     * Set only while a render pass walks the renderables and null otherwise, so removeFromIterator
     * works only from code called during a pass.
     */
    private Iterator<Renderable> currentIterator;
    private InputMultiplexer inputMultiplexer;

    public void create(BulletBlast gameInstance) {
        this.gameInstance = gameInstance;
        this.renderables = new ArrayList<Renderable>();
        this.renderableAddQueue = new ArrayList<Renderable>();
        this.inputMultiplexer = new InputMultiplexer();
        // The multiplexer becomes libGDX's global input processor, so entities receive input only
        // after being added with addToInputMultiplexer.
        Gdx.input.setInputProcessor(this.inputMultiplexer);
    }

    /**
     * The previous screen is stopped before the new one is wired to this manager and started;
     * screen must not be null.
     */
    public void setScreen(Screen screen) {
        if(this.currentScreen != null)
            this.currentScreen.stop();
        this.currentScreen = screen;
        this.currentScreen.setScreenManager(this);
        this.currentScreen.start();
    }

    public void tick() {
        this.currentScreen.tick();
    }

    public void render(SpriteBatch spriteBatch, ShapeRenderer shapeRenderer) {
        // Fiber Color
        Color bgColor = getGameInstance().getSharedValues().bgColor;
        // The background is the theme color moved 70% toward black; for example, theme (1, 0.5, 0)
        // gives (0.3, 0.15, 0).
        bgColor.set(getGameInstance().getSharedValues().themeColor).lerp(Color.BLACK, .7f);

        shapeRenderer.setColor(getGameInstance().getSharedValues().themeColor);
        // The font is null until ResourceManager.finishLoading runs, hence the check.
        if(getGameInstance().getResourceManager().bitmapFont != null)
            getGameInstance().getResourceManager().bitmapFont.setColor(getGameInstance().getSharedValues().themeColor);

        // Draw Fiber
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.rect(0, 0, BulletBlast.w, BulletBlast.h, bgColor, bgColor, bgColor, bgColor);
        shapeRenderer.end();

        // Particles
        spriteBatch.begin();
        // Particles are drawn first in the batch, so renderables drawn afterwards appear over
        // them.
        getGameInstance().getParticleEffectManager().renderAllParticles(spriteBatch);

        // Render objects
        this.currentIterator = this.renderables.listIterator();
        while(this.currentIterator.hasNext()) {
            Renderable renderable = currentIterator.next();
            // _tick runs for every renderable each frame, including those with canRender false,
            // and it runs only in this pass.
            renderable._tick();
            if(renderable.canRender)
                renderable.render(spriteBatch);
        }
        this.currentIterator = null;
        spriteBatch.end();

        // Enabling blending for ShapeRenderer
        Gdx.gl.glEnable(GL20.GL_BLEND);
        // Standard alpha blending, so translucent shape colors mix with what the sprite pass drew.
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        // Render the shape objects
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        this.currentIterator = this.renderables.listIterator();
        while(this.currentIterator.hasNext()) {
            Renderable renderable = currentIterator.next();
            if(renderable.canRender) {
                renderable.fillShapeRender(shapeRenderer);
            }
        }
        this.currentIterator = null;
        shapeRenderer.end();

        Gdx.gl.glDisable(GL20.GL_BLEND);

        shapeRenderer.end();

        // Merging only after both passes means addRenderable calls made while iterating never
        // change the list mid-walk. New renderables therefore first appear on the next frame.
        this.completeAdding();
    }

    /**
     * Only queues the renderable; the list itself changes in completeAdding.
     */
    public <TRenderable extends Renderable> void addRenderable(TRenderable renderable) {
        this.renderableAddQueue.add(renderable);
    }

    /**
     * Keeps processors sorted by ascending input index, inserting each new entity before the first
     * one whose index is equal or higher, so among equal indexes the newest comes first. For
     * example, indexes [0, 2, 5] plus a new 2 puts it at position 1, giving [0, new 2, 2, 5].
     * Every processor is cast to Entity, so only entities may be in the multiplexer.
     */
    public void addToInputMultiplexer(Entity entity) {
        // Make sure the niveau order is preserved.
        Array<InputProcessor> processors = this.inputMultiplexer.getProcessors();
        int indexToPut;
        for(indexToPut = 0; indexToPut < processors.size; indexToPut++) {
            int index = ((Entity)processors.get(indexToPut)).getInputIndex();
            if(index >= entity.getInputIndex())
                break;
        }
        if(indexToPut >= processors.size)
            this.inputMultiplexer.addProcessor(entity);
        else
            this.inputMultiplexer.addProcessor(indexToPut, entity);
    }

    public void removeFromInputMultiplexer(Entity entity) {
        this.inputMultiplexer.removeProcessor(entity);
    }

    public void completeAdding() {
        for(Renderable renderable : this.renderableAddQueue) {
            // A zIndex of 0 is appended at the end without a search, so the list is ordered by
            // zIndex only among non-zero entries. Later entries are drawn on top.
            if(renderable.zIndex == 0) {
                this.renderables.add(renderable);
            } else {
                ListIterator<Renderable> iterator = this.renderables.listIterator();
                while(iterator.hasNext()) {
                    Renderable next = iterator.next();
                    if(next.zIndex >= renderable.zIndex) {
                        // Step back so the new renderable goes before this one
                        iterator.previous();
                        break;
                    }
                }
                // Example: with zIndexes [0, 3, 5] and a new 4, the walk stops at 5, steps back,
                // and the add gives [0, 3, 4, 5]. If no entry is equal or higher, the iterator
                // sits at the end and the item is appended.
                iterator.add(renderable);
            }
        }
        this.renderableAddQueue.clear();
    }

    /**
     * Removes the renderable the running pass last returned. A second call for the same element
     * throws IllegalStateException, which is logged rather than propagated.
     */
    public void removeFromIterator() {
        try {
            this.currentIterator.remove();
        } catch (IllegalStateException e) {
            Gdx.app.error("Warn", "currentIterator.remove() birden fazla çağırıldı", e);
        }
    }

    public Screen getCurrentScreen() {
        return currentScreen;
    }

    public BulletBlast getGameInstance() {
        return gameInstance;
    }

    public int getTotalRenderableCount() {
        return this.renderables.size();
    }

    /**
     * Returns the live list itself, so changes made through it affect rendering directly.
     */
    public List<Renderable> getRenderables() {
        return renderables;
    }
}
