// Stand-in for the engine's live-wallpaper extension: only what this project calls.
package org.anddev.andengine.extension.ui.livewallpaper;

import net.rbgrn.opengl.GLWallpaperService;

import org.anddev.andengine.entity.scene.Scene;

public abstract class BaseLiveWallpaperService extends GLWallpaperService {
	protected org.anddev.andengine.engine.Engine mEngine;

	public abstract org.anddev.andengine.engine.Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	public abstract void onUnloadResources();

	public abstract void onPauseGame();

	public abstract void onResumeGame();

	@Override
	public void onCreate() {
		super.onCreate();
		this.mEngine = this.onLoadEngine();
		this.onLoadResources();
		this.mEngine.setScene(this.onLoadScene());
		this.onLoadComplete();
		// Only flags the stub engine as running; unlike the engine, no update thread starts, so
		// frames advance only through onUpdate calls.
		this.mEngine.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.onUnloadResources();
	}

	public org.anddev.andengine.engine.Engine getEngine() {
		return this.mEngine;
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mEngine.runOnUpdateThread(pRunnable);
	}

	protected void onResume() {
		this.onResumeGame();
	}

	protected void onPause() {
		this.onPauseGame();
	}

	/** Receives the launcher's tap command. */
	protected void onTap(final int pX, final int pY) {
	}

	/** Receives the launcher's drop command. */
	protected void onDrop(final int pX, final int pY) {
	}
}
