/*
 * Models one meteor sprite. The constructor picks a random start point and tilt, derives
 * whole-pixel x and y steps from that tilt, and pre-rotates the bitmap once. Each draw call paints
 * the meteor at its moved position and then advances it. Opacity follows the frame counter, fading
 * in, holding, then fading out. A static multiplier shared by every meteor scales both steps.
 */
package com.daldenor.mslivewallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.Random;

public class Meteor {
	/**
	 * Shared by all instances; read on every draw, so changing it speeds up or slows down meteors
	 * already in flight.
	 */
	static int meteorMultiple = 1;
	
	private Random randGen = new Random();
	int x = 240;
    int y = 100;
    int width, height;
    int stepX = 0;
    int stepY = 0;
    int dx=0,dy=0;
    float angle = 0;
    int frame = 0;
    
	Bitmap meteorBitmap;
	Matrix matrix;
	
	private final Paint mPaint;

	public Meteor(Bitmap meteorBitmap, int boundary_Meteor_x, int boundary_Meteor_y){
		x = randomx(boundary_Meteor_x);
		y = randomy(boundary_Meteor_y);
		angle = randomAngle();
    // Example: angle -34 gives stepX 34/10 = 3 and stepY 4, so each draw moves 3 right and 4 down
    // at multiplier 1.
    stepX = deltaA(angle);
    stepY = deltaB(stepX, angle);
    matrix = new Matrix();
    matrix.setRotate(angle);
    this.meteorBitmap = Bitmap.createBitmap(meteorBitmap, 0, 0, meteorBitmap.getWidth(), meteorBitmap.getHeight(),matrix,true);
    mPaint = new Paint();
    mPaint.setColor(0xFFFFFFFF);
    mPaint.setAntiAlias(true);
    mPaint.setStrokeWidth(2f);
    mPaint.setStrokeCap(Paint.Cap.ROUND);
	}
  
	public void draw(Canvas canvas, float referencex, int referencey){	
		if(meteorBitmap != null){
			// Alpha rises from 150 to 240 over frames 0–9, stays 255 through frame 40, then drops
			// 3 per frame.
			if(frame < 10){
				mPaint.setAlpha(150+frame*10);
			}else if(frame > 40){
				mPaint.setAlpha(255-(frame-40)*3);
			}else{
				mPaint.setAlpha(255);
			}
	    canvas.drawBitmap(meteorBitmap, x+dx+referencex, y+dy, mPaint);
	    frame ++;
	    // Non-positive angles drift right and positive ones drift left, while y always grows.
	    if(angle<=0){
		    dx += stepX*meteorMultiple;
	    }else{
		    dx -= stepX*meteorMultiple;
	    }
	    dy += stepY*meteorMultiple;
		}
	}
	
	public int randomx(int boundary_Meteor_x) {
		int x = randGen.nextInt(boundary_Meteor_x);

		// nextInt gives 0 to boundary-1, so x lies in 50 to boundary+49.
		x = x + 50;
		return x;
	}
	
	public int randomy(int boundary_Meteor_y) {
		int y = randGen.nextInt(boundary_Meteor_y);
		return y;
	}

	public float randomAngle(){
	  int symbol = randGen.nextInt(2);
	  int angleSymbol;
	  if(symbol == 0){
	  	angleSymbol = -1;
	  }else{
	  	angleSymbol = 1;
	  }
	  // Magnitude is 10 to 79, so deltaA yields a stepX of 1 to 7 and deltaB always hits a listed
	  // case.
	  int random =randGen.nextInt(70) + 10;
		return angleSymbol*random;
	}
 
	public int deltaA(float angle){
		return Math.abs((int)angle)/10;
	}
	public int deltaB(int deltaA, float angle){
	int deltaB = 0;
	angle = Math.abs(angle);
		switch(deltaA){
		case 7:
			deltaB = 2;
			break;
		case 6:
			deltaB = 3;
			break;
		case 5:
			if(angle <= 54){
				deltaB = 4;
			}else{
				deltaB = 3;
			}
			break;
		case 4:
			deltaB = 4;
			break;
		case 3:
			if(angle >= 34){
				deltaB = 4;
			}else{
				deltaB = 5;
			}
			break;
		case 2:
			if(angle >= 24){
				deltaB = 4;
			}else{
				deltaB = 5;
			}
			break;
		case 1:
			if(angle <= 12){
				deltaB =5;
			}else if(angle <=15){
				deltaB = 4;
			}else{
				deltaB = 3;
			}
			break;
		default:
			break;
		}
		return deltaB;
	}
	
	public int getYTotal(){
		return (y+dy);
	}
	public int getXTotal(){
		return(x+dx);	
	}

	public static void setMeteorMultiple(int multiple){
		meteorMultiple = multiple;
	}
}
