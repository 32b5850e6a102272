/*
 * Drives the live wallpaper under Robolectric on the stub engine, whose clock moves only when a
 * test calls onUpdate. The setup builds the service, makes its engine visible and keeps the
 * animation manager and camera that the tests read back. Helpers turn seconds into 30 fps frames
 * and scene positions into touch pixels through the display density. The tests check the layout,
 * taps and drags, the switch between bear animations with its texture swap, pausing, launcher
 * commands, and the rules that read sheet names and draw the next animation.
 */
package com.jalvazo.android.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.TextureManager;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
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
		// Shows the wallpaper as the host would; the hidden-wallpaper test later flips this to
		// false and back.
		engine.onVisibilityChanged(true);
		camera = wallpaper.getEngine().getCamera();
	}

	/** Advances frame by frame until the condition holds, and returns the seconds that took. */
	private float advanceUntil(BooleanSupplier condition) {
		// Counts the frames until the condition holds; if it holds after 150 frames, the result is
		// 150 / 30 = 5.0 s.
		int frames = 0;
		for(; !condition.getAsBoolean(); frames++) {
			// Caps the wait at 900 frames, 30 s of scene time, so a condition that never comes
			// true fails the test instead of looping forever.
			assertTrue(frames < 30 * 30);
			advance(1 / 30f);
		}
		return frames / 30f;
	}

	private void touch(int action, float x, float y) {
		// Down time and event time are both 0, and there is no meta state.
		engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private void drag(float distanceX) {
		// One finger path from (100, 100), moving distanceX sideways and lifting there.
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		touch(MotionEvent.ACTION_MOVE, 100 + distanceX, 100);
		touch(MotionEvent.ACTION_UP, 100 + distanceX, 100);
	}

	private void advance(float seconds) {
		// Rounds to whole frames: advance(1.1f) runs 33 frames and advance(0.2f) runs 6.
		for(int frame = 0; frame < Math.round(seconds * 30); frame++) {
			// 1000000000 / 30 = 33333333 ns, one 30 fps frame.
			wallpaper.getEngine().onUpdate(1000000000L / 30);
		}
	}

	/** Taps the screen pixel that shows the centre of the bear's first sprite, moved sideways by offsetX scene units. */
	private void tapBear(float offsetX) {
		AnimatedSprite sit = sprite("bear_sit", 0);
		float density = wallpaper.getResources().getDisplayMetrics().density;
		// Adds half the scaled width because getWidth is unscaled, subtracts the camera's left
		// edge, then multiplies by density; with density 2 and the camera at minX 10, a centre at
		// scene x 110 lands on pixel 200.
		float x = (sit.getX() + offsetX + sit.getWidth() * BearLiveWallpaper.scale / 2 - camera.getMinX()) * density;
		float y = (sit.getY() + sit.getHeight() * BearLiveWallpaper.scale / 2 - camera.getMinY()) * density;
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	private boolean otherAnimationStarted() {
		// Holds only once the main loop has been told to stop and the first sheet of the current
		// animation is showing.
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
		// The background's scaled height fills the screen height in density-independent units, and
		// its middle sits at the camera's middle.
		assertEquals(metrics.heightPixels / metrics.density, wallpaper.bg.getHeight() * scale, 0.01f);
		assertEquals(cameraWidth / 2, wallpaper.bg.getX() + wallpaper.bg.getWidth() * scale / 2, 0.01f);
		assertEquals(0, wallpaper.bg.getY(), 0.01f);
		AnimatedSprite sit = sprite("bear_sit", 0);
		assertTrue(sit.isVisible());
		// The bear sits 121 scaled units right of the background's left edge and 70 below the top.
		assertEquals(wallpaper.bg.getX() + 121 * scale, sit.getX(), 0.01f);
		assertEquals(70 * scale, sit.getY(), 0.01f);
		for(AnimatedSprite other : manager.getAnimations(manager.getCurrent()).getSprites()) {
			assertFalse(other.isVisible());
		}
		// 0.2 s is 6 frames, enough to move the looping sit animation past its first tile.
		advance(0.2f);
		assertTrue(sit.getCurrentTileIndex() > 0);
	}

	@Test
	public void settingsScreenReachesTheRunningWallpaper() {
		ListView list = Robolectric.setupActivity(BearLiveWallpaperSettings.class).getListView();
		// Runs the queued main-looper work so the list is filled before it is clicked.
		shadowOf(getMainLooper()).idle();
		// The first item switches scrolling off, so the drag that follows must leave the camera
		// where it was.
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
		// The wallpaper's static frequency now holds the picked entry's stored value.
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
		// The drag moves the camera and xhdpi gives density 2, so both the camera offset and the
		// density scaling in tapBear are checked.
		drag(-50);
		tapBear(0);
		assertTrue(otherAnimationStarted());
	}

	@Test
	public void tapBesideTheBearOrWhileTexturesChangeDoesNothing() {
		// 60 scene units left of the centre misses the bear.
		tapBear(-60);
		assertFalse(otherAnimationStarted());

		tapBear(0);
		// The first tap starts a change; manager.load must turn false within 10 s, and the second
		// tap must then leave stop_loop false.
		assertTrue(advanceUntil(() -> !manager.load) < 10);
		tapBear(0);
		assertFalse(manager.getMainAnimation().stop_loop);
	}

	@Test
	public void switchPlaysTheOtherAnimationThenSwapsItsTextures() {
		String played = manager.getCurrent();
		// Copies the list because the swap later empties the animation's own sprite list.
		List<AnimatedSprite> sheets = new ArrayList<AnimatedSprite>(manager.getAnimations(played).getSprites());
		BitmapTextureAtlas texture = manager.getAnimations(played).getRegions().get(0).getTexture();
		TextureManager textures = wallpaper.getEngine().getTextureManager();
		// The other animation's first sheet appears only after more than 4 s.
		assertTrue(advanceUntil(() -> sheets.get(0).isVisible()) > 4);
		assertFalse(sprite("bear_sit", 0).isVisible());
		// Each sheet shows in turn before the sit loop returns.
		for(AnimatedSprite sheet : sheets) {
			advanceUntil(() -> sheet.isVisible());
		}
		advanceUntil(() -> sprite("bear_sit", 0).isVisible());
		// On the frame bear_sit comes back the swap is still running; one more frame completes it.
		assertTrue(wallpaper.tedTextureManager.texturesInProcess());

		advance(1 / 30f);
		assertFalse(wallpaper.tedTextureManager.texturesInProcess());
		// The animation that played is emptied, detached and unloaded, and a different one is
		// loaded and attached in its place.
		assertTrue(manager.getAnimations(played).getSprites().isEmpty());
		assertTrue(manager.getAnimations(played).getRegions().isEmpty());
		assertFalse(sheets.get(0).hasParent());
		assertFalse(textures.isTextureLoaded(texture));
		String next = manager.getNext();
		assertFalse(played.equals(next));
		assertTrue(textures.isTextureLoaded(manager.getAnimations(next).getRegions().get(0).getTexture()));
		assertTrue(sprite(next, 0).hasParent());
		advanceUntil(() -> sprite(next, 0).isVisible());
		assertEquals(next, manager.getCurrent());
	}

	@Test
	public void dragScrollsAFifthOfTheFingerTheOtherWayWithinTheBackground() {
		float centerX = camera.getCenterX();
		drag(-50);
		// A 50-unit finger move left moves the centre 10 units right: a fifth, in the other
		// direction.
		assertEquals(centerX + 10, camera.getCenterX(), 0.01f);
		float backgroundRight = wallpaper.bg.getX() + wallpaper.bg.getWidth() * BearLiveWallpaper.scale;
		// Asks for a scroll 0.5 units past the point where the camera's right edge meets the
		// background's; the whole drag is refused, so the centre stays at +10 instead of being
		// clamped.
		drag(-5 * (backgroundRight - camera.getCenterX() - camera.getWidth() / 2 - 0.5f));
		assertEquals(centerX + 10, camera.getCenterX(), 0.01f);
	}

	@Test
	public void hiddenWallpaperAdvancesNothingUntilShownAgain() {
		AnimatedSprite sit = sprite("bear_sit", 0);
		// 1.1 s is 33 frames, which adds one to manager.counter.
		advance(1.1f);
		int tile = sit.getCurrentTileIndex();
		int seconds = manager.counter;
		// Hidden for 2 s, neither the sit tile nor the counter moves.
		engine.onVisibilityChanged(false);
		advance(2);
		assertEquals(tile, sit.getCurrentTileIndex());
		assertEquals(seconds, manager.counter);
		engine.onVisibilityChanged(true);
		advance(1.1f);
		assertEquals(seconds + 1, manager.counter);

		Scene scene = wallpaper.tedTextureManager.getScene();
		// Once the timer is stopped, a further 1.1 s no longer adds to the counter.
		manager.stopTimer(scene);
		advance(1.1f);
		assertEquals(seconds + 1, manager.counter);
	}

	/**
	 * Records the launcher's tap and drop commands as text so the test can compare them.
	 */
	public static class CommandRecorder extends BearLiveWallpaper {
		final List<String> commands = new ArrayList<String>();

		@Override
		protected void onTap(int x, int y) {
			commands.add("tap " + x + "," + y);
		}

		@Override
		protected void onDrop(int x, int y) {
			commands.add("drop " + x + "," + y);
		}
	}

	@Test
	public void launcherCommandsReachOnTapAndOnDrop() {
		CommandRecorder recorder = Robolectric.buildService(CommandRecorder.class).create().get();
		WallpaperService.Engine recorderEngine = recorder.onCreateEngine();
		recorderEngine.onCommand(WallpaperManager.COMMAND_TAP, 1, 2, 0, null, false);
		recorderEngine.onCommand(WallpaperManager.COMMAND_DROP, 3, 4, 0, null, false);
		assertEquals(Arrays.asList("tap 1,2", "drop 3,4"), recorder.commands);
	}

	@Test
	public void resumeLoadAndHideTheOtherAnimations() {
		AnimationImages current = manager.getAnimations(manager.getCurrent());
		// Sets the saved position to the last sheet at tile 1, which animateResume reads back.
		AnimPositionSaver.animIndex = current.getSize() - 1;
		AnimPositionSaver.tileIndex = 1;
		current.animateResume(false, null);
		AnimatedSprite resumed = current.getSprites().get(current.getSize() - 1);
		assertTrue(resumed.isVisible());
		assertEquals(1, resumed.getCurrentTileIndex());
		manager.hideCurent();
		assertFalse(resumed.isVisible());

		String loaded = wallpaper.tedTextureManager.loadNextTexture();
		AnimationImages images = manager.getAnimations(loaded);
		// Loading an animation makes one region per sheet and attaches its first sprite.
		assertEquals(images.getSize(), images.getRegions().size());
		assertTrue(images.getSprites().get(0).hasParent());
	}

	@Test
	public void animationRules() {
		// Three names give size 3; the rows and columns read 2 and 3 from the first names and 1
		// and 4 from the last one.
		AnimationImages images = new AnimationImages(Arrays.asList("a1-2-3.png", "a2-2-3.png", "a3-1-4.png"));
		assertEquals(3, images.getSize());
		assertEquals(2, images.getRow());
		assertEquals(3, images.getCol());
		assertEquals(1, images.getLastrow());
		assertEquals(4, images.getLastcol());

		// With no current animation, three draws must give a, b and c once each and never
		// bear_sit.
		manager.setCurrent(null);
		Map<String, AnimationImages> names = new HashMap<String, AnimationImages>();
		for(String name : Arrays.asList("bear_sit", "a", "b", "c")) {
			names.put(name, null);
		}
		NextAnimationGenerator generator = new NextAnimationGenerator(names, manager);
		List<String> drawn = new ArrayList<String>();
		for(int i = 0; i < 3; i++) {
			drawn.add(generator.generate());
		}
		// Sorts in natural order so the check ignores draw order.
		drawn.sort(null);
		assertEquals(Arrays.asList("a", "b", "c"), drawn);
		manager.setCurrent("a");
		manager.setNext("b");
		// With a current and b next, c is the only animation left to draw.
		assertEquals("c", generator.generate());
	}
}
