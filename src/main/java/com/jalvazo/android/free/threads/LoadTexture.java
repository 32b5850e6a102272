/*
 * Background thread that loads the texture for its key and builds that key's sprites through the
 * manager's texture manager, then reports to the listener.
 */
package com.jalvazo.android.free.threads;

import com.jalvazo.android.free.AnimationManager;
import com.jalvazo.android.free.listeners.ThreadCompleteListener;

public class LoadTexture extends TextureThread {

	public LoadTexture(String key, AnimationManager animationManager) {
		super(key, animationManager);
	}

	public LoadTexture(String key, AnimationManager animationManager,
			ThreadCompleteListener notifyOfThreadComplete) {
		super(key, animationManager, notifyOfThreadComplete);
	}

	@Override
	public void run() {
		try {
			animationManager.getTedTextureManager().load(key);
			animationManager.getTedTextureManager().createSprites(key);
		} finally {
			if (notifyOfThreadComplete != null) {
				notifyOfThreadComplete.notifyOfThreadComplete(this);
			}
		}
	}

}
