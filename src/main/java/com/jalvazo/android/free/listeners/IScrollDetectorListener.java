/*
 * Receives touch callbacks: a down position, then scrolls carrying the later event and the
 * distances moved.
 */
package com.jalvazo.android.free.listeners;

import android.view.MotionEvent;

public interface IScrollDetectorListener {

	public abstract void onScroll(final MotionEvent pSecondEvent,
			final float pDistanceX, final float pDistanceY);

	public abstract void onDown(float X, float y);

}
