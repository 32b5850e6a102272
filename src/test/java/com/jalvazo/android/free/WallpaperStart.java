package com.jalvazo.android.free;

import android.service.wallpaper.WallpaperService;

import java.io.IOException;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: does the host's part, as Android would, and prints what shows while the engine's clock
 * runs for 30 s of scene time. Its name keeps it out of the default test run; the README runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperStart {

	@Test
	public void run() throws IOException {
		final BearLiveWallpaper wallpaper = Robolectric.buildService(BearLiveWallpaper.class).create().get();
		final WallpaperService.Engine engine = wallpaper.onCreateEngine();
		engine.onVisibilityChanged(true);
		final String[] names = wallpaper.getAssets().list("gfx");
		String shown = null;
		for(int frame = 0; frame <= 30 * 30; frame++) {
			if(frame > 0) {
				wallpaper.getEngine().onUpdate(1000000000L / 30);
			}
			final StringBuilder now = new StringBuilder();
			for(final String name : names) {
				final AnimationImages images = wallpaper.animationManager.getAnimations(name);
				for(int i = 0; images != null && i < images.getSprites().size(); i++) {
					final AnimatedSprite sprite = images.getSprites().get(i);
					if(sprite.isVisible()) {
						now.append(name).append(" sheet ").append(i + 1).append(' ');
					}
				}
			}
			if(!now.toString().equals(shown)) {
				shown = now.toString();
				System.out.printf("%6.2f s  shows: %s (current %s, next %s)%n", frame / 30f, shown,
						wallpaper.animationManager.getCurrent(), wallpaper.animationManager.getNext());
			}
		}
	}
}
