/*
 * Captures the display size in init and converts design-unit values to screen pixels in proportion
 * to Constant.WIDTH and Constant.HEIGHT. init must run before any scaling, or the pixel results
 * are 0.
 */
package com.tv.topnews.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.tv.topnews.config.Constant;

public class Axis {

	private static int w;
	private static int h;
	private static float scaledDensity;

	public static void init(Context c)
	{
		DisplayMetrics dpm = c.getResources().getDisplayMetrics();
		w = dpm.widthPixels;
		h = dpm.heightPixels;
		scaledDensity = dpm.scaledDensity;

		// 将672、1008的高度修正为720、1080
		if(672 == h)
		{
			h = 720;
		}
		else if(1008 == h)
		{
			h = 1080;
		}
	}

	public static int scaleX(int px)
	{
		// Integer math truncates: with w twice Constant.WIDTH, scaleX(35) returns 70.
		return w * px / Constant.WIDTH;
	}

	public static int scaleY(int py)
	{
		return h * py / Constant.HEIGHT;
	}

    public static float getScaledDensity(){return scaledDensity;}
	public static int scale(int p)
	{
		return Math.min(w, h) * p / Math.min(Constant.WIDTH, Constant.HEIGHT);
	}

	public static void adaptionTextSize(TextView textView, int size) {
	    // Dividing by scaledDensity turns scaled pixels into sp, the unit that setTextSize(float)
	    // expects.
	    textView.setTextSize(scale(size) / getScaledDensity());
    }

    public static int scaleTextSize(int size) {
        return (int)(scale(size) / getScaledDensity());
    }
}
