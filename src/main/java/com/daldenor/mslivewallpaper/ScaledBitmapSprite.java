/*
 * Animates a bitmap placed at a random spot: it grows from half size to full size, shrinks back to
 * half, then stops drawing. Each draw call renders the current step and then counts down a hold
 * counter, and the step index advances once the counter reaches zero. Step 10 deactivates the
 * sprite. drawFrames changes bitmaps across the cycle: the first while growing, the second at full
 * size and the third while shrinking. drawScaled scales the first bitmap throughout.
 */
package com.daldenor.mslivewallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.Random;

public class ScaledBitmapSprite {

    Bitmap bitmap;

    /**
     * Set only by the three-bitmap constructor. drawFrames reads it at step 5 and the third bitmap
     * at steps 6 to 10, so a sprite built with one bitmap should be animated with drawScaled.
     */
    Bitmap secondBitmap;

    Bitmap thirdBitmap;

    Bitmap current;

    private final Paint paint;

    /**
     * Top-left corner of the full-size square, randomised by the constructors; scaleOffset shifts
     * the smaller copies inward from it.
     */
    int originX = 240;

    int originY = 240;

    float scaleOffset = 0.0f;

    /**
     * Side of the square region cropped from each bitmap. It comes from the first bitmap's width
     * and is also used as the crop height.
     */
    int width = 0;

    private Random random = new Random();

    Matrix matrix;

    /**
     * Draws left before the step advances. It counts down from holdFrames to 0, so each step is
     * drawn holdFrames + 1 times.
     */
    int holdCounter = 0;

    int holdFrames;

    /**
     * Cleared when step 10 is drawn. While false, both draw methods return without drawing or
     * advancing.
     */
    public boolean active;

    int frameIndex = 0;

    boolean multiFrame = false;

    /**
     * Creates a sprite at a random position within the range passed in.
     * <br/>
     *
     * @param b          The bitmap of the sprite
     * @param rangeX     The range of x coordinate
     * @param rangeY     The range of y coordinate
     * @param holdFrames The number of extra draws each scale step is held
     */
    public ScaledBitmapSprite(Bitmap b, int rangeX, int rangeY, int holdFrames) {
        // Random.nextInt throws IllegalArgumentException unless the range is positive. The origin
        // falls in [0, rangeX) by [0, rangeY).
        this.originX = random.nextInt(rangeX);
        this.originY = random.nextInt(rangeY);

        // Crops are width by width from the top-left, so the bitmap must be at least as tall as it
        // is wide or createBitmap throws.
        width = b.getWidth();
        bitmap = b;
        this.holdCounter = holdFrames;
        this.holdFrames = holdFrames;
        this.active = true;
        multiFrame = false;

        matrix = new Matrix();

        paint = new Paint();
        paint.setColor(0xffffffff);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public ScaledBitmapSprite(Bitmap first, Bitmap second, Bitmap third, int rangeX, int rangeY, int holdFrames) {
        this.originX = random.nextInt(rangeX);
        this.originY = random.nextInt(rangeY);

        // The first bitmap's width sizes the crops of all three bitmaps, so the second and third
        // must each be at least width by width.
        width = first.getWidth();
        bitmap = first;
        secondBitmap = second;
        thirdBitmap = third;
        this.holdCounter = holdFrames;
        this.holdFrames = holdFrames;
        this.active = true;
        multiFrame = true;

        matrix = new Matrix();

        paint = new Paint();
        paint.setColor(0xffffffff);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Draws the current step with the bitmap chosen for that step, then counts down the hold
     * counter.
     */
    public void drawFrames(Canvas canvas, float xOffset, int index) {
        if (active) {
            switch (frameIndex) {
                case 0:
                    // The offset is half the shrinkage, (1 - scale) / 2 * width, which keeps the
                    // copy centred in the full square. For example, width 100 at scale 0.5 gives a
                    // 50-pixel image drawn 25 pixels in.
                    scaleOffset = 0.25f * width;
                    matrix.setScale(0.5f, 0.5f);
                    current = Bitmap.createBitmap(bitmap, 0, 0, width, width, matrix, true);
                    break;
                case 1:
                    scaleOffset = 0.2f * width;
                    matrix.setScale(0.6f, 0.6f);
                    current = Bitmap.createBitmap(bitmap, 0, 0, width, width, matrix, true);
                    break;
                case 2:
                    scaleOffset = 0.15f * width;
                    matrix.setScale(0.7f, 0.7f);
                    current = Bitmap.createBitmap(bitmap, 0, 0, width, width, matrix, true);
                    break;
                case 3:
                    scaleOffset = 0.1f * width;
                    matrix.setScale(0.8f, 0.8f);
                    current = Bitmap.createBitmap(bitmap, 0, 0, width, width, matrix, true);
                    break;
                case 4:
                    scaleOffset = 0.05f * width;
                    matrix.setScale(0.9f, 0.9f);
                    current = Bitmap.createBitmap(bitmap, 0, 0, width, width, matrix, true);
                    break;
                case 5:
                    scaleOffset = 0.0f;
                    matrix.setScale(1.0f, 1.0f);
                    current = Bitmap.createBitmap(secondBitmap, 0, 0, width, width, matrix, true);
                    break;
                case 6:
                    scaleOffset = 0.05f * width;
                    matrix.setScale(0.9f, 0.9f);
                    current = Bitmap.createBitmap(thirdBitmap, 0, 0, width, width, matrix, true);
                    break;
                case 7:
                    scaleOffset = 0.1f * width;
                    matrix.setScale(0.8f, 0.8f);
                    current = Bitmap.createBitmap(thirdBitmap, 0, 0, width, width, matrix, true);
                    break;
                case 8:
                    scaleOffset = 0.15f * width;
                    matrix.setScale(0.7f, 0.7f);
                    current = Bitmap.createBitmap(thirdBitmap, 0, 0, width, width, matrix, true);
                    break;
                case 9:
                    scaleOffset = 0.2f * width;
                    matrix.setScale(0.6f, 0.6f);
                    current = Bitmap.createBitmap(thirdBitmap, 0, 0, width, width, matrix, true);
                    break;
                case 10:
                    scaleOffset = 0.25f * width;
                    matrix.setScale(0.5f, 0.5f);
                    current = Bitmap.createBitmap(thirdBitmap, 0, 0, width, width, matrix, true);
                    // The last step deactivates at once, so it is drawn only once regardless of
                    // holdFrames. With holdFrames 2, the whole cycle takes 10 * 3 + 1 = 31 draws.
                    active = false;
                    break;
                default:
                    // For any index outside 0 to 10, draws the first bitmap unscaled, offset by a
                    // tenth of width.
                    matrix.reset();
                    scaleOffset = 0.1f * width;
                    current = Bitmap.createBitmap(bitmap, 0, 0, width, width, matrix, true);
                    break;
            }
            canvas.drawBitmap(current, originX + scaleOffset + xOffset, originY + scaleOffset, paint);

            // With holdFrames 2, the counter reads 2, 1, 0 on successive draws. The step advances
            // on the third draw and the counter resets to 2.
            if (holdCounter == 0) {
                frameIndex++;
                holdCounter = holdFrames;
            } else {
                holdCounter--;
            }
        }
    }

    /**
     * Runs the same eleven-step scale schedule as drawFrames but always crops the first bitmap, so
     * it also works for single-bitmap sprites.
     */
    public void drawScaled(Canvas canvas, float xOffset, int index) {
        if (active) {
            switch (frameIndex) {
                case 0:
                    scaleOffset = 0.25f * width;
                    matrix.setScale(0.5f, 0.5f);
                    break;
                case 1:
                    scaleOffset = 0.2f * width;
                    matrix.setScale(0.6f, 0.6f);
                    break;
                case 2:
                    scaleOffset = 0.15f * width;
                    matrix.setScale(0.7f, 0.7f);
                    break;
                case 3:
                    scaleOffset = 0.1f * width;
                    matrix.setScale(0.8f, 0.8f);
                    break;
                case 4:
                    scaleOffset = 0.05f * width;
                    matrix.setScale(0.9f, 0.9f);
                    break;
                case 5:
                    scaleOffset = 0.0f;
                    matrix.setScale(1.0f, 1.0f);
                    break;
                case 6:
                    scaleOffset = 0.05f * width;
                    matrix.setScale(0.9f, 0.9f);
                    break;
                case 7:
                    scaleOffset = 0.1f * width;
                    matrix.setScale(0.8f, 0.8f);
                    break;
                case 8:
                    scaleOffset = 0.15f * width;
                    matrix.setScale(0.7f, 0.7f);
                    break;
                case 9:
                    scaleOffset = 0.2f * width;
                    matrix.setScale(0.6f, 0.6f);
                    break;
                case 10:
                    scaleOffset = 0.25f * width;
                    matrix.setScale(0.5f, 0.5f);
                    active = false;
                    break;
                default:
                    matrix.reset();
                    scaleOffset = 0.1f * width;
                    break;
            }
            current = Bitmap.createBitmap(bitmap, 0, 0, width, width, matrix, true);
            canvas.drawBitmap(current, originX + scaleOffset + xOffset, originY + scaleOffset, paint);

            if (holdCounter == 0) {
                frameIndex++;
                holdCounter = holdFrames;
            } else {
                holdCounter--;
            }
        }
    }
}
