// Stand-in for the engine's animated sprite: only what this project calls. Nothing is drawn.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends Sprite {
	public interface IAnimationListener {
		public void onAnimationEnd(final AnimatedSprite pAnimatedSprite);
	}

	private final int mTileCount;
	private int mCurrentTileIndex;
	private boolean mAnimationRunning;
	private boolean mLoop;
	private long mFrameDuration;
	private float mFrameMillisecondsElapsed;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight());
		this.mTileCount = pTiledTextureRegion.getTileCount();
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	public void setCurrentTileIndex(final int pTileIndex) {
		this.mCurrentTileIndex = pTileIndex;
	}

	/** Plays from the current tile to the last, one tile per frame; at the end it stops, then tells the listener. */
	public void animate(final long pFrameDurationEach, final boolean pLoop, final IAnimationListener pAnimationListener) {
		// Keeps the current tile and plays on from it, where the engine's animate restarts at the
		// first tile.
		this.mFrameDuration = pFrameDurationEach;
		this.mLoop = pLoop;
		this.mAnimationListener = pAnimationListener;
		this.mFrameMillisecondsElapsed = 0;
		this.mAnimationRunning = true;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if(!this.mAnimationRunning) {
			return;
		}
		this.mFrameMillisecondsElapsed += pSecondsElapsed * 1000;
		while(this.mAnimationRunning && this.mFrameMillisecondsElapsed >= this.mFrameDuration) {
			this.mFrameMillisecondsElapsed -= this.mFrameDuration;
			if(this.mCurrentTileIndex < this.mTileCount - 1) {
				this.mCurrentTileIndex++;
			} else if(this.mLoop) {
				this.mCurrentTileIndex = 0;
			} else {
				this.mAnimationRunning = false;
				if(this.mAnimationListener != null) {
					this.mAnimationListener.onAnimationEnd(this);
				}
				return;
			}
		}
	}
}
