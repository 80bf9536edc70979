/*
 * Draws the end-of-level summary screen over ResManager's shared state and turns its touches into
 * state changes. paint draws the backgrounds, the level statistics, the prop tallies in game mode
 * 2, an achievement badge, and the exit or version dialogs with the pressed half highlighted.
 * touch runs on press and only records which control was hit: mYesorno or mVersion for the dialog
 * columns, and mResMgr.downAndup for the screen buttons. touchUp runs on release and acts on the
 * main buttons only when downAndup shows the press began on the same button. Every position is
 * given in a 480x854 layout and scaled to the real screen.
 */
package com.cn.zenvatra.KickZombie.lite.zh;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;

public class Summarize {
	ResManager mResMgr;
	Paint bgPaint;

	/**
	 * -1 means no column of the exit dialog is pressed; 0 or 1 picks the left or right column,
	 * which paint highlights; touch sets it and touchUp clears it.
	 */
	private int mYesorno = -1;//未按下状态
	/**
	 * The same press marker as mYesorno, but for the version dialog.
	 */
	private int mVersion = -1;
	public Summarize(ResManager resMgr) {
		mResMgr = resMgr;

		bgPaint = new Paint();
		// Half alpha, so the first background is drawn half transparent under the opaque second
		// one.
		bgPaint.setAlpha(128);

	}

	public void paint(Canvas c) {

		c.drawBitmap(mResMgr.mBg, 0, 0, bgPaint);

		c.drawBitmap(mResMgr.mBg2, 0, 0,null);
		// Centres the panel by halving the spare space; e.g. a 480 screen and a 400 wide bitmap
		// give ax = 40.
		int ax = (GameData.Screen_Width - mResMgr.mBg3.getWidth()) >> 1;
		int ay = (GameData.Screen_Height - mResMgr.mBg3.getHeight()) >> 1;

		c.drawBitmap(mResMgr.mBg3, ax, ay, null);

		Bitmap bmp = mResMgr.loadBitmap(R.drawable.levelnum);

		// Layout coordinates are multiplied before dividing so integer division loses little; e.g.
		// on a 720 wide screen 283*720/480 = 424.
		ax = 283*GameData.Screen_Width/480;
		ay = 323*GameData.Screen_Height/854;
		mResMgr.drawNum(c, bmp, ax, ay, mResMgr.scoreNum);//本关得分

		ay = 354*GameData.Screen_Height/854;
		mResMgr.drawNum(c, bmp, ax, ay, mResMgr.touchRate);//击打

		ay = 382*GameData.Screen_Height/854;
		mResMgr.drawNum(c, bmp, ax, ay, mResMgr.escapeCount);//逃跑

		ay = 409*GameData.Screen_Height/854;
		// The life count is drawn only when it is negative.
		if (mResMgr.lifeCount < 0) {
			mResMgr.drawNum(c, bmp, ax, ay, mResMgr.lifeCount);
		}
		// Each prop row shows its use count and that count times a fixed score of 3, 5 or 10; e.g.
		// 4 missiles show 4 and 40.
		if (mResMgr.gameMode == 2) {// 道具使用数量及对应得分

			ax = 230*GameData.Screen_Width/480;
			ay = 446*GameData.Screen_Height/854;
			mResMgr.drawNum(c, bmp, ax, ay, mResMgr.mallet_Prop_Count);
			ax = 283*GameData.Screen_Width/480;
			mResMgr.drawNum(c, bmp, ax, ay, mResMgr.mallet_Prop_Count * 3);

			ax = 230*GameData.Screen_Width/480;
			ay = 483*GameData.Screen_Height/854;
			mResMgr.drawNum(c, bmp, ax, ay, mResMgr.gun_Prop_Count);
			ax = 283*GameData.Screen_Width/480;
			mResMgr.drawNum(c, bmp, ax, ay, mResMgr.gun_Prop_Count * 5);

			ax = 230*GameData.Screen_Width/480;
			ay = 514*GameData.Screen_Height/854;
			mResMgr.drawNum(c, bmp, ax, ay, mResMgr.missile_Prop_Count);
			ax = 283*GameData.Screen_Width/480;
			mResMgr.drawNum(c, bmp, ax, ay, mResMgr.missile_Prop_Count * 10);
		}

		// The badge is drawn at the same spot that touch and touchUp test for badge taps.
		if (mResMgr.successFlag&&mResMgr.newAchievement) {//成功且得到了成就
			ax = 367*GameData.Screen_Width/480;
			ay = 268*GameData.Screen_Height/854;
			bmp = mResMgr.loadBitmap(R.drawable.gu);
			c.drawBitmap(bmp, ax, ay, null);
		}

		if (mResMgr.exitFlag) {

			bmp = mResMgr.loadBitmap(R.drawable.shifou);
			ax = (GameData.Screen_Width - bmp.getWidth()) >> 1;
			ay = (GameData.Screen_Height - bmp.getHeight()) >> 1;
			c.drawBitmap(bmp, ax, ay, null);

			Rect srcRe = new Rect();
			Rect destRe = new Rect();

			// The yesorno bitmap holds two frames side by side; the chosen half is drawn into the
			// matching column, two frame heights below the dialog top; e.g. dialog top 200 and
			// frame height 50 give a top of 300.
			if (mYesorno == 0) {
				bmp = mResMgr.loadBitmap(R.drawable.yesorno);
				int w = bmp.getWidth() / 2;
				int h = bmp.getHeight();

				srcRe.left = 0;
				srcRe.right = srcRe.left + w;
				srcRe.top = 0;
				srcRe.bottom = srcRe.top + h;
				destRe.left = ax;
				destRe.right = destRe.left + w;
				destRe.top = ay + (h << 1);
				destRe.bottom = destRe.top + h;

				c.drawBitmap(bmp, srcRe, destRe, null);
			} else if (mYesorno == 1) {
				bmp = mResMgr.loadBitmap(R.drawable.yesorno);
				int w = bmp.getWidth() / 2;
				int h = bmp.getHeight();

				srcRe.left = w;
				srcRe.right = srcRe.left + w;
				srcRe.top = 0;
				srcRe.bottom = srcRe.top + h;
				destRe.left = ax + w;
				destRe.right = destRe.left + w;
				destRe.top = ay + (h << 1);
				destRe.bottom = destRe.top + h;

				c.drawBitmap(bmp, srcRe, destRe, null);
			}

		}
		
		if (mResMgr.versionFlag) {

			bmp = mResMgr.loadBitmap(R.drawable.version);
			ax = (GameData.Screen_Width - bmp.getWidth()) >> 1;
			ay = (GameData.Screen_Height - bmp.getHeight()) >> 1;
			c.drawBitmap(bmp, ax, ay, null);

			Rect srcRe = new Rect();
			Rect destRe = new Rect();

			// Same highlight layout as the exit dialog, driven by mVersion instead.
			if (mVersion == 0) {
				bmp = mResMgr.loadBitmap(R.drawable.yesorno);
				int w = bmp.getWidth() / 2;
				int h = bmp.getHeight();

				srcRe.left = 0;
				srcRe.right = srcRe.left + w;
				srcRe.top = 0;
				srcRe.bottom = srcRe.top + h;
				destRe.left = ax;
				destRe.right = destRe.left + w;
				destRe.top = ay + (h << 1);
				destRe.bottom = destRe.top + h;

				c.drawBitmap(bmp, srcRe, destRe, null);
			} else if (mVersion == 1) {
				bmp = mResMgr.loadBitmap(R.drawable.yesorno);
				int w = bmp.getWidth() / 2;
				int h = bmp.getHeight();

				srcRe.left = w;
				srcRe.right = srcRe.left + w;
				srcRe.top = 0;
				srcRe.bottom = srcRe.top + h;
				destRe.left = ax + w;
				destRe.right = destRe.left + w;
				destRe.top = ay + (h << 1);
				destRe.bottom = destRe.top + h;

				c.drawBitmap(bmp, srcRe, destRe, null);
			}

		}

	}

	public void touchUp(int x, int y) {
		if (mResMgr.exitFlag) {
			// Any release while the dialog shows clears the highlight, even one outside both
			// columns.
			mYesorno = -1;

			Bitmap bmp = mResMgr.loadBitmap(R.drawable.shifou);
			int w = bmp.getWidth() / 2;
			// The dialog splits into two columns of half width; the hit band begins one third down
			// the dialog and reaches its bottom, e.g. a 300-high dialog gives a band from 100 to
			// 300 below its top.
			int h = bmp.getHeight() / 3;
			int ay = ((GameData.Screen_Height - bmp.getHeight()) >> 1) + h;

			int ay1 = ay + h * 2;

			for (int i = 0; i < 2; i++) {
				int ax = ((GameData.Screen_Width - bmp.getWidth()) >> 1) + w * i;
				int ax1 = ax + w;
				if (x > ax && x < ax1 && y > ay && y < ay1) {
					// The left column leaves the dialog, sets gameState to 1, and restarts the
					// zmenu track only if sound was already playing.
					if (i == 0) {
						mResMgr.exitFlag = false;
						mResMgr.gameState = 1;
						mResMgr.initBg();
						mYesorno = -1;
						if (mResMgr.kickZombie.sound.isPlaying()) {
                       		mResMgr.kickZombie.sound.Stop();
                       		mResMgr.kickZombie.sound.Play(R.raw.zmenu, mResMgr.soundGate);
                       	}
					} else {
						mResMgr.exitFlag = false;
						mYesorno = -1;
					}
				}
			}
		}
		
		if (mResMgr.versionFlag) {
			mVersion = -1;

			Bitmap bmp = mResMgr.loadBitmap(R.drawable.version);
			int w = bmp.getWidth() / 2;
			int h = bmp.getHeight() / 3;
			int ay = ((GameData.Screen_Height - bmp.getHeight()) >> 1) + h;

			int ay1 = ay + h * 2;

			for (int i = 0; i < 2; i++) {
				int ax = ((GameData.Screen_Width - bmp.getWidth()) >> 1) + w * i;
				int ax1 = ax + w;
				if (x > ax && x < ax1 && y > ay && y < ay1) {
					// The left column closes the dialog and opens the fullversion string resource
					// as a URI with an ACTION_VIEW intent.
					if (i == 0) {
						mResMgr.versionFlag = false;
						Uri uri = Uri.parse(mResMgr.kickZombie
								.getString(R.string.fullversion));
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						mResMgr.kickZombie.startActivity(it);
					}
					
					else {
						mResMgr.versionFlag = false;
						mVersion = -1;
					}
				}
			}
		}

		// The left button spans 50..252 by 542..700 in layout units; the comparisons are strict,
		// so touches on the edges miss.
		int ax = 50*GameData.Screen_Width/480;
		int ay = 542*GameData.Screen_Height/854;
		int ax1 = 252*GameData.Screen_Width/480;
		int ay1 = 700*GameData.Screen_Height/854;
		

		if (x > ax && x < ax1 && y > ay && y < ay1) {
			// Acts only if touch recorded the press on this same button, so a press that starts
			// elsewhere and slides onto it does nothing.
			if (mResMgr.downAndup == 1) {
				if (mResMgr.successFlag) {
					mResMgr.updateLevelData();
					mResMgr.successFlag = false;
					mResMgr.releaseBg();
					
					// After a success the level data is updated; with tipFlag set, levels 1, 4, 6,
					// 8 and 13 go to state 10 in any mode, levels 2, 3, 5, 7, 9, 10, 11 and 14
					// only when gameMode is not 0, and any other level goes straight to state 3
					// with ready set.
					if (mResMgr.tipFlag && (mResMgr.currentLevel == 6
							|| mResMgr.currentLevel == 1
							|| mResMgr.currentLevel == 4
							|| mResMgr.currentLevel == 8 || mResMgr.currentLevel == 13)) {
						mResMgr.gameState = 10;
						mResMgr.initBg();
					} else if (mResMgr.tipFlag && (mResMgr.gameMode != 0)
							&& (mResMgr.currentLevel == 2 || mResMgr.currentLevel == 3
									|| mResMgr.currentLevel == 5
									|| mResMgr.currentLevel == 7
									|| mResMgr.currentLevel == 9
									|| mResMgr.currentLevel == 10
									|| mResMgr.currentLevel == 14 || mResMgr.currentLevel == 11)) {
						mResMgr.gameState = 10;
						mResMgr.initBg();
						
					} else {
						mResMgr.gameState = 3;
						mResMgr.ready = true;
					}
				} else if (mResMgr.failFlag) {// 失败后的重新开始
					mResMgr.gameState = 3;
					mResMgr.failFlag = false;
					mResMgr.releaseBg();
					mResMgr.init();
					mResMgr.ready = true;
				}
			}
		}

		else {
			// The right button uses the same vertical band as the left button, from 280 to 420
			// across.
			ax = 280*GameData.Screen_Width/480;
			ax1 = 420*GameData.Screen_Width/480;

			if (x > ax && x < ax1 && y > ay && y < ay1) {
				// This return also skips the badge check below, because the badge lies outside
				// this band.
				if (mResMgr.downAndup != 2) {
					return;
				}
				mResMgr.gameState = 1;
				mResMgr.initBg();
				if (mResMgr.kickZombie.sound.isPlaying()) {
               		mResMgr.kickZombie.sound.Stop();
               		mResMgr.kickZombie.sound.Play(R.raw.zmenu, mResMgr.soundGate);
               	}
			}
			
			
			// A badge tap counts only when the press began on the badge (downAndup 3); it then
			// moves to state 9 and sets backPlayon.
			if (mResMgr.successFlag&&mResMgr.newAchievement) {
				 ax = 367*GameData.Screen_Width/480;
				 ay = 268*GameData.Screen_Height/854;
				Bitmap bmp = mResMgr.loadBitmap(R.drawable.gu);
				if (x > ax && x < ax + bmp.getWidth() && y > ay
						&& y < ay + bmp.getHeight()) {
					if (mResMgr.downAndup == 3) {
						mResMgr.gameState = 9;
						mResMgr.initBg();
						mResMgr.backPlayon = true;
					}
				}
			}
		}
	}

	public void touch(int x, int y) {

		// The exit dialog wins over the version dialog; while either is shown, presses on the
		// buttons beneath are not recorded.
		if (mResMgr.exitFlag) {

			Bitmap bmp = mResMgr.loadBitmap(R.drawable.shifou);
			int w = bmp.getWidth() / 2;
			int h = bmp.getHeight() / 3;
			int ay = ((GameData.Screen_Height - bmp.getHeight()) >> 1) + h;

			int ay1 = ay + h * 2;

			for (int i = 0; i < 2; i++) {
				int ax = ((GameData.Screen_Width - bmp.getWidth()) >> 1) + w * i;
				int ax1 = ax + w;
				if (x > ax && x < ax1 && y > ay && y < ay1) {
					mYesorno = i;
					return;
				}
			}
		}
		
		else if (mResMgr.versionFlag) {

			Bitmap bmp = mResMgr.loadBitmap(R.drawable.version);
			int w = bmp.getWidth() / 2;
			int h = bmp.getHeight() / 3;
			int ay = ((GameData.Screen_Height - bmp.getHeight()) >> 1) + h;

			int ay1 = ay + h * 2;

			for (int i = 0; i < 2; i++) {
				int ax = ((GameData.Screen_Width - bmp.getWidth()) >> 1) + w * i;
				int ax1 = ax + w;
				if (x > ax && x < ax1 && y > ay && y < ay1) {
					mVersion = i;
					return;
				}
			}
		}
		
		else {
			int ax = 50*GameData.Screen_Width/480;
			int ay = 542*GameData.Screen_Height/854;
			int ax1 = 252*GameData.Screen_Width/480;
			int ay1 = 700*GameData.Screen_Height/854;

			// A press that misses every control leaves downAndup at its previous value.
			if (x > ax && x < ax1 && y > ay && y < ay1) {
				mResMgr.downAndup = 1;
			} else {
				ax = 280*GameData.Screen_Width/480;
				ax1 = 420*GameData.Screen_Width/480;
				if (x > ax && x < ax1 && y > ay && y < ay1) {
					mResMgr.downAndup = 2;
				}
			
				if (mResMgr.successFlag&&mResMgr.newAchievement) {
					 ax = 367*GameData.Screen_Width/480;
					 ay = 268*GameData.Screen_Height/854;
					Bitmap bmp = mResMgr.loadBitmap(R.drawable.gu);
					if (x > ax && x < ax + bmp.getWidth() && y > ay
							&& y < ay + bmp.getHeight()) {
						mResMgr.downAndup = 3;
					}
				}
			}
		}
	}

}
