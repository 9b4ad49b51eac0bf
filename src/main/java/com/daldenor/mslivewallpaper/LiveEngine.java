/*
 * Draws the live wallpaper. The constructor picks and scales a background by preference and API
 * level, loads the sprite bitmaps and sizes the click burst by screen height. drawFrame then
 * paints the background, shines, meteors and touch burst, and reposts itself through FrameRunnable
 * while visible, every 1000 / Wallpaper.meteorSpeed ms. Touch events only record coordinates, and
 * drawFrame turns them into bursts. The background, counts and sprite lists live on Wallpaper and
 * are shared with it.
 */
package com.daldenor.mslivewallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

/** Wallpaper engine that draws the background, meteors, shines and touch sparkles. */
class LiveEngine extends WallpaperService.Engine {
		
	private final Paint paint = new Paint();
	/**
	 * Pixel offset from onOffsetsChanged; only the legacy drawing path uses it to scroll the
	 * background.
	 */
	private float offsetX = 0;
	
	/** Whether the wallpaper is visible or not. */
	private boolean visible;
	
	Bitmap meteorBitmap1 = null;
	Bitmap meteorBitmap2 = null;
	Bitmap meteorBitmap3 = null;
	Bitmap meteorBitmap4 = null;
	Bitmap shineBitmap1;
	Bitmap shineBitmap2;
	Bitmap shineBitmap3;
	Bitmap shineBitmap4;
	Bitmap clickSparkle1;
	Bitmap clickSparkle2;
	Bitmap clickSparkle3;
	Bitmap clickSparkle4;
	Bitmap clickSparkle5;
	Bitmap clickSparkle6;
	
	/**
	 * Frames since the last spawn; each is reset to 0 when a sprite is added.
	 */
	private int meteorTimer = 0;
	private int shineTimer = 0;
	boolean paused = false;
	/**
	 * Current burst radius in pixels. It starts at 5 and grows by clickStep each drawn frame until
	 * it reaches clickMaxOffset. Example: with a step of 3 and a maximum of 50, offsets 5, 8 … 47
	 * give 15 drawn frames, and the next frame resets.
	 */
	private int clickOffset = 5;
	private int clickStep = 3;
	private int clickMaxOffset = 50;
	private Random random = new Random();
	private Matrix matrix = new Matrix();
	private boolean clickEnabled = false;
	/**
	 * Latest touch position while the finger is down or moving; -1 means no touch.
	 */
	private float touchX = -1, touchY = -1; 
	/**
	 * Centre of the burst in progress, copied from the touch when the burst starts, so later
	 * finger moves don't shift it.
	 */
	private float clickX = -1, clickY = -1; 
	private boolean clickActive = false;
	float bitmapHeight = 0;
	float bitmapWidth = 0;
	/**
	 * These defaults are replaced in the constructor by values derived from the screen size.
	 */
	private int starAreaWidth = 480;
	private int starAreaHeight = 400;
	private int meteorMaxY = 300;
	private int meteorSpawnX = 230;
	private int meteorSpawnY = 100;

	private final Runnable frameRunnable;
	DisplayMetrics displayMetrics;
	int screenWidth;
	int screenHeight;
	private int clickPattern;
	/**
	 * True below API 14 (Ice Cream Sandwich); it chooses between the back1–back4 and bg artwork
	 * and their scaling rules.
	 */
	private boolean useLegacyScaling;
	final Wallpaper wallpaper;
	protected Context context;

	LiveEngine(final Wallpaper wallpaper, Context context) {
		// Engine is an inner class of WallpaperService, so this qualified call binds the engine to
		// this service instance.
		wallpaper.super();
		this.wallpaper = wallpaper;
		
		//Get the height and width of the screen.
		displayMetrics = wallpaper.getResources().getDisplayMetrics();
		
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		// 用于绘制下一帧
		frameRunnable = new FrameRunnable(this);
		// 点击火花类型
		clickPattern = 0;
		useLegacyScaling = true;
		
		this.context = context;
		
		// Load live wallpaper based on preferences.
		
		int sdkVersion = 7;
		// If reading SDK_INT throws, 7 stays; being below API 14, it keeps the legacy path.
		try { sdkVersion = Build.VERSION.SDK_INT; } catch (Exception ex) {}
		if (sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) useLegacyScaling = false;

		// The legacy path knows back1 to back3 and maps any other name to back4. The newer path
		// knows back1 to back6 and maps anything else to bg4b.
		String backName = wallpaper.preferences.getString("backPreference", "back1");
		
		if (useLegacyScaling) {
			 if (backName.compareTo("back1") == 0) {
				 Wallpaper.backgroundBitmap = loadBitmap(R.drawable.back1);
			 } else if (backName.compareTo("back2") == 0) {
				 Wallpaper.backgroundBitmap = loadBitmap(R.drawable.back2);
			 } else if (backName.compareTo("back3") == 0) {
				 Wallpaper.backgroundBitmap = loadBitmap(R.drawable.back3);
			 } else {
				 Wallpaper.backgroundBitmap = loadBitmap(R.drawable.back4);
			 }
		} else {
			if (backName.compareTo("back1") == 0) {
				 Wallpaper.backgroundBitmap = loadBitmap(R.drawable.bg1a);
			} else if (backName.compareTo("back2") == 0) {
				 Wallpaper.backgroundBitmap = loadBitmap(R.drawable.bg2a);
			} else if (backName.compareTo("back3") == 0) {
				 Wallpaper.backgroundBitmap = loadBitmap(R.drawable.bg3a);
			} else if (backName.compareTo("back4") == 0) {
				Wallpaper.backgroundBitmap = loadBitmap(R.drawable.bg1b);
			} else if (backName.compareTo("back5") == 0) {
				Wallpaper.backgroundBitmap = loadBitmap(R.drawable.bg2b);
			} else if (backName.compareTo("back6") == 0) {
				Wallpaper.backgroundBitmap = loadBitmap(R.drawable.bg3b);
			}else {
				 Wallpaper.backgroundBitmap = loadBitmap(R.drawable.bg4b);
			 }
		}
		
		// Used as frames per second in drawFrame. The default of 20 becomes 30, giving 1000 / 30 =
		// 33 ms per frame. The +10 keeps the divisor at 10 or more for stored values of 0 or
		// higher.
		Wallpaper.meteorSpeed = wallpaper.preferences.getInt("meteorSpeed", 20) + 10;
		Wallpaper.shineFrequency = wallpaper.preferences.getInt("shineFrequency", 1);
		// The +1 turns the stored settings into caps: the defaults allow 2 meteors and 3 shines at
		// a time.
		Wallpaper.meteorQuantity = wallpaper.preferences.getInt("meteorQuantity", 1) + 1;
		Wallpaper.starQuantity = wallpaper.preferences.getInt("starQuantity", 2) + 1;

		// Read before scaling, because the legacy scale factor divides by the original height.
		bitmapHeight = Wallpaper.backgroundBitmap.getHeight();

		if (useLegacyScaling) {
			// Uniform scale, so the bitmap's height equals the screen height and its width keeps
			// the aspect ratio; for example, an 800 px bitmap on a 480 px screen scales by 0.6.
			matrix.setScale(screenHeight/bitmapHeight, screenHeight/bitmapHeight);
			Wallpaper.backgroundBitmap = Bitmap.createBitmap(Wallpaper.backgroundBitmap, 0, 0, Wallpaper.backgroundBitmap.getWidth(), Wallpaper.backgroundBitmap.getHeight(), matrix, true);
		} else {
			// Treats the artwork as 720x1280 and scales each axis separately to the exact screen
			// size; for example, 1080x1920 scales by 1.5 on both axes.
			matrix.setScale((float)screenWidth/720, (float)screenHeight/1280);
			Wallpaper.backgroundBitmap = Bitmap.createBitmap(Wallpaper.backgroundBitmap, 0, 0, Wallpaper.backgroundBitmap.getWidth(), Wallpaper.backgroundBitmap.getHeight(), matrix, true);
		}

		starAreaWidth = screenWidth;
		// Shines appear within the full width and the top two-thirds of the screen.
		starAreaHeight = screenHeight * 2/3;

		// Example: on a 1920 px tall screen, meteors spawn at y 230 and are removed once past y
		// 902.
		meteorMaxY = (int)(screenHeight * 0.47);
		meteorSpawnX = (int)(screenWidth * 0.55);
		meteorSpawnY = (int)(screenHeight * 0.12);

		// Tiers by height: 1300 px or more gives speed scale 3, step 6 and maximum 80; 900–1299 px
		// gives 2, 4 and 70. Below 900 px the speed scale is 1, with 600–899 px using 3 and 50,
		// and below 600 px using 2 and 30.
		if (screenHeight >= 1300) {

			FallingSprite.setSpeedScale(3);
			clickStep = 6;
			clickMaxOffset = 80;

		} else if ((screenHeight >= 900) && (screenHeight < 1300)) {

			FallingSprite.setSpeedScale(2);
			clickStep = 4;
			clickMaxOffset = 70;

		} else {

			FallingSprite.setSpeedScale(1);

			if (screenHeight >= 600) {

				clickStep = 3;
				clickMaxOffset = 50;

			} else {

				clickStep = 2;
				clickMaxOffset = 30;

			}

		}

		meteorBitmap1 = loadBitmap(R.drawable.ms1);
		meteorBitmap2 = loadBitmap(R.drawable.ms2);
		meteorBitmap3 = loadBitmap(R.drawable.ms3);
		meteorBitmap4 = loadBitmap(R.drawable.ms4);
		
		shineBitmap1 = loadBitmap(R.drawable.sa1);
		shineBitmap2 = loadBitmap(R.drawable.sa2);
		shineBitmap3 = loadBitmap(R.drawable.sa3);
		shineBitmap4 = loadBitmap(R.drawable.sa4);
		
		clickSparkle1 = loadBitmap(R.drawable.cs1);
		clickSparkle2 = loadBitmap(R.drawable.cs2);
		clickSparkle3 = loadBitmap(R.drawable.cs3);
		clickSparkle4 = loadBitmap(R.drawable.cs4);
		clickSparkle5 = loadBitmap(R.drawable.cs5);
		clickSparkle6 = loadBitmap(R.drawable.cs6);

		//Initialize the paint.
		paint.setColor(0xffffffff);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(2);
		paint.setStrokeCap(Paint.Cap.ROUND);

		// Fresh lists on each construction, so sprites left by a previous engine are dropped.
		wallpaper.meteors = new ArrayList<FallingSprite>();
		wallpaper.shines = new ArrayList<ScaledBitmapSprite>();
		
	}

	public Bitmap loadBitmap(int resid) {
		return Wallpaper.decodeResource(wallpaper.getResources(), resid);
	}

	/** Draw one frame of the animation. */
	void drawFrame() {
		final SurfaceHolder holder = getSurfaceHolder();

		Canvas canvas = null;
		try {
			// lockCanvas can return null, for example before the surface exists. Drawing is then
			// skipped, but the frame is still rescheduled below.
			canvas = holder.lockCanvas();
			if (canvas != null) {
				// 绘制背景图
				if (!useLegacyScaling) {
					// Draw the background that was scaled from 720x1280 artwork.
					
					if (wallpaper.display.getOrientation() != Surface.ROTATION_0) {
						// If the display is rotated, stretch the background to the screen.
						
						canvas.drawBitmap(Wallpaper.backgroundBitmap, 
								new Rect(0, 0, Wallpaper.backgroundBitmap.getWidth(), Wallpaper.backgroundBitmap.getHeight()),
								new Rect(0, 0, screenWidth, screenHeight), paint);
					} else {
						canvas.drawBitmap(Wallpaper.backgroundBitmap, 0, 0, paint);
					}
					
				} else {
					// Use legacy scaling.
					
					if (isPreview() && wallpaper.display.getOrientation() == Surface.ROTATION_0) {
						// In the preview, show the right-hand part of the background.
						bitmapWidth = Wallpaper.backgroundBitmap.getWidth();
						// The bitmap's right edge lands at 1.3 screen widths. Example: a 1000 px
						// bitmap on a 480 px screen is drawn at x = -376, showing columns 376 to
						// 855.
						canvas.drawBitmap(Wallpaper.backgroundBitmap, -(bitmapWidth - 1.3f * screenWidth), 0, paint);
					} else {
						// Scale the background to fit the device screen.
						
						if (Wallpaper.backgroundBitmap.getWidth() < this.getDesiredMinimumWidth()) {
							matrix.reset();
							matrix.setScale((float)this.getDesiredMinimumWidth()/Wallpaper.backgroundBitmap.getWidth(), (float)screenHeight/Wallpaper.backgroundBitmap.getHeight());
							Wallpaper.backgroundBitmap = Bitmap.createBitmap(Wallpaper.backgroundBitmap, 0, 0, Wallpaper.backgroundBitmap.getWidth(), Wallpaper.backgroundBitmap.getHeight(), matrix, true);
						}
						
						canvas.drawBitmap(Wallpaper.backgroundBitmap, offsetX, 0, paint);
					}
				}
				
				// An unactivated preview forces 5 shines and 6 meteors. Otherwise the caps are
				// reread each frame, so preference changes apply without rebuilding the engine.
				if (isPreview() && !Wallpaper.activated) {
					Wallpaper.starQuantity = 5;
					Wallpaper.meteorQuantity = 6;
				} else {
					Wallpaper.meteorQuantity = wallpaper.preferences.getInt("meteorQuantity", 1) + 1;
					Wallpaper.starQuantity = wallpaper.preferences.getInt("starQuantity", 2) + 1;
				}

				// 绘制闪光
				if (wallpaper.preferences.getBoolean("shining", false) || (isPreview() && !Wallpaper.activated)) {
					
					shineTimer++;
					//Create more shines.
					if (shineTimer > random.nextInt(10) && wallpaper.shines.size() < Wallpaper.starQuantity) {
						
						ScaledBitmapSprite shine;
						
						// Two chances in three of a one-frame shine.
						if (random.nextInt(3) < 2) {
							// Create one-frame shine.
							shine = new ScaledBitmapSprite(shineBitmap4, starAreaWidth, starAreaHeight, Wallpaper.shineFrequency);
							//last parameter is the shine frequency.
						} else {
							// Create multi-frame shine.
							shine = new ScaledBitmapSprite(shineBitmap1, shineBitmap2, shineBitmap3, starAreaWidth, starAreaHeight, Wallpaper.shineFrequency);
						}
						
						wallpaper.shines.add(shine);
						shineTimer = 0;
					}
					
					// Finished sprites are removed before drawing; iter.remove avoids the
					// ConcurrentModificationException that removing through the list would raise
					// mid-loop.
					for (Iterator<ScaledBitmapSprite> iter = wallpaper.shines.iterator(); iter.hasNext();) {
						final ScaledBitmapSprite sprite = iter.next();
						// Remove the shine if it has finished.
						if (!sprite.active) {
							iter.remove();
							System.gc();
						}
			        }
					
					for (ScaledBitmapSprite shine : wallpaper.shines) {
						if (!shine.multiFrame) {
							shine.drawScaled(canvas, 0, 0);
						} else {
							shine.drawFrames(canvas, 0, 0);
						}
					}
				}
				
				// Meteors always run while not activated, in the preview or not, even if the
				// "meteorMove" preference is off.
				if (wallpaper.preferences.getBoolean("meteorMove", false) || !Wallpaper.activated) {
					meteorTimer++;
					// nextInt(20) is 0 to 19, so from the nineteenth frame a spawn is certain
					// while under the cap.
					if ((meteorTimer >= random.nextInt(20)) && wallpaper.meteors.size() < Wallpaper.meteorQuantity) {
						//create more meteors
						FallingSprite meteor;
						
						// Outside the preview, an unactivated wallpaper only ever uses
						// meteorBitmap2.
						if (isPreview() || Wallpaper.activated) {
							switch (random.nextInt(4)) {
							case 0: meteor = new FallingSprite(meteorBitmap1, meteorSpawnX, meteorSpawnY);
									break;
							case 1: meteor = new FallingSprite(meteorBitmap2, meteorSpawnX, meteorSpawnY);
 									break;
							case 2: meteor = new FallingSprite(meteorBitmap3, meteorSpawnX, meteorSpawnY);
									break;
							case 3: meteor = new FallingSprite(meteorBitmap4, meteorSpawnX, meteorSpawnY);
									break;
							default: meteor = new FallingSprite(meteorBitmap1, meteorSpawnX, meteorSpawnY);
									break;
							}
						} else {
							meteor = new FallingSprite(meteorBitmap2, meteorSpawnX, meteorSpawnY);
						}

						wallpaper.meteors.add(meteor);
						meteorTimer = 0;
					}
					
					for (Iterator<FallingSprite> iter = wallpaper.meteors.iterator(); iter.hasNext();) {
						
						final FallingSprite sprite = iter.next();
						
						// Remove the meteor if it has left the area or has run for too many frames.
						if (sprite.getY() > meteorMaxY || (sprite.getX() > screenWidth) || (sprite.getX() < -screenWidth*0.3) || sprite.frame > 125) {
							iter.remove();
							System.gc();
						}
			        }	
					
					for (FallingSprite meteor : wallpaper.meteors) {
						meteor.draw(canvas, 0, 0);
					}
				}
				
				clickEnabled = wallpaper.preferences.getBoolean("click", false);
				
				// The preview shows bursts whatever the "click" preference says.
				if (clickEnabled || isPreview()) {
					
					if (!clickActive) {
						
						// A burst starts only from a current touch. Its centre is latched, and one
						// of three patterns is picked.
						if (touchX >= 0 && touchY >= 0) {
							clickActive = true;
							clickX = touchX;
							clickY = touchY;
							clickPattern = random.nextInt(3);
						}
						
					} else {
						
						if (clickOffset < clickMaxOffset) {
							
							// This local paint at alpha 200 hides the field, so the field's colour
							// and stroke stay untouched.
							Paint paint = new Paint();
							paint.setAlpha(200);
							// Patterns 0 and 1 draw eight sparkles: four diagonal at ±offset and
							// four on the axes at 1.5×offset. Pattern 2 draws only the four
							// diagonal ones.
							switch (clickPattern) {
								case 0:
									canvas.drawBitmap(clickSparkle2, clickX + clickOffset, clickY + clickOffset, paint);
									canvas.drawBitmap(clickSparkle3, clickX + clickOffset, clickY - clickOffset, paint);
									canvas.drawBitmap(clickSparkle1, clickX - clickOffset, clickY + clickOffset, paint);
									canvas.drawBitmap(clickSparkle5, clickX - clickOffset, clickY - clickOffset, paint);
									
									canvas.drawBitmap(clickSparkle6, clickX + 1.5f*clickOffset, clickY, paint);
									canvas.drawBitmap(clickSparkle4, clickX - 1.5f*clickOffset, clickY, paint);
									canvas.drawBitmap(clickSparkle2, clickX, clickY + 1.5f*clickOffset, paint);
									canvas.drawBitmap(clickSparkle3, clickX, clickY - 1.5f*clickOffset, paint);
									
									break;
								case 1:
									canvas.drawBitmap(clickSparkle4, clickX + clickOffset, clickY + clickOffset, paint);
									canvas.drawBitmap(clickSparkle2, clickX + clickOffset, clickY - clickOffset, paint);
									canvas.drawBitmap(clickSparkle6, clickX - clickOffset, clickY + clickOffset, paint);
									canvas.drawBitmap(clickSparkle1, clickX - clickOffset, clickY - clickOffset, paint);
									
									canvas.drawBitmap(clickSparkle3, clickX + 1.5f*clickOffset, clickY, paint);
									canvas.drawBitmap(clickSparkle2, clickX - 1.5f*clickOffset, clickY, paint);
									canvas.drawBitmap(clickSparkle4, clickX, clickY + 1.5f*clickOffset, paint);
									canvas.drawBitmap(clickSparkle5, clickX, clickY - 1.5f*clickOffset, paint);
									break;
								case 2:
									canvas.drawBitmap(clickSparkle4, clickX + clickOffset, clickY + clickOffset, paint);
									canvas.drawBitmap(clickSparkle2, clickX + clickOffset, clickY - clickOffset, paint);
									canvas.drawBitmap(clickSparkle6, clickX - clickOffset, clickY + clickOffset, paint);
									canvas.drawBitmap(clickSparkle1, clickX - clickOffset, clickY - clickOffset, paint);
									break;
							}
							clickOffset += clickStep;
							
						} else {
							
							// Clearing clickActive lets the next frame start a new burst if the
							// finger is still down, so holding a touch repeats bursts.
							clickOffset = 5;
							clickActive = !clickActive;
							
						}
						
					}
			

				}

			}
		} finally {
			if (canvas != null)
				holder.unlockCanvasAndPost(canvas);
		}
		// Removing before posting leaves at most one pending frame, even when the offset, surface
		// or visibility callbacks also call drawFrame.
		wallpaper.handler.removeCallbacks(frameRunnable);
		if (visible) {
			wallpaper.handler.postDelayed(frameRunnable, 1000 / Wallpaper.meteorSpeed);
		}
	}
	
	@Override
	public void onCreate(SurfaceHolder surfaceHolder) {
		super.onCreate(surfaceHolder);
		// Without this, onTouchEvent is not delivered, and touch bursts never start.
		setTouchEventsEnabled(true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		wallpaper.handler.removeCallbacks(frameRunnable);
	}

	@Override
	public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
		
		offsetX = xPixelOffset;
		
		// Redraw frame after offset changed.
		drawFrame();
	}

	@Override
	public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		super.onSurfaceChanged(holder, format, width, height);

		// Redraw frame after surface changed.
		drawFrame();
		
		if (width> 0&& height > 0) {
			screenWidth = width;
			screenHeight = height;
		}
	}

	@Override
	public void onSurfaceCreated(SurfaceHolder holder) {
		super.onSurfaceCreated(holder);
		
		// Reloaded on each surface creation, so a flag committed from settings takes effect.
		Wallpaper.activated = wallpaper.preferences.getBoolean("isActivation", false);
		
		if (isPreview()) {
			Toast.makeText(wallpaper, "点击屏幕有惊喜", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onSurfaceDestroyed(SurfaceHolder holder) {
		super.onSurfaceDestroyed(holder);
		// Clearing visible stops a drawFrame that is already running from posting another frame.
		visible = false;
		wallpaper.handler.removeCallbacks(frameRunnable);
	}

	@Override
	public void onTouchEvent(MotionEvent evt) {
	    // Up, cancel and every other action reset the touch to -1, so bursts start only while a
	    // finger is down.
	    if (evt.getAction() == MotionEvent.ACTION_DOWN || evt.getAction() == MotionEvent.ACTION_MOVE) {
	    	touchX = evt.getX();
	    	touchY = evt.getY();
	    } else {
	    	touchX = -1;
	    	touchY = -1;
	    }
	    super.onTouchEvent(evt);
	}
	
	@Override 
	public void onVisibilityChanged(boolean visible) {
		// visible controls rescheduling: showing draws at once and restarts the loop, while hiding
		// cancels the pending frame.
		this.visible = visible;
		if (visible) {
			// Redraw frame after visibiity changed.
			drawFrame();
		} else {
			wallpaper.handler.removeCallbacks(frameRunnable);
		}
	}

}
