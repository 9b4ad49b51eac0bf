/*
 * Tests the wallpaper service under Robolectric with native graphics so that real pixels can be
 * read back. Each test writes preferences through put, starts an EngineHost over the service (the
 * flag marks a preview), and moves the main looper's clock with run. It then checks screen pixels,
 * the service's meteor and shine lists, or the host's frame count.
 */
package com.daldenor.mslivewallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Jobs 1 to 5: the running wallpaper. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
	/**
	 * Corner colours expected for backgrounds back1, back3 and back7; sparkles treats BACK1 as the
	 * colour of an untouched pixel.
	 */
	static final int BACK1 = Color.rgb(16, 32, 96);
	static final int BACK3 = Color.rgb(12, 72, 40);
	static final int BACK7 = Color.rgb(48, 48, 56);

	/**
	 * Each test builds its own service; put writes into that service's preferences.
	 */
	private final Wallpaper wallpaper = Robolectric.buildService(Wallpaper.class).create().get();

	/**
	 * Runs every main-looper task that falls due within the given time, so frames posted with
	 * delays run without real waiting.
	 */
	static void run(int millis) {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Integer halves pick the middle pixel, so a 1080-pixel width gives x = 540.
	 */
	static int centre(Bitmap bitmap) {
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	/**
	 * Pixel coordinates start at zero, so the bottom-right pixel sits at width - 1 and height - 1.
	 */
	static int corner(Bitmap screen) {
		return screen.getPixel(screen.getWidth() - 1, screen.getHeight() - 1);
	}

	/**
	 * Chooses the editor call by the value's runtime type; any value that is not a Boolean or an
	 * Integer is cast to String. commit writes at once, so an engine started on the next line
	 * reads the new value.
	 */
	private void put(String key, Object value) {
		if (value instanceof Boolean) wallpaper.preferences.edit().putBoolean(key, (Boolean) value).commit();
		else if (value instanceof Integer) wallpaper.preferences.edit().putInt(key, (Integer) value).commit();
		else wallpaper.preferences.edit().putString(key, (String) value).commit();
	}

	@Test
	public void drawsTheChosenBackgroundScaledToTheScreen() {
		put("backPreference", "back3");
		EngineHost host = new EngineHost(wallpaper, false).start();
		assertEquals(BACK3, corner(host.screen));
		// Matching sizes show that the static background bitmap was scaled to the screen.
		assertEquals(host.screen.getWidth(), Wallpaper.backgroundBitmap.getWidth());
		assertEquals(host.screen.getHeight(), Wallpaper.backgroundBitmap.getHeight());
		// back7 is no named case of the engine: it falls to the last picture.
		put("backPreference", "back7");
		assertEquals(BACK7, corner(new EngineHost(wallpaper, false).start().screen));
	}

	@Test
	public void meteorsFallUpToTheSetCountAndLeave() {
		put("meteorQuantity", 2);
		new EngineHost(wallpaper, false).start();
		FallingSprite first = null;
		// 150 steps of 33 ms come to 4.95 s of looper time, and the meteor list is checked after
		// every step.
		for (int i = 0; i < 150; i++) {
			run(33);
			assertTrue(wallpaper.meteors.size() <= 3);
			if (first == null && !wallpaper.meteors.isEmpty()) first = wallpaper.meteors.get(0);
			// Before activation only the second picture falls.
			for (FallingSprite meteor : wallpaper.meteors) assertEquals(Color.rgb(255, 240, 120), centre(meteor.bitmap));
		}
		assertFalse(wallpaper.meteors.isEmpty());
		// By the end, the first meteor seen has left the list.
		assertFalse(wallpaper.meteors.contains(first));
	}

	@Test
	public void shinesOnlyWithShiningOrInAnUnactivatedPreview() {
		new EngineHost(wallpaper, false).start();
		run(1000);
		assertTrue(wallpaper.shines.isEmpty());
		put("shining", true);
		run(1000);
		assertFalse(wallpaper.shines.isEmpty());
		put("shining", false);
		// This second host is a preview, started while shining is off.
		new EngineHost(wallpaper, true).start();
		run(1000);
		assertFalse(wallpaper.shines.isEmpty());
	}

	@Test
	public void aTouchDrawsSparklesOnlyWithClickOrInThePreview() {
		assertFalse(sparkles(false, false));
		assertTrue(sparkles(false, true));
		assertTrue(sparkles(true, false));
	}

	private boolean sparkles(boolean preview, boolean click) {
		put("click", click);
		EngineHost host = new EngineHost(wallpaper, preview).start();
		host.touch(MotionEvent.ACTION_DOWN, 100, 420);
		// The test draws two frames directly, without advancing the looper.
		host.engine.drawFrame();
		host.engine.drawFrame();
		// The burst's first ring has a sparkle centred 11 pixels right of and below the touch.
		return host.screen.getPixel(111, 431) != BACK1;
	}

	@Test
	public void framesRunAtTheSetSpeedWhileVisibleAndStopWhenHiddenOrDestroyed() {
		put("meteorSpeed", 40);
		EngineHost host = new EngineHost(wallpaper, true).start();
		assertEquals("点击屏幕有惊喜", ShadowToast.getTextOfLatestToast());
		// The count is taken after start, so the check below counts only the frames drawn during
		// the next second.
		int frames = host.frames;
		run(1000);
		// 40 + 10 frames a second: one every 20 ms.
		assertEquals(frames + 50, host.frames);
		host.engine.onVisibilityChanged(false);
		frames = host.frames;
		run(1000);
		assertEquals(frames, host.frames);
		host.engine.onVisibilityChanged(true);
		// The engine is made visible again before it is destroyed, so only onDestroy can account
		// for frames stopping.
		host.engine.onDestroy();
		frames = host.frames;
		run(1000);
		assertEquals(frames, host.frames);
	}
}
