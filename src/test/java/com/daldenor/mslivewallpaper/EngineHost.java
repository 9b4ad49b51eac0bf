package com.daldenor.mslivewallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.lang.reflect.Proxy;

/**
 * The part of a running wallpaper that Android's wallpaper system supplies and Robolectric does
 * not: a surface whose canvas draws on a bitmap of the screen's size, and whether the engine is a
 * preview. The engine itself is made as Wallpaper.onCreateEngine makes it.
 */
class EngineHost {
	final Bitmap screen;
	final LiveEngine engine;
	final SurfaceHolder holder;
	int frames;

	EngineHost(Wallpaper wallpaper, final boolean preview) {
		DisplayMetrics metrics = wallpaper.getResources().getDisplayMetrics();
		screen = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
		holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
				new Class<?>[] {SurfaceHolder.class}, (proxy, method, args) -> {
					if (!method.getName().equals("lockCanvas")) return null;
					frames++;
					return new Canvas(screen);
				});
		engine = new LiveEngine(wallpaper, wallpaper) {
			@Override public SurfaceHolder getSurfaceHolder() { return holder; }
			@Override public boolean isPreview() { return preview; }
			@Override public int getDesiredMinimumWidth() { return screen.getWidth(); }
		};
	}

	/** Calls the engine's lifecycle as Android does when the wallpaper is shown. */
	EngineHost start() {
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, screen.getWidth(), screen.getHeight());
		engine.onVisibilityChanged(true);
		return this;
	}

	void touch(int action, float x, float y) {
		engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}
}
