/*
 * Draws one floating score popup: the score value picks a row from a 13-row score strip, or a
 * double marker is drawn instead, in a cell of a 4-column grid that moves up 5 pixels per paint
 * until the popup hides and resets itself. Cell width is a sixth of the con_orna width, cell
 * height is its full height, and the grid is shifted down by the con_vis height.
 */
package com.cn.zenvatra.KickZombie.lite.zh;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

class Score {
	public boolean visible;// 显示中
	public int score;// 分数 10 -5 -10
	public int index;
	public int offy;// 偏移值
	private int srcIndex;
	public boolean mDoubleFlag;
	private ResManager mResMgr;
	private Rect srcRe = new Rect();
	private Rect destRe = new Rect();
	public Score(ResManager mgr) {
		mResMgr=mgr;
		visible = false;
		index = -1;
		score = 0;
		offy = 0;
		srcIndex = -1;
		mDoubleFlag = false;
	}

	public void paint(Canvas canvas) {
		// Score values map to strip rows 0 to 12; any other value leaves srcIndex unchanged, which
		// is -1 after construction or a reset, so nothing is drawn.
		switch (score) {
		case 10:
			srcIndex = 0;
			break;
		case 20:
			srcIndex = 1;
			break;
		case 30:
			srcIndex = 2;
			break;
		case 40:
			srcIndex = 3;
			break;
		case 50:
			srcIndex = 4;
			break;
		case 60:
			srcIndex = 5;
			break;
		case 70:
			srcIndex = 6;
			break;
		case 100:
			srcIndex = 7;
			break;
		case 200:
			srcIndex = 8;
			break;

		case -5:
			srcIndex = 9;
			break;
		case -10:
			srcIndex = 10;
			break;
		case -15:
			srcIndex = 11;
			break;
		case -20:
			srcIndex = 12;
			break;
		default:
			break;
		}
		//手打分数
		if (srcIndex != -1) {
			Bitmap bmp=mResMgr.loadBitmap(R.drawable.con_vis);
			int zy = bmp.getHeight();
			bmp=mResMgr.loadBitmap(R.drawable.con_orna);
			int w = bmp.getWidth() / 6;
			int h = bmp.getHeight();

			bmp=mResMgr.loadBitmap(R.drawable.score);
			// Grid position comes from index; index 5 gives column 1 and row 1, so left is w and
			// top is h + zy + offy.
			destRe.left = index % 4 * w;
			destRe.right = destRe.left + w;
			destRe.top = index / 4 * h + zy + offy;
			destRe.bottom = destRe.top + bmp.getHeight() / 13;
			h = bmp.getHeight() / 13;
			srcRe.left = 0;
			srcRe.right = srcRe.left + w;
			srcRe.top = srcIndex * h;
			srcRe.bottom = srcRe.top + h;
			canvas.drawBitmap(bmp, srcRe, destRe, null);
			offy -= 5;
			// offy goes 0, -5, -10, -15, -20 across five draws; the fifth decrement reaches -25
			// and clears the slot so ScoreNum can reuse it.
			if (offy <= -25) {
				offy = 0;
				visible = false;
				index = -1;
				score = 0;
				srcIndex = -1;
			}
		}

		//Double功能
		if (mDoubleFlag) {
			Bitmap bmp=mResMgr.loadBitmap(R.drawable.con_vis);
			int zy = bmp.getHeight();
			bmp=mResMgr.loadBitmap(R.drawable.con_orna);
			int w = bmp.getWidth() / 6;
			int h = bmp.getHeight();
			bmp=mResMgr.loadBitmap(R.drawable.double1);
			destRe.left = index % 4 * w;
			destRe.right = destRe.left + w;
			// The double marker sits 30/854 of the screen height below the score position and
			// lasts ten paints before offy reaches -50.
			destRe.top = index / 4 * h + zy + offy+GameData.Screen_Height*30/854;
			destRe.bottom = destRe.top + bmp.getHeight();
			h = bmp.getHeight();
			srcRe.left = 0;
			srcRe.right = srcRe.left + w;
			srcRe.top = 0;
			srcRe.bottom = srcRe.top + h;
			canvas.drawBitmap(bmp, srcRe, destRe, null);
			offy -= 5;
			if (offy <= -50) {
				offy = 0;
				visible = false;
				index = -1;
				score = 0;
				srcIndex = -1;
				mDoubleFlag = false;
			}
		}

	}
}
