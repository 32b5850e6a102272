/*
 * Background thread that frees an animation. It detaches its sprites, unloads each region's
 * texture from the engine's texture manager, empties both lists and then reports to the listener.
 */
package com.jalvazo.android.free.threads;

import android.util.Log;

import com.jalvazo.android.free.AnimationManager;
import com.jalvazo.android.free.listeners.ThreadCompleteListener;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class UnloadTexture extends TextureThread {

	public UnloadTexture(String key, AnimationManager animationManager) {
		super(key, animationManager);
	}

	public UnloadTexture(String key, AnimationManager animationManager,
			ThreadCompleteListener notifyOfThreadComplete) {
		super(key, animationManager, notifyOfThreadComplete);
	}

	@Override
	public void run() {
		Log.d("my", "-----------unload---------");
		for (AnimatedSprite s : images.getSprites()) {
			s.detachSelf();
		}
		for (TiledTextureRegion tr : images.getRegions()) {
			animationManager.getEngine().getTextureManager()
					.unloadTexture(tr.getTexture());
		}
		// Both lists are cleared only after both loops finish, so no entries remain for detached
		// sprites or unloaded textures.
		images.getRegions().clear();
		images.getSprites().clear();
		// The listener is told only when every step above has completed without throwing.
		if (notifyOfThreadComplete != null) {
			notifyOfThreadComplete.notifyOfThreadComplete(this);
		}

	}

}
