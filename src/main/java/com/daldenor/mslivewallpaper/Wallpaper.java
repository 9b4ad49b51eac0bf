package com.daldenor.mslivewallpaper;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.Display;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 流星雨动态壁纸服务：为每个壁纸界面创建一个 LiveEngine。
 * The static fields are shared by all engines and by the settings screen.
 */
public class Wallpaper extends WallpaperService {

	static Bitmap background;
	static Bitmap backgroundBitmap;
	static int meteorSpeed;
	static int shineFrequency;
	static int meteorQuantity;
	static int starQuantity;
	static boolean activated;

	SharedPreferences preferences;
	Display display;
	final Handler handler = new Handler();
	List<FallingSprite> meteors;
	List<ScaledBitmapSprite> shines;

	@Override
	public void onCreate() {
		super.onCreate();
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
	}

	@Override
	public Engine onCreateEngine() {
		return new LiveEngine(this, this);
	}

	/**
	 * Decodes a drawable at its own size and closes its stream. The engine and the settings
	 * screen both load through it.
	 */
	static Bitmap decodeResource(Resources resources, int resid) {
		InputStream in = resources.openRawResource(resid);
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				// Nothing is lost: the bitmap is already decoded.
			}
		}
	}
}
