package com.jalvazo.android.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.DisplayMetrics;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BearLiveWallpaperTest {
	private BearLiveWallpaper wallpaper;
	private AnimationManager manager;

	@Before
	public void start() {
		wallpaper = Robolectric.buildService(BearLiveWallpaper.class).create().get();
		manager = wallpaper.animationManager;
	}

	private void advance(float seconds) {
		for(int frame = 0; frame < Math.round(seconds * 30); frame++) {
			wallpaper.getEngine().onUpdate(1000000000L / 30);
		}
	}

	private AnimatedSprite sprite(String animation, int index) {
		return manager.getAnimations(animation).getSprites().get(index);
	}

	@Test
	public void startScalesBackgroundAndLoopsBearSit() {
		DisplayMetrics metrics = wallpaper.getResources().getDisplayMetrics();
		float cameraWidth = metrics.widthPixels / metrics.density;
		float scale = BearLiveWallpaper.scale;
		assertEquals(metrics.heightPixels / metrics.density, wallpaper.bg.getHeight() * scale, 0.01f);
		assertEquals(cameraWidth / 2, wallpaper.bg.getX() + wallpaper.bg.getWidth() * scale / 2, 0.01f);
		assertEquals(0, wallpaper.bg.getY(), 0.01f);
		AnimatedSprite sit = sprite("bear_sit", 0);
		assertTrue(sit.isVisible());
		assertEquals(wallpaper.bg.getX() + 121 * scale, sit.getX(), 0.01f);
		assertEquals(70 * scale, sit.getY(), 0.01f);
		for(AnimatedSprite other : manager.getAnimations(manager.getCurrent()).getSprites()) {
			assertFalse(other.isVisible());
		}
		advance(0.2f);
		assertTrue(sit.getCurrentTileIndex() > 0);
	}
}
