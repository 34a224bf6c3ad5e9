/*
 * Loads drawable resources as bitmaps scaled to fit fractions of the default display, wraps them
 * in non-focusable ImageViews, and hands out digit images and shuffled animal images. Each loader
 * reads the bitmap through ResourceUtil, asks a private scaling method for a factor, and scales
 * the bitmap by it. The display-derived bounds are computed on first use and kept in static fields
 * shared by all callers, so later calls reuse the first display size measured.
 */
package com.brarora;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brarora.resources.R;
import com.calbetor.ResourceUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BraroraHelper {
		
	/**
	 * Static pool of animal drawable ids; getNextRndImg refills and reshuffles it whenever it runs
	 * empty.
	 */
	private static final List<Integer> imageList = new ArrayList<>();

	/**
	 * Button scale factor, fixed by the first call to getScalling4button and reused for every
	 * later button bitmap.
	 */
	private static BigDecimal scaling4buttons;
	
	/**
	 * Help-image bounds in pixels, set on first use from the display height.
	 */
	private static BigDecimal maxWidth4HelpImage;
	private static BigDecimal maxHeight4HelpImage;
	
	/**
	 * Medium-image bounds in pixels: the width comes from the display width, the height from the
	 * display height.
	 */
	private static BigDecimal maxWidth4MediumImage;
	private static BigDecimal maxHeight4MediumImage;

	public static ImageView createImageView4MediumImage(
			final Activity activity, 
			int imageSource) 
	{		
		final ImageView image = new ImageView(activity);
		
		Bitmap bmp = loadBitmap4MediumImage(activity, imageSource);
		image.setImageBitmap(bmp);
		
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				bmp.getWidth(),
				bmp.getHeight());
		
		// maxWidth4MediumImage is set by loadBitmap4MediumImage above, so this line must come
		// after that call. The margin is a quarter of the bound, truncated: a 1080 px wide display
		// gives a bound of 108 and margins of 27 px on the left and right.
		int p = maxWidth4MediumImage.intValue()/4;
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(layoutParams);
        // When the bound is under 4 px, p is 0 and the default margins are left as they are.
        if(p > 0 ) margin.setMargins(p, 0, p, 0);
		image.setLayoutParams(margin);
		image.setFocusable(false);
		return image;
	}

	public static ImageView createImageView4HelpImage(final Activity activity, int imageSource) {
		final ImageView image = new ImageView(activity);
		
		Bitmap bmp = loadBitmap4HelpImage(activity, imageSource);
		image.setImageBitmap(bmp);
		
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				bmp.getWidth(),
				bmp.getHeight());
		
        // Unlike the medium image, no side margins are set here.
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(layoutParams);
		image.setLayoutParams(margin);
		image.setFocusable(false);
		return image;
	}

	private static Bitmap loadBitmap4HelpImage(Activity activity, int idx) {
		Bitmap tmp = ResourceUtil.loadBitmap(activity.getResources(), idx);
		return ResourceUtil.createScaledBitmap(tmp, getScaling4HelpImage(activity, tmp));
	}

	private static Bitmap loadBitmap4MediumImage(Activity activity, int idx) {
		Bitmap tmp = ResourceUtil.loadBitmap(activity.getResources(), idx);
		return ResourceUtil.createScaledBitmap(tmp, getScaling4MediumImage(activity, tmp));
	}

	/**
	 * Returns the smaller of the two ratios so the scaled bitmap fits inside both bounds. A
	 * display height of 1920 gives bounds of 96 by 128; a 192x64 bitmap yields 0.5 and 2, so the
	 * result is 0.5.
	 */
	private static BigDecimal getScaling4HelpImage(Activity activity, Bitmap tmp) {
		if(maxWidth4HelpImage == null){
			Display display = activity.getWindowManager().getDefaultDisplay();  
			Point size = new Point();
			display.getSize(size);
			// Both help bounds are divided out of size.y, the display height.
			maxWidth4HelpImage = new BigDecimal(size.y).divide(new BigDecimal(20), 
					5, BigDecimal.ROUND_HALF_DOWN);	

			maxHeight4HelpImage = new BigDecimal(size.y).divide(new BigDecimal(15), 
					5, BigDecimal.ROUND_HALF_DOWN);	
		}
		
		BigDecimal xScaling = maxWidth4HelpImage.divide(new BigDecimal(tmp.getWidth()), 
				5, BigDecimal.ROUND_HALF_DOWN);	
		BigDecimal yScaling = maxHeight4HelpImage.divide(new BigDecimal(tmp.getHeight()), 
				5, BigDecimal.ROUND_HALF_DOWN);	
		// On a tie yScaling is returned, and it equals xScaling anyway.
		return (xScaling.compareTo(yScaling) >= 0) ? yScaling : xScaling;
	}

	/**
	 * Uses the same smaller-ratio rule as help images. A 1080x1920 display gives bounds of 108 by
	 * 320; a 216x200 bitmap yields 0.5 and 1.6, so the result is 0.5.
	 */
	private static BigDecimal getScaling4MediumImage(Activity activity, Bitmap tmp) {
		if(maxWidth4MediumImage == null){
			Display display = activity.getWindowManager().getDefaultDisplay();  
			Point size = new Point();
			display.getSize(size);
			
			maxWidth4MediumImage = new BigDecimal(size.x).divide(new BigDecimal(10), 
					5, BigDecimal.ROUND_HALF_DOWN);	

			maxHeight4MediumImage = new BigDecimal(size.y).divide(new BigDecimal(6), 
					5, BigDecimal.ROUND_HALF_DOWN);	
		}
		BigDecimal xScaling = maxWidth4MediumImage.divide(new BigDecimal(tmp.getWidth()), 
				5, BigDecimal.ROUND_HALF_DOWN);	
		BigDecimal yScaling = maxHeight4MediumImage.divide(new BigDecimal(tmp.getHeight()), 
				5, BigDecimal.ROUND_HALF_DOWN);	
		return (xScaling.compareTo(yScaling) >= 0) ? yScaling : xScaling;
	}
	
	public static Bitmap loadBitmap4button(Activity activity, int idx) {
		Resources res = activity.getResources();
		
		Bitmap tmp = ResourceUtil.loadBitmap(res, idx);
		return ResourceUtil.createScaledBitmap(tmp, getScalling4button(activity, tmp));
	}

	/**
	 * Targets a box of display width / 3.5 by display height / 2, and computes the factor only
	 * once, from whichever bitmap is passed first. Later buttons get the same factor whatever
	 * their size. On a 1080x1920 display with a 300x480 bitmap: 308.57143/300 = 1.02857 and
	 * 960/480 = 2, so the factor is 1.02857.
	 */
	private static BigDecimal getScalling4button(Activity activity, Bitmap tmp) {
		if(scaling4buttons == null){
			
			Display display = activity.getWindowManager().getDefaultDisplay();  
			Point size = new Point();
			display.getSize(size);
			
			BigDecimal xScaling = new BigDecimal(size.x).divide(new BigDecimal(3.5), 
					5, BigDecimal.ROUND_HALF_DOWN);	
			xScaling = xScaling.divide(new BigDecimal(tmp.getWidth()), 5, BigDecimal.ROUND_HALF_DOWN);
			BigDecimal yScaling = new BigDecimal(size.y).divide(new BigDecimal(2), 
					5, BigDecimal.ROUND_HALF_DOWN);
			yScaling = yScaling.divide(new BigDecimal(tmp.getHeight()), 5, BigDecimal.ROUND_HALF_DOWN);
			scaling4buttons = (xScaling.compareTo(yScaling)>=0) ? yScaling : xScaling;
		}
		return scaling4buttons;
	}

	/**
	 * Maps 1 to 9 to the matching digit drawable; any other value, including 0 or a negative,
	 * falls back to the digit 1 image.
	 */
	public static int convert2HelpImage(int idx) {
		switch (idx) {
		case 1:
			return R.drawable.ic_digit_01;
		case 2:
			return R.drawable.ic_digit_02;
		case 3:
			return R.drawable.ic_digit_03;
		case 4:
			return R.drawable.ic_digit_04;
		case 5:
			return R.drawable.ic_digit_05;
		case 6:
			return R.drawable.ic_digit_06;
		case 7:
			return R.drawable.ic_digit_07;
		case 8:
			return R.drawable.ic_digit_08;
		case 9:
			return R.drawable.ic_digit_09;

		default:
			break;
		}
		
		return R.drawable.ic_digit_01;
	}

	/**
	 * Draws without replacement. The pool is refilled with 25 ids and shuffled only when empty, so
	 * each animal appears once per round of 25 calls. The last image of one round can match the
	 * first of the next.
	 */
	public static int getNextRndImg() {
		if(imageList.isEmpty()){
			imageList.add(R.drawable.horse);
			imageList.add(R.drawable.monkey);
			imageList.add(R.drawable.pig);
			imageList.add(R.drawable.rabbit);
			imageList.add(R.drawable.snake);
			imageList.add(R.drawable.sheep);
			imageList.add(R.drawable.mouse);
			
			imageList.add(R.drawable.bee);
			imageList.add(R.drawable.butterfly);
			imageList.add(R.drawable.cat);
			imageList.add(R.drawable.cow);
			imageList.add(R.drawable.crocodile);
			imageList.add(R.drawable.dog);
			imageList.add(R.drawable.spider);
			imageList.add(R.drawable.squirrel);
			imageList.add(R.drawable.hedgehog);
			imageList.add(R.drawable.fish);
			imageList.add(R.drawable.fox);
			imageList.add(R.drawable.lion);
			imageList.add(R.drawable.ladybug);
			imageList.add(R.drawable.ant);
			imageList.add(R.drawable.parrot);
			imageList.add(R.drawable.owl);
			imageList.add(R.drawable.snail);
			imageList.add(R.drawable.geese);
			
			Collections.shuffle(imageList);
		}
		
		// Removing the head uses up the drawn id, so the next call takes the following one.
		int i = imageList.get(0).intValue();
		imageList.remove(0);
		
		return i;
	}
			

}
