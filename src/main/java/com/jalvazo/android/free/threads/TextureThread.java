/*
 * Base thread for texture work on one animation. It holds the key, the manager, the optional
 * listener and the AnimationImages looked up at construction, and subclasses supply run.
 */
package com.jalvazo.android.free.threads;

import com.jalvazo.android.free.AnimationImages;
import com.jalvazo.android.free.AnimationManager;
import com.jalvazo.android.free.listeners.ThreadCompleteListener;

public class TextureThread extends Thread {
	String key;
	AnimationImages images;
	AnimationManager animationManager;

	ThreadCompleteListener notifyOfThreadComplete;

	public TextureThread(String key, AnimationManager animationManager) {
		this.key = key;
		this.animationManager = animationManager;
		// The images are fetched once here, so a later setKey does not change which images a
		// subclass works on.
		images = animationManager.getAnimations(key);
	}

	public TextureThread(String key, AnimationManager animationManager,
			ThreadCompleteListener notifyOfThreadComplete) {
		this.key = key;
		this.animationManager = animationManager;
		images = animationManager.getAnimations(key);
		this.notifyOfThreadComplete = notifyOfThreadComplete;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

}
