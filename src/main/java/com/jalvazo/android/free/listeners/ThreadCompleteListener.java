/*
 * Lets a texture thread hand itself back when its run ends.
 */
package com.jalvazo.android.free.listeners;

import com.jalvazo.android.free.threads.TextureThread;

public interface ThreadCompleteListener {
	public void notifyOfThreadComplete(final TextureThread thread);
}
