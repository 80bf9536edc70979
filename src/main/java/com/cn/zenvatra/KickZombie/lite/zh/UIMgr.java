/*
 * Draws the in-game heads-up display, the five-slot weapon toolbar and the pause, tip and exit
 * dialogs, and turns screen touches into changes to the game state shared through ResManager.
 * paint() reads ResManager's flags and counters on every frame. touch() runs on press: it records
 * which pause row or yes/no half is held in mIndex or mYesorno, or it selects a toolbar slot at
 * once. touchUp() clears those highlights and carries out the dialog action. Positions are scaled
 * from a 480x854 reference layout to the GameData screen size.
 */
package com.cn.zenvatra.KickZombie.lite.zh;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class UIMgr {

	/**
	 * Holds the state shared with the rest of the game; this class both reads and writes its
	 * flags.
	 */
	private ResManager mResMgr;
	/**
	 * srcRe and destRe are reused by every sliced draw, so each draw sets all four sides before
	 * use.
	 */
	private Rect srcRe;
	private Rect destRe;
	/**
	 * Alpha 128 dims the tip-screen background, and the heart fade borrows this paint and then
	 * restores 128.
	 */
	private Paint paint;
	/**
	 * Pause-dialog row under the finger, from 0 to 3, or -1 when none is pressed.
	 */
	private int mIndex;
	/**
	 * Exit-dialog half under the finger (0 left, 1 right), or -1 when none is pressed.
	 */
	private int mYesorno;
	/**
	 * Time of the last blink toggle for the remove prompt.
	 */
	private long mLast;
	public UIMgr(ResManager resMgr){
		mResMgr = resMgr;
		srcRe = new Rect();
		destRe = new Rect();
		paint = new Paint();
		paint.setAlpha(128);
		mIndex=-1;
		mYesorno = -1;
		mLast =System.currentTimeMillis();
	}
	public void paint(Canvas canvas){
		Bitmap bmp = null;
		if(mResMgr.gameMode == 0 || mResMgr.gameMode == 1){
			bmp = mResMgr.loadBitmap(R.drawable.show1);
			canvas.drawBitmap(bmp, 0, mResMgr.mUIMove, null);
			bmp = mResMgr.loadBitmap(R.drawable.nums);
			// Scaled reference coordinates: on a 720x1280 screen x = 720*86/480 = 129 and y =
			// 1280*43/854 = 64, plus the mUIMove vertical offset. The first value counts down, for
			// example useTime 12 shows 18.
			mResMgr.drawNum(canvas, bmp, GameData.Screen_Width*86/480, GameData.Screen_Height*43/854+mResMgr.mUIMove, 30-mResMgr.useTime);
			mResMgr.drawNum(canvas, bmp, GameData.Screen_Width*223/480, GameData.Screen_Height*43/854+mResMgr.mUIMove, mResMgr.bomb_Prop_Count);
			mResMgr.drawNum(canvas, bmp, GameData.Screen_Width*360/480, GameData.Screen_Height*43/854+mResMgr.mUIMove, mResMgr.life);
			mResMgr.drawNum(canvas, bmp, GameData.Screen_Width*176/480, GameData.Screen_Height*105/854+mResMgr.mUIMove, mResMgr.currentLevel);
			bmp = mResMgr.loadBitmap(R.drawable.numb);
			mResMgr.drawNum(canvas, bmp, GameData.Screen_Width*360/480, GameData.Screen_Height*90/854+mResMgr.mUIMove, mResMgr.score+mResMgr.scoreNum);
			// If the fade starts at 255, the heart is drawn at alpha 255, 205, 155 and 105. The
			// next step gives 55, which is below 100, so the alpha resets to 255 and the flag
			// clears after four frames.
			if(mResMgr.heartFlag){
				bmp = mResMgr.loadBitmap(R.drawable.heart);
				paint.setAlpha(mResMgr.heartAlpha);
				canvas.drawBitmap(bmp, GameData.Screen_Width*240/480, GameData.Screen_Height*15/854, paint);
				mResMgr.heartAlpha-=50;
				if(mResMgr.heartAlpha<100){
					mResMgr.heartAlpha=255;
					mResMgr.heartFlag = false;
					paint.setAlpha(128);
				}
			}
			//计分牌
		}else{
			//积分模式
			bmp = mResMgr.loadBitmap(R.drawable.show2);
			canvas.drawBitmap(bmp, 0, 0+mResMgr.mUIMove, null); 
			bmp = mResMgr.loadBitmap(R.drawable.nums);
			mResMgr.drawNum(canvas, bmp, GameData.Screen_Width*86/480, GameData.Screen_Height*43/854+mResMgr.mUIMove, 30-mResMgr.useTime);
			mResMgr.drawNum(canvas, bmp, GameData.Screen_Width*223/480, GameData.Screen_Height*43/854+mResMgr.mUIMove, mResMgr.bomb_Prop_Count);
			// The required score is drawn with a separate digit sheet.
			mResMgr.drawNum(canvas, mResMgr.loadBitmap(R.drawable.num), GameData.Screen_Width*411/480, GameData.Screen_Height*43/854+mResMgr.mUIMove, mResMgr.scoreNeed);
			mResMgr.drawNum(canvas, bmp, GameData.Screen_Width*176/480, GameData.Screen_Height*105/854+mResMgr.mUIMove, mResMgr.currentLevel);
			bmp = mResMgr.loadBitmap(R.drawable.numb);
			mResMgr.drawNum(canvas, bmp, GameData.Screen_Width*360/480, GameData.Screen_Height*90/854+mResMgr.mUIMove, mResMgr.score+mResMgr.scoreNum);
		}
		
		
		// con_weapon1 is a sheet of five equal columns. Slot i is copied from column i to x =
		// i*wi, so source and destination line up horizontally. Each count is drawn at slot centre
		// xx + i*wi and vertical centre yy.
		bmp = mResMgr.loadBitmap(R.drawable.con_weapon);
		canvas.drawBitmap(bmp,0,GameData.Screen_Height-bmp.getHeight(),null);
		bmp = mResMgr.loadBitmap(R.drawable.con_weapon1);
		int wi = bmp.getWidth()/5;
		int he = bmp.getHeight();
		int xx = wi/2;
		int yy = GameData.Screen_Height-he/2;
		// Only slots that have ammunition are drawn lit; slot 0 never shows a count.
		if(mResMgr.mallet_Prop_Count>0){
			srcRe.left = wi;
			srcRe.right = srcRe.left+wi;
			srcRe.top = 0;
			srcRe.bottom = srcRe.top+he;
			destRe.left = wi;
			destRe.right = destRe.left+wi;
			destRe.top = GameData.Screen_Height-he;
			destRe.bottom = destRe.top+ he;//^_^
			canvas.drawBitmap(bmp,srcRe,destRe, null);
			mResMgr.drawNum(canvas, mResMgr.loadBitmap(R.drawable.levelnum), xx+wi, yy, mResMgr.mallet_Prop_Count);
		}
		if(mResMgr.gun_Prop_Count>0){
			srcRe.left = wi*2;
			srcRe.right = srcRe.left+wi;
			srcRe.top = 0;
			srcRe.bottom = srcRe.top+he;
			destRe.left = wi*2;
			destRe.right = destRe.left+wi;
			destRe.top = GameData.Screen_Height-he;
			destRe.bottom = destRe.top+ he;
			canvas.drawBitmap(bmp,srcRe,destRe, null);
			mResMgr.drawNum(canvas, mResMgr.loadBitmap(R.drawable.levelnum), xx+wi*2, yy, mResMgr.gun_Prop_Count);
		}
		if(mResMgr.missile_Prop_Count>0){
			srcRe.left = wi*3;
			srcRe.right = srcRe.left+wi;
			srcRe.top = 0;
			srcRe.bottom = srcRe.top+he;
			destRe.left = wi*3;
			destRe.right = destRe.left+wi;
			destRe.top = GameData.Screen_Height-he;
			destRe.bottom = destRe.top+ he;
			canvas.drawBitmap(bmp,srcRe,destRe, null);
			mResMgr.drawNum(canvas, mResMgr.loadBitmap(R.drawable.levelnum), xx+wi*3, yy, mResMgr.missile_Prop_Count);
		}
		// This overlay reuses wi and he measured on con_weapon1, so it is cut on the same
		// five-column grid. The selected slot's count is redrawn so it stays above the highlight.
		bmp = mResMgr.loadBitmap(R.drawable.con_weapon2);
		for(int i=0;i<4;i++){
			if(i == mResMgr.current_Use_Prop){
				srcRe.left = i*wi;
				srcRe.right = srcRe.left+wi;
				srcRe.top = 0;
				srcRe.bottom = srcRe.top+he;
				destRe.left = i*wi;
				destRe.right = destRe.left+wi;
				destRe.top = GameData.Screen_Height-he;
				destRe.bottom = destRe.top+ he;//^_^
				canvas.drawBitmap(bmp,srcRe,destRe, null);
				if(i==1){
					mResMgr.drawNum(canvas, mResMgr.loadBitmap(R.drawable.levelnum), xx+wi, yy, mResMgr.mallet_Prop_Count);
				}else if(i==2){
					mResMgr.drawNum(canvas, mResMgr.loadBitmap(R.drawable.levelnum), xx+wi*2, yy, mResMgr.gun_Prop_Count);
				}else if(i==3){
					mResMgr.drawNum(canvas, mResMgr.loadBitmap(R.drawable.levelnum), xx+wi*3, yy, mResMgr.missile_Prop_Count);
				}
			}
		}
		
		// Column 4 of the overlay lights the pause button while the game is paused.
		if(mResMgr.pauseFlag){
			srcRe.left = wi*4;
			srcRe.right = srcRe.left+wi;
			srcRe.top = 0;
			srcRe.bottom = srcRe.top+he;
			destRe.left = wi*4;
			destRe.right = destRe.left+wi;
			destRe.top = GameData.Screen_Height-he;
			destRe.bottom = destRe.top+ he;
			canvas.drawBitmap(bmp,srcRe,destRe, null);
		}
	
		//界面资源
		
		if(mResMgr.pauseFlag){
			bmp = mResMgr.loadBitmap(R.drawable.pause);
			// Shifting right by 1 halves the spare space to centre the dialog: a 300-wide image on
			// a 480-wide screen starts at x = 90.
			int x = (GameData.Screen_Width - bmp.getWidth())>>1;
			int y = (GameData.Screen_Height - bmp.getHeight())>>1;
			canvas.drawBitmap(bmp, x, y, null);
			// mIndex is set on press in touch() and cleared on release. The pressed row of the
			// four-row "paused" sheet is drawn at the same offset over the pause dialog, so the two
			// images share their width and top-left corner.
			if(mIndex!=-1){
				bmp = mResMgr.loadBitmap(R.drawable.paused);
				int w = bmp.getWidth();
				int h = bmp.getHeight()/4;
				srcRe.left =0;
				srcRe.right = srcRe.left + w;
				srcRe.top = mIndex*h;
				srcRe.bottom = srcRe.top + h;
				destRe.left = x;
				destRe.right = destRe.left +w;
				destRe.top = y + mIndex*h;
				destRe.bottom = destRe.top + h;
				canvas.drawBitmap(bmp, srcRe, destRe, null);
			}
		}
		// The tip screen: a dimmed mBg, then mBg2, then column 4 of the six-column title sheet,
		// centred and nudged right by 10/480 of the width, then mBg3 centred.
		if(mResMgr.gameState == 10){
			canvas.drawBitmap(mResMgr.mBg, 0, 0,paint);
			canvas.drawBitmap(mResMgr.mBg2, 0, 0, null);
			bmp = mResMgr.loadBitmap(R.drawable.title);
			wi = bmp.getWidth()/6;
			he = bmp.getHeight();
			srcRe.left = 4*wi;
			srcRe.right = srcRe.left + wi;
			srcRe.top = 0;
			srcRe.bottom = srcRe.top+he;
			destRe.left = (GameData.Screen_Width - wi)>>1;
			destRe.left+=GameData.Screen_Width*10/480;
			destRe.right = destRe.left+wi;
			destRe.top = GameData.Screen_Height*180/854;
			destRe.bottom = destRe.top + he;
			canvas.drawBitmap(bmp, srcRe, destRe, null);
			
			canvas.drawBitmap(mResMgr.mBg3, (GameData.Screen_Width - mResMgr.mBg3.getWidth())>>1,(GameData.Screen_Height - mResMgr.mBg3.getHeight())>>1,null);
		}
		
		if(mResMgr.removeFlag){
			long now = System.currentTimeMillis();
			// The prompt switches halves after more than 300 ms, so it blinks at about that rate
			// for as long as removeFlag stays set.
			if(now - mLast >300){
				mResMgr.remove = !mResMgr.remove;
				mLast = now;
			}
			//闪烁
			bmp = mResMgr.loadBitmap(R.drawable.remove);
			wi = bmp.getWidth()/2;
			he  = bmp.getHeight();
			int index = mResMgr.remove?0:1;
			srcRe.left = wi*index;
			srcRe.right = srcRe.left+wi;
			srcRe.top = 0;
			srcRe.bottom = he;
			destRe.left = ((GameData.Screen_Width - wi)>>1);
			destRe.right = destRe.left+wi;
			
			Bitmap toolbar = mResMgr.loadBitmap(R.drawable.con_weapon);
			// The prompt sits centred directly above the toolbar background.
			destRe.top = GameData.Screen_Height - toolbar.getHeight() - he;
			destRe.bottom = destRe.top+he;
			canvas.drawBitmap(bmp, srcRe, destRe, null);
		}
		
		if(mResMgr.exitFlag){
			bmp = mResMgr.loadBitmap(R.drawable.shifou);
			int x = (GameData.Screen_Width - bmp.getWidth())>>1;
			int y = (GameData.Screen_Height - bmp.getHeight())>>1;
			canvas.drawBitmap(bmp, x, y, null);
			
			//界面资源 单是否是  显示单是否是的对话框
			if(mYesorno==0){
				bmp = mResMgr.loadBitmap(R.drawable.yesorno);
				int w = bmp.getWidth()/2;
				int h = bmp.getHeight();
				srcRe.left = 0;
				srcRe.right = srcRe.left + w;
				srcRe.top = 0;
				srcRe.bottom = srcRe.top + h;
				destRe.left = x;
				destRe.right = destRe.left+w;
				destRe.top = h*2+y;
				destRe.bottom = destRe.top + h;
				//每行两个点  分别是  是   否
				
				canvas.drawBitmap(bmp, srcRe, destRe, null);
			}else if(mYesorno==1){
				bmp = mResMgr.loadBitmap(R.drawable.yesorno);
				int w = bmp.getWidth()/2;
				int h = bmp.getHeight();
				srcRe.left = w;
				srcRe.right = srcRe.left + w;
				srcRe.top = 0;
				srcRe.bottom = srcRe.top + h;
				destRe.left = x+w;
				destRe.right = destRe.left+w;
				destRe.top = h*2+y;
				destRe.bottom = destRe.top + h;
				canvas.drawBitmap(bmp, srcRe, destRe, null);
			}
		}
		
	}
	
	public void update(){
		//逻辑处理部分
	}
	
	/**
	 * Acts on release. Any release while paused clears the highlight, but the dialog stays open
	 * unless the release falls inside a row.
	 */
	public void touchUp(int x,int y){
		if(mResMgr.pauseFlag){
			mIndex =-1;
			Bitmap bmp = mResMgr.loadBitmap(R.drawable.paused);
			int h = bmp.getHeight()/4;
			int xx = (GameData.Screen_Width - bmp.getWidth())>>1;
			int xx1 = xx + bmp.getWidth();
			for(int i=0;i<4;i++){
				// Rows are stacked quarters of the paused sheet. For an 854-high screen and a
				// 400-high sheet, row 2 spans y from 327 to 427. The bounds are exclusive, so edge
				// pixels miss.
				int yy = ((GameData.Screen_Height - bmp.getHeight())>>1)+i*h;
				int yy1 = yy + h;
				if(x>xx && x<xx1 && y>yy && y<yy1){
					mResMgr.pauseFlag = false;
					mIndex =-1;
					if(i==0){
						// Row 0 resumes play and restarts the play music that pausing stopped.
						mResMgr.kickZombie.sound.Play(R.raw.zplayon, mResMgr.soundGate);
					}else if(i==1){
						
						// Row 1 switches to state 4 with backPlayon set. Rows 2 and 3 return to
						// the menu, and row 3 saves the current mode's data first.
						mResMgr.gameState = 4;
						mResMgr.backPlayon = true;
						mResMgr.initBg();
					}else if(i==2){
						mResMgr.gameState = 1;
						mResMgr.initBg();
						// Pausing stopped the music, so the menu music starts whenever sound is on.
						if(mResMgr.soundGate){
							mResMgr.kickZombie.sound.Stop();
							mResMgr.kickZombie.sound.Play(R.raw.zmenu, mResMgr.soundGate);
						}
					}else if(i==3){
						mResMgr.gameState = 1;
						mResMgr.saveGameData(mResMgr.gameMode);
						mResMgr.initBg();
						if(mResMgr.soundGate){
							mResMgr.kickZombie.sound.Stop();
							mResMgr.kickZombie.sound.Play(R.raw.zmenu, mResMgr.soundGate);
						}
					}
					return;
				}
			}
			return;
		}
		if(mResMgr.exitFlag){
			mYesorno =-1;
			Bitmap bmp = mResMgr.loadBitmap(R.drawable.shifou);
			int w = bmp.getWidth()/2;
			int h = bmp.getHeight()/3;
			// The hit band covers the lower two thirds of the dialog, from top + h to top + 3h,
			// split into left and right halves.
			int yy = ((GameData.Screen_Height - bmp.getHeight())>>1)+h;
			int yy1 = yy + h*2;
			for(int i=0;i<2;i++){
				int xx = ((GameData.Screen_Width - bmp.getWidth())>>1)+w*i;
				int xx1 = xx + w;
				if(x>xx && x<xx1 && y>yy && y<yy1){
					// Left half: close the dialog and go to the menu, swapping in menu music only
					// if something is currently playing. Right half: just close the dialog.
					if(i==0){
						mResMgr.exitFlag = false;
						mResMgr.gameState = 1;
						mResMgr.initBg();
						mYesorno = -1;
						if(mResMgr.kickZombie.sound.isPlaying()){
							mResMgr.kickZombie.sound.Stop();
							mResMgr.kickZombie.sound.Play(R.raw.zmenu, mResMgr.soundGate);
						}
					}else{
						mResMgr.exitFlag = false;
						mYesorno =-1;
					}
				}
			}
			
			return;
		}
	}
	
	/**
	 * Only one handler takes each press, in this priority: pause dialog, exit dialog, tip screen,
	 * toolbar. While a dialog or the tip is shown, the toolbar ignores input.
	 */
	public void touch(int x,int y){
		//暂停对话框
		if(mResMgr.pauseFlag){
			Bitmap bmp = mResMgr.loadBitmap(R.drawable.paused);
			int h = bmp.getHeight()/4;
			int xx = (GameData.Screen_Width - bmp.getWidth())>>1;
			int xx1 = xx + bmp.getWidth();
			for(int i=0;i<4;i++){
				int yy = ((GameData.Screen_Height - bmp.getHeight())>>1)+i*h;
				int yy1 = yy + h;
				if(x>xx && x<xx1 && y>yy && y<yy1){
					mIndex = i;
					return;
				}
			}
			return;
		}
		//是否退出对话框
		if(mResMgr.exitFlag){
			Bitmap bmp = mResMgr.loadBitmap(R.drawable.shifou);
			int w = bmp.getWidth()/2;
			int h = bmp.getHeight()/3;
			int yy = ((GameData.Screen_Height - bmp.getHeight())>>1)+h;
			int yy1 = yy + h*2;
			for(int i=0;i<2;i++){
				int xx = ((GameData.Screen_Width - bmp.getWidth())>>1)+w*i;
				int xx1 = xx + w;
				if(x>xx && x<xx1 && y>yy && y<yy1){
					mYesorno = i;
					return;
				}
			}
			return;
		}
		//游戏过程中的提示
		if(mResMgr.gameState == 10){
			// The tip is dismissed only by a press in the left 100/480 of the width between
			// 600/854 and 700/854 of the height. This starts play in state 3 and frees the tip
			// backgrounds.
			if(x > 0 && x < GameData.Screen_Width*100/480){
				if(y > GameData.Screen_Height*600/854 && y <GameData.Screen_Height*700/854){
					mResMgr.gameState = 3;
					mResMgr.ready = true;
					mResMgr.releaseBg();
				}
			}
			return;
		}
		
		Bitmap bmp = mResMgr.loadBitmap(R.drawable.con_weapon);
		// The toolbar hit grid is a fifth of con_weapon's width; paint() draws its slots a fifth
		// of con_weapon1's width.
		int w = bmp.getWidth()/5;
		int h = bmp.getHeight();
		for(int i=0;i<5;i++){
			if(x>i*w && x<(i+1)*w && y> GameData.Screen_Height-h && y<GameData.Screen_Height){
				// Slot 0 is always selectable, and slots 1 to 3 only while they hold ammunition. A
				// tap on an empty slot is swallowed without changing the selection.
				if(i==0){
					mResMgr.current_Use_Prop = 0;
				}else if(i==1 && mResMgr.mallet_Prop_Count>0){
					mResMgr.current_Use_Prop = 1;
				}else if(i==2  && mResMgr.gun_Prop_Count>0){
					mResMgr.current_Use_Prop = 2;
				}else if(i==3 && mResMgr.missile_Prop_Count>0){
					mResMgr.current_Use_Prop = 3;
				}else if(i==4){
					// Slot 4 pauses the game and stops the sound; row 0 of the pause dialog starts
					// it again.
					mResMgr.pauseFlag =true;
					mResMgr.kickZombie.sound.Stop();
				}
				return;
			}
		}
	}

}
