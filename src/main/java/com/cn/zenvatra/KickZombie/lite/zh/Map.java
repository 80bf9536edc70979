/*
 * Draws the playfield as a top strip followed by four rows of four cells, where
 * mResMgr.mMapIndex[row][j] picks one of six tiles from a horizontal sprite sheet. The renderer
 * calls drawBackground and drawForeground for each row and paints that row's sprites between the
 * two calls.
 */
package com.cn.zenvatra.KickZombie.lite.zh;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class Map {

	private ResManager mResMgr;

	/**
	 * Reused for every cell so no Rect is allocated per draw.
	 */
	private Rect       srcRe;
	private Rect       destRe;

	public Map(ResManager mResMgr) {
		this.mResMgr = mResMgr;
		this.srcRe = new Rect();
		this.destRe = new Rect();
	} 

	public void drawTop(Canvas c) {
		Bitmap bmp = mResMgr.loadBitmap(R.drawable.con_vis);
		
		c.drawBitmap(bmp, 0, 0, null);
	}

	public void drawBackground(Canvas c, int row) {
		Bitmap bmp = mResMgr.loadBitmap(R.drawable.con_vis);
		int y = bmp.getHeight(); 
		bmp = mResMgr.loadBitmap(R.drawable.con_orna);

		// The sheet holds six tiles side by side; e.g. a 480-wide sheet gives w = 80, so index 2
		// reads x 160 to 240 and column j = 3 lands at x 240.
		int w = bmp.getWidth() / 6;
		int h = bmp.getHeight();

		for (int j = 0; j < 4; j++) {
			srcRe.left = mResMgr.mMapIndex[row][j] * w;
			srcRe.right = srcRe.left + w;
			srcRe.top = 0;
			srcRe.bottom = h; 
			destRe.left = w * j;
			destRe.right = destRe.left + w;
			// Rows start below the top strip, whose height y is read from con_vis.
			destRe.top = h * row + y;
			destRe.bottom = destRe.top + h; 
			c.drawBitmap(bmp, srcRe, destRe, null);
		} 
	}

	public void drawForeground(Canvas c, int row) {
		
		Bitmap bmp = mResMgr.loadBitmap(R.drawable.con_vis);
		int y = bmp.getHeight();   
		
		// Same grid as drawBackground but from the foreground sheet, so each cell's prop lines up
		// over its ground tile.
		bmp = mResMgr.loadBitmap(R.drawable.con_pro);
		int w = bmp.getWidth() / 6;
		int h = bmp.getHeight();

		for (int j = 0; j < 4; j++) {
			srcRe.left = mResMgr.mMapIndex[row][j] * w;
			srcRe.right = srcRe.left + w;
			srcRe.top = 0;
			srcRe.bottom = h; 
			destRe.left = w * j;
			destRe.right = destRe.left + w;
			destRe.top = h * row + y;
			destRe.bottom = destRe.top + h; 
			c.drawBitmap(bmp, srcRe, destRe, null);
		}
		
	} 

}
