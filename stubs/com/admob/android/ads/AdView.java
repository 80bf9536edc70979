/*
 * Stand-in for the AdMob ad SDK, which is not rebuilt here: a plain, empty View that the layout
 * inflates and the renderer shows or hides. It loads and shows no ads.
 */
package com.admob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
