// Stand-in for the engine's scene: only what this project calls. Nothing is drawn.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.sprite.Sprite;

public class Scene {
	private final List<Sprite> mChildren = new ArrayList<Sprite>();
	private final List<TimerHandler> mUpdateHandlers = new ArrayList<TimerHandler>();

	/**
	 * Re-parents a sprite that already has a parent, where the engine throws
	 * IllegalStateException.
	 */
	public void attachChild(final Sprite pSprite) {
		pSprite.setParent(this);
		this.mChildren.add(pSprite);
	}

	public boolean detachChild(final Sprite pSprite) {
		pSprite.setParent(null);
		return this.mChildren.remove(pSprite);
	}

	public void registerUpdateHandler(final TimerHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public boolean unregisterUpdateHandler(final TimerHandler pUpdateHandler) {
		return this.mUpdateHandlers.remove(pUpdateHandler);
	}

	/** Runs the update handlers, then the children. */
	public void onUpdate(final float pSecondsElapsed) {
		for(final TimerHandler handler : new ArrayList<TimerHandler>(this.mUpdateHandlers)) {
			handler.onUpdate(pSecondsElapsed);
		}
		for(final Sprite child : new ArrayList<Sprite>(this.mChildren)) {
			child.onUpdate(pSecondsElapsed);
		}
	}
}
