/*
 * Draws the app rather than asserting anything. It renders the main activity's decor view into a
 * bitmap of the same size and saves it. It then starts the wallpaper as a chooser preview through
 * EngineHost and touches it at the middle, 80% of the way down. After each of three 400 ms
 * advances of the main looper it saves the engine's screen. At the end it hides and destroys the
 * engine, as Android does when the preview closes.
 */
package com.daldenor.mslivewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Starts the app under Robolectric: the main screen, then the wallpaper in the chooser's preview,
 * touched, with some frames run. Writes target/start/*.png for a person to look at.
 * Run with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws IOException {
		View main = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(main.getWidth(), main.getHeight(), Bitmap.Config.ARGB_8888);
		main.draw(new Canvas(screen));
		write(screen, "main");

		Wallpaper wallpaper = Robolectric.buildService(Wallpaper.class).create().get();
		// true makes isPreview() report a preview.
		EngineHost host = new EngineHost(wallpaper, true).start();
		// The coordinates come from the main screen's bitmap, not from host.screen.
		host.touch(MotionEvent.ACTION_DOWN, screen.getWidth() / 2f, screen.getHeight() * 0.8f);
		for (int i = 1; i <= 3; i++) {
			// Advancing Robolectric's main looper clock lets the frames the engine posted run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
			write(host.screen, "frame" + i);
		}
		host.engine.onVisibilityChanged(false);
		host.engine.onDestroy();
	}

	private static void write(Bitmap bitmap, String name) throws IOException {
		File file = new File("target/start/" + name + ".png");
		// Creates target/start on the first run. The stream is closed by try-with-resources even
		// when compress fails.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote " + file);
	}
}
