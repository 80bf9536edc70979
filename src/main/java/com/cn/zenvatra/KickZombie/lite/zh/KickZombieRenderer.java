/*
 * Drives one game screen per frame by switching on the shared integer mResMgr.gameState:
 * onDrawFrame paints, onUpdate advances timers and spawns, and the touch and shake handlers pass
 * input to the menu, UI, sprite or summary object that owns that state. All these objects share
 * one ResManager, whose flags (ready, go, pauseFlag, exitFlag and others) gate both updates and
 * input. State 0 shows a background for a second, then loads resources and moves to 1. State 3
 * runs a 30-second round that ends in 11, which calls summarize after two more seconds.
 */
package com.cn.zenvatra.KickZombie.lite.zh;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;

import com.admob.android.ads.AdView;

public class KickZombieRenderer implements GameRenderer {
	
	/**
	 * Zoom of the ready/go banner; starts at 0.5 and returns to 0.5 whenever a banner phase ends.
	 */
	private float         scale;

	/**
	 * Time of the last one-second tick, shared by state 0's splash delay, state 3's round clock
	 * and state 11's end delay.
	 */
	private long          mLastTime;
	/**
	 * Time of the last timed spawn, compared against mResMgr.updateTime.
	 */
	private long          mLastUpdate;
	/**
	 * Time of the last shake that passed the one-second wait, so at most one bomb goes off per
	 * second.
	 */
	private long          mLastShake;

	private ResManager    mResMgr;
	private Map           mMap; 
	private SpriteMgr     mSpriteMgr;
	private UIMgr         mUIMgr;
	private Summarize     mSum;  
	private MainMenu      mMainMenu;
	public  ScoreNum      mScoreNum;

	private AdView        adView;

	public KickZombieRenderer(ResManager mResMgr) {

		scale = 0.5f;

		this.mResMgr = mResMgr;
		this.mMap = new Map(mResMgr);

		this.mScoreNum = new ScoreNum(mResMgr);
		// SpriteMgr gets the same ScoreNum that this class paints and releases, so both work on
		// one score.
		this.mSpriteMgr = new SpriteMgr(mResMgr, this.mScoreNum);
		this.mUIMgr = new UIMgr(mResMgr);

		this.mMainMenu = new MainMenu(mResMgr); 
		this.mSum = new Summarize(mResMgr);

		this.mLastTime = System.currentTimeMillis();
		this.mLastUpdate = System.currentTimeMillis();
		this.mLastShake = System.currentTimeMillis();
	}

	/**
	 * Must be called before state 0 ends, because the handler's message 1000 makes adView visible.
	 */
	public void SetAdview(AdView adView) {
		this.adView = adView;
	}

	public void onDrawFrame(Canvas c) {

		switch (mResMgr.gameState) {
		case 0:
			c.drawBitmap(mResMgr.mBg, 0, 0, null);
			break;
		case 1:
		case 2: 
		case 4:
		case 5:
		case 7:
		case 9:
			mMainMenu.paint(c);
			break;
		case 3: 
		case 8:
		case 10:
		case 11:
			mMap.drawTop(c);
			// Each of the four rows draws ground, then sprites, then foreground props, so a row's
			// sprites sit behind its own props and later rows cover earlier ones.
			for (int i = 0; i < 4; i++) {
				mMap.drawBackground(c, i);
				mSpriteMgr.paint(c, i);
				mMap.drawForeground(c, i);
			}
			mScoreNum.paint(c);
			mUIMgr.paint(c);
			if (mResMgr.gameState == 8) {
				mSum.paint(c);
			}
			// During ready, frame 0 of the go image grows by 0.05 per frame from 0.5, about ten
			// frames; go then shows frame 1 growing by 0.1, about five frames.
			if (mResMgr.ready) {
				Bitmap bmp = mResMgr.loadBitmap(R.drawable.go);
				mResMgr.drawScaleBmp(c, bmp, scale, 0);
				scale += 0.05f;
				if (scale >= 1)  {
					mResMgr.ready = false;
					mResMgr.go = true;
					scale = 0.5f;
				}
			} else if (mResMgr.go) {
				Bitmap bmp = mResMgr.loadBitmap(R.drawable.go);
				mResMgr.drawScaleBmp(c, bmp, scale, 1);
				scale += 0.1f;
				if (scale >= 1)  {
					mResMgr.go = false;
					scale = 0.5f;
				}
			}
			break;
		}
	}

	public void onTouchMove(float x, float y) {
		// Input is dropped while the ready/go banner plays; the same test guards all three touch
		// handlers.
		if (!mResMgr.ready && !mResMgr.go) {
			switch (mResMgr.gameState) {
			case 4:
			case 5:
			case 9:
				mMainMenu.touchMove((int) x, (int) y);
				break;
			default:
				break;
			}
		}
	}

	public boolean onTouchDown(float x, float y) {
		if (!mResMgr.ready && !mResMgr.go) {
			switch (mResMgr.gameState) {
			case 1:
			case 2:
			case 4:
			case 5:
			case 7:
			case 9:
				mMainMenu.touch((int) x, (int) y);
				break;
			case 3: 
				mUIMgr.touch((int) x, (int) y);
				// The flags are read after mUIMgr.touch, so a tap that opens pause or exit does
				// not also hit a sprite.
				if (!mResMgr.pauseFlag && !mResMgr.exitFlag) {
					mSpriteMgr.onTouchDown((int) x, (int) y);
				}
				break;
			case 8:
				mSum.touch((int) x, (int) y);
				break;
			case 10:
				mUIMgr.touch((int) x, (int) y);
				break;
			}
		}
		return false;
	}
	
	public boolean onTouchUp(float x, float y) {
		if (!mResMgr.ready && !mResMgr.go) {
			switch (mResMgr.gameState) {
			case 1:
			case 2:
			case 4:
			case 5:
			case 7:
			case 9:
				mMainMenu.touchUp((int) x, (int) y);
				break;
			case 3: 
			case 10: 
				mUIMgr.touchUp((int) x, (int) y);
				break;
			case 8:
				mSum.touchUp((int) x, (int) y);
				break;
			}
		}
		return false;
	}

	public void onUpdate() {   
		long now = 0;
		
		switch (mResMgr.gameState) {
		case 0: 
			now = System.currentTimeMillis();
			// After one second of splash, resources load and the menu state starts; the ad and
			// dialog are requested through the handler rather than touched here.
			if (now - mLastTime >= 1000) {  
				mResMgr.loadRes();  
				mResMgr.gameState = 1;   
				mResMgr.initBg();
				mLastTime = now;
				mResMgr.kickZombie.sound.Play(R.raw.zmenu, mResMgr.soundGate); 
				handler.sendEmptyMessage(1000);
				if (mResMgr.achievement[17] == false)
					handler.sendEmptyMessage(2000);
			} 
			break;
			
		case 1: 
		case 2:
		case 4:
			mSpriteMgr.freeSprite(); 
			break;

		case 3:
			// Nothing advances while paused, failed, won, exiting or showing the banner, so
			// mLastTime can be stale on resume and the next tick comes at once.
			if (mResMgr.pauseFlag || mResMgr.failFlag || mResMgr.successFlag 
					|| mResMgr.exitFlag || mResMgr.ready || mResMgr.go) {
				break;
			}

			mSpriteMgr.update();
			mUIMgr.update();
			
			now = System.currentTimeMillis();
			if (now - mLastTime >= 1000) {
				// The ice and remove effects count whole seconds and clear when their counter
				// passes 5, that is on the sixth tick.
				if (mResMgr.icedFlag) {
					mResMgr.icedTime++;
					if (mResMgr.icedTime > 5 * 1) {
						mResMgr.icedFlag = false;
						mResMgr.icedTime = 0;
					}
				}
				if (mResMgr.removeFlag) {
					mResMgr.removeTime++;
					if (mResMgr.removeTime > 5 * 1) {
						mResMgr.removeFlag = false;
						mResMgr.removeTime = 0;
					}
				}

				mLastTime = now; 
				mResMgr.useTime++;

				// Ticks 25 to 29, the last five seconds, each pulse the vibrator.
				if (mResMgr.useTime == 25 || mResMgr.useTime == 26 ||
						mResMgr.useTime == 27 || mResMgr.useTime == 28 || mResMgr.useTime == 29) {
					vibrator();
				}

				// At 30 seconds sprites are freed and the round moves to state 11; break skips all
				// spawning below.
				if (mResMgr.useTime >= 30) { 
					mSpriteMgr.freeSprite(); 
					mResMgr.gameState = 11;
				
					break;
				}
				// At ticks 11 and 21 a wave of updateCount sprites is added at once, and break
				// skips the timed spawn for that call.
				if (mResMgr.useTime > 1 && (mResMgr.useTime % 10) == 1) { 
					for (int i=0;i<mResMgr.updateCount; i++) {
						mSpriteMgr.addSprite();
					} 
					break;
				}
			}

			// Timed spawns pause on ticks ending in 9, 0 or 1 (9 to 11, 19 to 21) around each
			// wave; tick 1 is exempt through the useTime > 1 test.
			if (mResMgr.useTime > 1 && ((mResMgr.useTime % 10) == 9 || (mResMgr.useTime % 10) == 0 
				|| (mResMgr.useTime % 10) == 1)) { 
				break;
			}
			// Adds at most one sprite per call, once updateTime milliseconds have passed since the
			// last timed spawn.
			if ((now - mLastUpdate) >= mResMgr.updateTime) { 
				mLastUpdate = now;
				mSpriteMgr.addSprite(); 
			} 
			break;

		case 11: 
			now = System.currentTimeMillis();
			// Two seconds after the round's last tick, sprites and the score are released before
			// summarize runs.
			if (now - mLastTime >= 2000) {
				mLastTime = now;
				mSpriteMgr.freeSprite();
				this.mScoreNum.release();
				
				mResMgr.summarize(); 
			} 
			break;
		}
	}

	/**
	 * A Handler built without a Looper binds to the looper of the thread that constructs this
	 * renderer, so the ad and dialog work runs there and not on the thread that calls onUpdate.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// 1000 shows the ad; 2000 shows a notice whose single button only closes it.
			if (msg.what == 1000) {  
				adView.setVisibility(View.VISIBLE);  
			}
			else if (msg.what == 2000) { 
				new AlertDialog.Builder(mResMgr.kickZombie)
		        .setIcon(R.drawable.icon)
		        .setTitle(R.string.alert_dialog_title)
		        .setMessage(R.string.alert_dialog__content)
		        .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() { 
		            public void onClick(DialogInterface dialog, int whichButton) { }
		        }).show(); 
			}
			super.handleMessage(msg);
		}
	};

	public void onSensorChanged(float x, float y, float z) {
	}

	public void reset() {
	}

	/**
	 * Scales bmp, treats the result as two frames side by side and draws frame index centred on
	 * screen; e.g. a 200x80 image at 0.5 becomes 100x40 with 50-wide frames, and index 1 reads
	 * source x 50 to 100.
	 */
	public void drawScaleBmp(Canvas c, Bitmap bmp, float scale, int index) { 
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale); 
		
		Bitmap newbmp = Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, true);
		w = newbmp.getWidth() / 2;
		h = newbmp.getHeight();

		Rect srcRe = new Rect();
		Rect destRe = new Rect();
		srcRe.left = index * w;
		srcRe.top = 0;
		srcRe.right = srcRe.left + w;
		srcRe.bottom = h;

		destRe.left = (GameData.Screen_Width - w) >> 1;
		destRe.top = (GameData.Screen_Height - h) >> 1;
		destRe.right = destRe.left + w;
		destRe.bottom = destRe.top + h;
		c.drawBitmap(newbmp, srcRe, destRe, null); 

		// The scaled copy exists only for this draw, so it goes to mResMgr.cleanBmp right after.
		mResMgr.cleanBmp(newbmp); 
		System.gc();
	} 

	public void onShake() { 
		long now = System.currentTimeMillis();
		// mLastShake moves on every shake that passes the wait, even outside play, so a shake in a
		// menu also starts a new one-second wait.
		if (now - mLastShake >= 1000) {
			mLastShake = now; 
			if (this.mResMgr.gameState == 3 && 
					!mResMgr.pauseFlag && !mResMgr.exitFlag && 
					!mResMgr.ready && !mResMgr.go && mResMgr.bomb_Prop_Count > 0) {
				mResMgr.kickZombie.soundPools.Play(R.raw.p2, mResMgr.soundGate);  
				mResMgr.bomb_Prop_Count--;
				mSpriteMgr.onBomb();  
			}
		} 
	}
	
	public void vibrator() { 
		Vibrator v = (Vibrator) mResMgr.kickZombie.getSystemService(KickZombie.VIBRATOR_SERVICE);
		// The pattern waits 950 ms, then vibrates 50 ms, and repeat index -1 plays it once.
		long[] pattern = {950, 50}; 
		v.vibrate(pattern, -1);
	}
}
