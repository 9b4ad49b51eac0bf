/*
 * Feeds a list of drawable resource ids to a Gallery, either four built-in slides or an array
 * passed in, and builds one ImageView per position sized from the current display.
 */
package com.daldenor.mslivewallpaper;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public class ImageAdapter extends BaseAdapter {
	private Context context;
	/**** 默认图片资源 ****/
	private Integer[] images = {R.drawable.viewpager01,
			R.drawable.viewpager02, R.drawable.viewpager03,
			R.drawable.viewpager04 };

	/**** 使用默认图片的构造函数 ****/
	public ImageAdapter(Context context) {
		this.context = context;
	}

	/**** 指定图片的构造函数 ****/
	public ImageAdapter(Context context, Integer[] images) {
		this.context = context;
		this.images = images;
	}

	/**** 获取幻灯片总数 ****/
	@Override
	public int getCount() {
		// The count follows whichever array is held; a null array passed to the second constructor
		// throws here.
		return this.images.length;
	}

	/*** 返回项目所在的位置 ***/
	@Override
	public Object getItem(int position) {
		// The position itself is returned as the item, not the resource id at that position.
		return position;
	}

	/*** 获取项目在图库(position is specified)中的行ID ***/
	@Override
	public long getItemId(int position) {
		return position;
	}

	/*** 该功能应为指定位置返回一个适当的视图 ****/

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not used; each call builds a fresh ImageView.
		ImageView imageView = new ImageView(this.context);
		imageView.setImageResource(this.images[position]);
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		int screenHeight = displayMetrics.heightPixels;
		int screenWidth = displayMetrics.widthPixels;
		// Each item is 55% of screen width and 45% of screen height, truncated to int: on a
		// 1080x1920 display that is 594 by 864 pixels, and FIT_CENTER keeps the image's aspect
		// ratio inside that box.
		imageView.setLayoutParams(new Gallery.LayoutParams(
				(int) (screenWidth*0.55), (int) (screenHeight*0.45)));
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		return imageView;
	}
}
