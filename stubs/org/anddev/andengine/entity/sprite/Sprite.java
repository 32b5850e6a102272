// Stand-in for the engine's sprite: only what this project calls. Nothing is drawn.
package org.anddev.andengine.entity.sprite;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Sprite {
	private float mX;
	private float mY;
	private final float mWidth;
	private final float mHeight;
	private float mScale = 1;
	/**
	 * Starts at 0,0, so scaling works from the top-left corner until setScaleCenter is called; the
	 * engine's rectangular shapes start it at their middle.
	 */
	private float mScaleCenterX;
	private float mScaleCenterY;
	private boolean mVisible = true;
	private boolean mIgnoreUpdate;
	private Scene mParent;

	public Sprite(final float pX, final float pY, final TextureRegion pTextureRegion) {
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight());
	}

	protected Sprite(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	protected void onInitDraw(final GL10 pGL) {
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	/** Unscaled. */
	public float getWidth() {
		return this.mWidth;
	}

	/** Unscaled. */
	public float getHeight() {
		return this.mHeight;
	}

	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
		this.mScaleCenterX = pScaleCenterX;
		this.mScaleCenterY = pScaleCenterY;
	}

	public void setScale(final float pScale) {
		this.mScale = pScale;
	}

	public boolean isVisible() {
		return this.mVisible;
	}

	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
		this.mIgnoreUpdate = pIgnoreUpdate;
	}

	public boolean hasParent() {
		return this.mParent != null;
	}

	public void setParent(final Scene pParent) {
		this.mParent = pParent;
	}

	public boolean detachSelf() {
		return this.mParent != null && this.mParent.detachChild(this);
	}

	/** Whether the scene point lies within the scaled bounds. */
	public boolean contains(final float pX, final float pY) {
		// Ignores rotation and parent transforms, which the engine's contains takes into account.
		final float left = this.mX + this.mScaleCenterX * (1 - this.mScale);
		final float top = this.mY + this.mScaleCenterY * (1 - this.mScale);
		return pX >= left && pX <= left + this.mWidth * this.mScale
				&& pY >= top && pY <= top + this.mHeight * this.mScale;
	}

	public void onUpdate(final float pSecondsElapsed) {
		if(!this.mIgnoreUpdate) {
			this.onManagedUpdate(pSecondsElapsed);
		}
	}

	protected void onManagedUpdate(final float pSecondsElapsed) {
	}
}
