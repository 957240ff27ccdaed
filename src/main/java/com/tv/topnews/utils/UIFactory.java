/*
 * Builds RelativeLayout params from design-unit positions and sizes, scaling each value through
 * Axis.
 */
package com.tv.topnews.utils;

import android.widget.RelativeLayout;

public class UIFactory
{
	public static RelativeLayout.LayoutParams createRelativeLayoutParams(int l, int t, int w, int h)
	{
		return createRelativeLayoutParams(l, t, w, h, false);
	}
	
	public static RelativeLayout.LayoutParams createRelativeLayoutParams(int l, int t, int w, int h, boolean isSquare)
	{
		int scaledL = Axis.scaleX(l);
		int scaledT = Axis.scaleY(t);

		int scaledW = 0;

		// A size of -1 maps to WRAP_CONTENT and -2 maps to FILL_PARENT; any other value is scaled.
		if (w == -1) {
			scaledW = RelativeLayout.LayoutParams.WRAP_CONTENT;
		} else if (w == -2) {
			scaledW = RelativeLayout.LayoutParams.FILL_PARENT;
		} else {
			// With isSquare set, both sides are scaled by the smaller screen axis, so the box
			// keeps its aspect ratio.
			scaledW = isSquare ? Axis.scale(w) : Axis.scaleX(w);
		}

		int scaledH = 0;

		if (h == -1) {
			scaledH = RelativeLayout.LayoutParams.WRAP_CONTENT;
		} else if (h == -2) {
			scaledH = RelativeLayout.LayoutParams.FILL_PARENT;
		} else {
			scaledH = isSquare ? Axis.scale(h) : Axis.scaleY(h);
		}

		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(scaledW, scaledH);
		// Only the left and top margins are set.
		rlp.setMargins(scaledL, scaledT, 0, 0);

		return rlp;

	}
}
