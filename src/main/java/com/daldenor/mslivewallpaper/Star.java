/*
 * Models one twinkling star that pulses from half size up to full size and back over eleven
 * frames, then marks itself dead through the public alive flag. The constructor picks a random
 * position and stores a countdown that holds each frame for several draw calls. draw scales a
 * single bitmap. drawRotation also switches images: the point bitmap on the way up, the line
 * bitmap at the peak, and the full bitmap on the way down, so it needs the three-bitmap
 * constructor. Each call builds a fresh scaled bitmap from its source.
 */
package com.daldenor.mslivewallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.Random;

public class Star {

  private Random randGen = new Random();
  int x = 240;
  int y = 240;
  /**
   * Offset added to both x and y so a shrunken image stays centred in the full-size square; it
   * equals (1 - scale) / 2 times star_width.
   */
  float correction = 0;
  int star_width = 0;
	int frame = 0;
public	boolean alive;
	/**
	 * Number of draw calls left before the frame advances; it is reset from control_fixed each
	 * time it reaches zero.
	 */
	int control = 0;
	int control_fixed = 0;
	/**
	 * Set false by the one-bitmap constructor and true by the three-bitmap one.
	 */
	boolean rotate = false;
	
  Bitmap bitmap;
  Matrix matrix;
  Bitmap twinkleStarBitmap;
  
  private final Paint mPaint;

  public Star(Bitmap diamond , int boundary_Star_x, int boundary_Star_y, int control) {
  	
          // Position lies in 0 to boundary-1 on each axis.
          x = randGen.nextInt(boundary_Star_x);
          y = randGen.nextInt(boundary_Star_y);
  
  	// Width is also used as the height when scaling, so the bitmap must be at least as tall as it
  	// is wide.
  	star_width = diamond.getWidth();
  	bitmap = diamond;
  	this.control = control;
  	control_fixed = control;
  	alive = true;
  	rotate = false;
  	matrix = new Matrix();
    mPaint = new Paint();
    mPaint.setColor(0xFFFFFFFF);
    mPaint.setAntiAlias(true);
    mPaint.setStrokeWidth(2f);
    mPaint.setStrokeCap(Paint.Cap.ROUND);
  }
  
  public Star(Bitmap point , Bitmap line, Bitmap full,int boundary_Star_x, int boundary_Star_y, int control) {
  	
    x = randGen.nextInt(boundary_Star_x);
    y = randGen.nextInt(boundary_Star_y);
    star_width = point.getWidth();
  	bitmap = point;
  	bitmap1 = line;
  	bitmap2 = full;
  	this.control = control;
  	control_fixed = control;
  	alive = true;
  	rotate = true;
  	matrix = new Matrix();
    mPaint = new Paint();
    mPaint.setColor(0xFFFFFFFF);
    mPaint.setAntiAlias(true);
    mPaint.setStrokeWidth(2f);
    mPaint.setStrokeCap(Paint.Cap.ROUND);
  }
  
	  public void draw(Canvas canvas, float referencex, int referencey){	
	  	if(alive == true){
	    	switch(frame) {
	    	case 0:
	    		// Example: with star_width 40, frame 0 draws at 0.5 scale (20 px), offset by 10,
	    		// which centres it in the 40 px cell.
	    		correction = 0.25f * star_width;
	    		matrix.setScale(0.5f, 0.5f);
	  	    	break;
	    	case 1:
	    		correction = 0.2f * star_width;
	    		matrix.setScale(0.6f, 0.6f);
	  	    	break;
	    	case 2:
	    		correction = 0.15f * star_width;
	    		matrix.setScale(0.7f, 0.7f);
	  	    	break;    	
	    	case 3:
	    		correction = 0.1f * star_width;
	    		matrix.setScale(0.8f, 0.8f);
	  	    	break;    	
	    	case 4:
	    		correction = 0.05f * star_width;
	    		matrix.setScale(0.9f, 0.9f);
	  	    	break;    	
	    	case 5:
	    		correction = 0f;
	    		matrix.setScale(1f, 1f);
	  	    	break;
	    	case 6:
	    		correction = 0.05f * star_width;
	    		matrix.setScale(0.9f, 0.9f);
	  	    	break;    	
	    	case 7:
	    		correction = 0.1f * star_width;
	    		matrix.setScale(0.8f, 0.8f);
	  	    	break;    		
	    	case 8:
	    		correction = 0.15f * star_width;
	    		matrix.setScale(0.7f, 0.7f);
	  	    	break;
	    	case 9:
	    		correction = 0.2f * star_width;
	    		matrix.setScale(0.6f, 0.6f);
	  	    	break;    	
	    	case 10:
	    		correction = 0.25f * star_width;
	    		matrix.setScale(0.5f, 0.5f);
	    		// This frame is still painted in this call, but clearing alive makes every later
	    		// call draw nothing.
	    		alive = false;
	  	    	break;
	    	default:
	        matrix.reset();
	        correction = 0.1f * star_width;
	  	    break;
	    	}
	    	twinkleStarBitmap = Bitmap.createBitmap(bitmap, 0, 0, star_width, star_width,matrix,true);
	        canvas.drawBitmap(twinkleStarBitmap, x+correction+referencex, y+correction, mPaint);
	        // With control_fixed 2, frames 0 to 9 are each drawn on three calls and frame 10 on
	        // one, 31 calls in all.
	        if(control == 0){
	        	frame ++;
	        	control = control_fixed;
	        }else{
	        	control --;
	        }
	    }
	  }

	/**
	 * Line and full images, used only by drawRotation; they stay null after the one-bitmap
	 * constructor.
	 */
	Bitmap bitmap1;
	Bitmap bitmap2;  
  
  public void drawRotation(Canvas canvas, float referencex, int referencey){	
  	if(alive == true){
    	switch(frame) {
    case 0:
    		correction = 0.25f * star_width;
    		matrix.setScale(0.5f, 0.5f);
    		twinkleStarBitmap = Bitmap.createBitmap(bitmap, 0, 0, star_width, star_width,matrix,true);
  	    	break;
    	case 1:
    		correction = 0.2f * star_width;
    		matrix.setScale(0.6f, 0.6f);
    		twinkleStarBitmap = Bitmap.createBitmap(bitmap, 0, 0, star_width, star_width,matrix,true);
  	    	break;
    	case 2:
    		correction = 0.15f * star_width;
    		matrix.setScale(0.7f, 0.7f);
    		twinkleStarBitmap = Bitmap.createBitmap(bitmap, 0, 0, star_width, star_width,matrix,true);
  	    	break;    	
    	case 3:
    		correction = 0.1f * star_width;
    		matrix.setScale(0.8f, 0.8f);
    		twinkleStarBitmap = Bitmap.createBitmap(bitmap, 0, 0, star_width, star_width,matrix,true);
  	    	break;    	
    	case 4:
    		correction = 0.05f * star_width;
    		matrix.setScale(0.9f, 0.9f);
    		twinkleStarBitmap = Bitmap.createBitmap(bitmap, 0, 0, star_width, star_width,matrix,true);
  	    	break;    	
    	case 5:
    		correction = 0f;
    		matrix.setScale(1f, 1f);
    		// The peak frame swaps to the line image, and frames 6 to 10 use the full image as the
    		// star shrinks.
    		twinkleStarBitmap = Bitmap.createBitmap(bitmap1, 0, 0, star_width, star_width,matrix,true);
  	    	break;
    	case 6:
    		correction = 0.05f * star_width;
    		matrix.setScale(0.9f, 0.9f);
    		twinkleStarBitmap = Bitmap.createBitmap(bitmap2, 0, 0, star_width, star_width,matrix,true);
  	    	break;    	
    	case 7:
    		correction = 0.1f * star_width;
    		matrix.setScale(0.8f, 0.8f);
    		twinkleStarBitmap = Bitmap.createBitmap(bitmap2, 0, 0, star_width, star_width,matrix,true);
  	    	break;    		
    	case 8:
    		correction = 0.15f * star_width;
    		matrix.setScale(0.7f, 0.7f);
    		twinkleStarBitmap = Bitmap.createBitmap(bitmap2, 0, 0, star_width, star_width,matrix,true);
  	    	break;
    	case 9:
    		correction = 0.2f * star_width;
    		matrix.setScale(0.6f, 0.6f);
    		twinkleStarBitmap = Bitmap.createBitmap(bitmap2, 0, 0, star_width, star_width,matrix,true);
  	    	break;    	
    	case 10:
    		correction = 0.25f * star_width;
    		matrix.setScale(0.5f, 0.5f);
    		twinkleStarBitmap = Bitmap.createBitmap(bitmap2, 0, 0, star_width, star_width,matrix,true);
    		alive = false;
  	    	break;
    	default:
        matrix.reset();
        correction = 0.1f * star_width;
        twinkleStarBitmap = Bitmap.createBitmap(bitmap, 0, 0, star_width, star_width,matrix,true);
  	    break;
    	}	    	
      canvas.drawBitmap(twinkleStarBitmap, x+correction+referencex, y+correction, mPaint);
      if(control == 0){
      	frame ++;
      	control = control_fixed;
      }else{
      	control --;
      }
    }
  }    
  
}
