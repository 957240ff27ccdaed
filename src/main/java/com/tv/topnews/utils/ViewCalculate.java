/*
 * Applies design-unit padding, size, margins and text size to existing views, converting each
 * value through Axis.
 */
package com.tv.topnews.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewCalculate
{
	public static void setPadding(View v, int l, int t, int r, int b)
	{
		int sl = Axis.scaleX(l);
		int st = Axis.scaleY(t);
		int sr = Axis.scaleX(r);
		int sb = Axis.scaleY(b);

		v.setPadding(sl, st, sr, sb);
	}

	public static void setViewSizeAndMargin(View v, int w, int h, int l, int t, int r, int b)
	{
		// The view's params must already be MarginLayoutParams; if they are null, nothing changes.
		// No layout is requested, so the new values take effect on the next layout pass.
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
		
		int sw = 0;
		int sh = 0;
		
		// WRAP_CONTENT and MATCH_PARENT pass through unscaled. Every other width, including other
		// negative values, goes through Axis.scaleX.
		switch(w)
		{
		case ViewGroup.MarginLayoutParams.WRAP_CONTENT:
			sw = ViewGroup.MarginLayoutParams.WRAP_CONTENT;
			break;
		case ViewGroup.MarginLayoutParams.MATCH_PARENT:
			sw = ViewGroup.MarginLayoutParams.MATCH_PARENT;
			break;
		default:
			sw = Axis.scaleX(w);
			break;
		}
		
		switch(h)
		{
		case ViewGroup.MarginLayoutParams.WRAP_CONTENT:
			sh = ViewGroup.MarginLayoutParams.WRAP_CONTENT;
			break;
		case ViewGroup.MarginLayoutParams.MATCH_PARENT:
			sh = ViewGroup.MarginLayoutParams.MATCH_PARENT;
			break;
		default:
			sh = Axis.scaleY(h);
			break;
		}
		
		int sl = Axis.scaleX(l);
		int st = Axis.scaleY(t);
		int sr = Axis.scaleX(r);
		int sb = Axis.scaleY(b);

		if(mlp != null)
		{
			mlp.width = sw;
			mlp.height = sh;
			mlp.setMargins(sl, st, sr, sb);
		}
	}

	public static void setTextSize(TextView tv, int s) {
	    // Converts the scaled size to sp by dividing by scaledDensity.
	    tv.setTextSize(Axis.scale(s) / Axis.getScaledDensity());
    }
}
