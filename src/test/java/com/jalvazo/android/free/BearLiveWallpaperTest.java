package com.jalvazo.android.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.ListView;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BearLiveWallpaperTest {
	private BearLiveWallpaper wallpaper;
	private AnimationManager manager;
	private WallpaperService.Engine engine;
	private Camera camera;

	@Before
	public void start() {
		wallpaper = Robolectric.buildService(BearLiveWallpaper.class).create().get();
		manager = wallpaper.animationManager;
		engine = wallpaper.onCreateEngine();
		engine.onVisibilityChanged(true);
		camera = wallpaper.getEngine().getCamera();
	}

	private void touch(int action, float x, float y) {
		engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private void drag(float distanceX) {
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		touch(MotionEvent.ACTION_MOVE, 100 + distanceX, 100);
		touch(MotionEvent.ACTION_UP, 100 + distanceX, 100);
	}

	private void advance(float seconds) {
		for(int frame = 0; frame < Math.round(seconds * 30); frame++) {
			wallpaper.getEngine().onUpdate(1000000000L / 30);
		}
	}

	/** Taps the screen pixel that shows the given scene point, left of the bear's first sprite by offsetX. */
	private void tapBear(float offsetX) {
		AnimatedSprite sit = sprite("bear_sit", 0);
		float density = wallpaper.getResources().getDisplayMetrics().density;
		float x = (sit.getX() + offsetX + sit.getWidth() * BearLiveWallpaper.scale / 2 - camera.getMinX()) * density;
		float y = (sit.getY() + sit.getHeight() * BearLiveWallpaper.scale / 2 - camera.getMinY()) * density;
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	private boolean otherAnimationStarted() {
		return manager.getMainAnimation().stop_loop && sprite(manager.getCurrent(), 0).isVisible();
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

	@Test
	public void settingsScreenReachesTheRunningWallpaper() {
		ListView list = Robolectric.setupActivity(BearLiveWallpaperSettings.class).getListView();
		shadowOf(getMainLooper()).idle();
		list.performItemClick(null, 0, 0);
		float centerX = camera.getCenterX();
		drag(-50);
		assertEquals(centerX, camera.getCenterX(), 0);

		list.performItemClick(null, 1, 1);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(dialog).clickOnItem(1);
		// The pick dismisses the dialog through a post to its window that Robolectric doesn't run.
		dialog.dismiss();
		shadowOf(getMainLooper()).idle();
		assertEquals("10", BearLiveWallpaper.frequency);
	}

	@Test
	public void tapOnTheBearStartsTheOtherAnimation() {
		tapBear(0);
		assertTrue(otherAnimationStarted());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void tapOnTheBearAfterADragOnADenseScreenStartsTheOtherAnimation() {
		drag(-50);
		tapBear(0);
		assertTrue(otherAnimationStarted());
	}

	@Test
	public void tapBesideTheBearOrWhileTexturesChangeDoesNothing() {
		tapBear(-60);
		assertFalse(otherAnimationStarted());

		tapBear(0);
		for(int frame = 0; frame < 300 && manager.load; frame++) {
			advance(1 / 30f);
		}
		assertFalse(manager.load);
		tapBear(0);
		assertFalse(manager.getMainAnimation().stop_loop);
	}
}
