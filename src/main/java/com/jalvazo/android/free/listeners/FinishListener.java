/*
 * Callback contract with one no-argument method that signals something has finished.
 */
package com.jalvazo.android.free.listeners;

public interface FinishListener {
	public void isFinished();
}
