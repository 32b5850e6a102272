// Stand-in for the engine: only what this project calls. Nothing is drawn; the clock advances only
// when onUpdate is called.
package org.anddev.andengine.engine;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine {
	private final Camera mCamera;
	private final TextureManager mTextureManager = new TextureManager();
	private final List<Runnable> mUpdateQueue = new ArrayList<Runnable>();
	private Scene mScene;
	private boolean mRunning;

	public Engine(final EngineOptions pEngineOptions) {
		this.mCamera = pEngineOptions.getCamera();
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public void disableOrientationSensor(final Context pContext) {
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public void onResume() {
		this.mRunning = true;
	}

	public void onPause() {
		this.mRunning = false;
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mUpdateQueue.add(pRunnable);
	}

	/** Runs the queued runnables, then advances the scene by the elapsed time; a paused engine does nothing. */
	public void onUpdate(final long pNanosecondsElapsed) {
		if(!this.mRunning) {
			return;
		}
		final List<Runnable> queued = new ArrayList<Runnable>(this.mUpdateQueue);
		this.mUpdateQueue.clear();
		for(final Runnable runnable : queued) {
			runnable.run();
		}
		if(this.mScene != null) {
			this.mScene.onUpdate(pNanosecondsElapsed / 1000000000f);
		}
	}
}
