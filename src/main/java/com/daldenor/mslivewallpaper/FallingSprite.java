package com.daldenor.mslivewallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.Random;

/**
 * A meteor that falls at a random angle from a random start point.
 * <br/>
 * This class contains sprite-style bitmap rendering, 2D coordinate calculation,
 * and some simple alpha channel tracking.
 *
 */
public class FallingSprite {

    Bitmap bitmap;

    private final Paint paint;

    int baseX = 240;

    int baseY = 100;

    int stepX = 0;

    int stepY = 0;

    int offsetX = 0;

    int offsetY = 0;

    float angle = 0;

    private Random random = new Random();

    /**
     * Static, so setSpeedScale changes the speed of every sprite at once.
     */
    static int speedScale = 1;

    Matrix matrix;

    int frame = 0;

    /**
     * Creates a meteor and sets initial values of the coordinate
     * parameters, depending on the range passed in.
     * <br/>
     * Also a {@link Paint} object is created for later usage in
     * <code>draw</code> method.
     *
     * @param b          The bitmap of the sprite
     * @param rangeX     The range of x coordinate
     * @param rangeY     The range of y coordinate
     */
    public FallingSprite(Bitmap b, int rangeX, int rangeY) {
        // rangeX and rangeY must be positive or nextInt throws. baseX lies in [50, rangeX + 50)
        // and baseY in [0, rangeY).
        this.baseX = randomOffset(rangeX);
        this.baseY = randomBelow(rangeY);
        this.angle = randomAngle();
        // Order matters: stepX needs the angle, and stepY needs both stepX and the angle.
        this.stepX = stepFromAngle(this.angle);
        this.stepY = pickStepFor(this.stepX, this.angle);
        matrix = new Matrix();
        matrix.setRotate(angle);
        // The rotation is applied once to a new bitmap, so draw never rotates per frame. The
        // rotated bounds are larger than the source.
        bitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
        paint = new Paint();
        paint.setColor(0xffffffff);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Sets the speed scale shared by all sprites.
     *
     * @param speedScale The speed scale
     */
    public static void setSpeedScale(int speedScale) {
        FallingSprite.speedScale = speedScale;
    }

    /**
     * Generates a random angle between 10 and 79 degrees, positive or
     * negative.
     *
     * @return a random positive or negative float
     */
    public float randomAngle() {
        // nextInt(70) + 10 gives 10..79 with a random sign, so the angle is never zero.
        return (random.nextInt(2) == 0 ? -1 : 1) * (random.nextInt(70) + 10);
    }

    /**
     * Gets the step X value as the absolute angle divided by ten.
     *
     * @param angle The angle
     * @return the step X value
     */
    public int stepFromAngle(float angle) {
        // Integer division truncates, so -37 gives 3. Angles of 10..79 map to steps 1..7.
        return Math.abs((int) angle) / 10;
    }

    /**
     * Generates an offset depending on the range passed in, within
     * [50, range + 50).
     *
     * @param range The given range
     * @return the offset of x coordinate
     */
    public int randomOffset(int range) {
        return random.nextInt(range) + 50;
    }

    /**
     * Picks a step y value by comparing the given parameters with some
     * magic numbers.
     *
     * @param stepX The step X
     * @param angle The angle
     * @return the step Y value
     */
    public int pickStepFor(int stepX, float angle) {
        int stepY = 5;
        float absAngle = Math.abs(angle);
        // Only steps 1..7 get a vertical speed. Any other step falls to default and gives 0, so
        // the sprite would not descend.
        switch (stepX) {
            default:
                stepY = 0;
                break;
            case 1:
                // Within one step, a steeper angle gives a smaller stepY. For example, 13 degrees
                // gives stepX 1 and stepY 4.
                if (absAngle <= 12) {
                    stepY = 5;
                } else if (absAngle <= 15) {
                    stepY = 4;
                } else {
                    stepY = 3;
                }
                break;
            case 2:
                if (absAngle < 24) {
                    stepY = 5;
                } else {
                    stepY = 4;
                }
                break;
            case 3:
                if (absAngle < 34) {
                    stepY = 5;
                } else {
                    stepY = 4;
                }
                break;
            case 4:
                stepY = 4;
                break;
            case 5:
                if (absAngle <= 54) {
                    stepY = 4;
                } else {
                    stepY = 3;
                }
                break;
            case 6:
                stepY = 3;
                break;
            case 7:
                stepY = 2;
                break;
        }
        return stepY;
    }

    /**
     * Do drawing and calculation of the sprite's position and alpha channel.
     *
     * @param canvas  The canvas to draw on
     * @param xOffset The variable X offset
     * @param index   Unused
     */
    public void draw(Canvas canvas, float xOffset, int index) {
        // A null bitmap draws nothing and does not advance the frame.
        if (bitmap != null) {
            // Alpha ramps from 150 to 240 over frames 0..9, stays 255 through frame 40, then drops
            // 3 per frame. It reaches 0 at frame 125.
            if (frame < 10) {
                paint.setAlpha(frame * 10 + 150);
            } else if (frame > 40) {
                paint.setAlpha(255 - (frame - 40) * 3);
            } else {
                paint.setAlpha(255);
            }
            // The sprite is drawn before it moves, so the first draw is at the base position.
            canvas.drawBitmap(bitmap, baseX + offsetX + xOffset, baseY + offsetY, paint);
            frame++;

            // A negative angle moves right and a positive one moves left. stepY is never negative,
            // so the sprite always falls.
            if (angle <= 0) // Cases of rotating towards right-bottom
            {
                offsetX += speedScale * stepX;
            } else // Cases of rotating towards left-bottom
            {
                offsetX -= speedScale * stepX;
            }

            // With speedScale 2 and stepY 4, the sprite drops 8 pixels per draw.
            offsetY += speedScale * stepY;
        }
    }

    /**
     * Gives out the current y value of the sprite.
     *
     * @return the current y value
     */
    public int getY() {
        // The returned value excludes the xOffset passed to draw.
        return baseY + offsetY;
    }

    /**
     * Generates a random integer below the given range used as the
     * upper bound.
     *
     * @param range The range of value to return
     * @return a random integer in [0, range)
     */
    public int randomBelow(int range) {
        return random.nextInt(range);
    }

    /**
     * Gives out the current x value of the sprite.
     *
     * @return the current x value
     */
    public int getX() {
        // The returned value excludes the xOffset passed to draw.
        return baseX + offsetX;
    }
}
