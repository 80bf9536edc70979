/*
 * Draws the game's menu screens and turns touches on them into state changes: the main menu, a
 * mode picker, an options screen with two volume sliders, two scrolling panels (state 9 lists
 * unlocked achievements), a high score table and an exit dialog. ResManager.gameState selects the
 * active screen, and paint, touch, touchUp and touchMove each branch on it. Touch-down records the
 * pressed control, paint highlights it, and on the main menu touchUp acts only if downAndup still
 * names the same control. Layout numbers refer to a 480x854 reference screen and are scaled to the
 * real size. Sweep, fade and scroll offsets live here and are advanced by paint and touchMove.
 */
package com.cn.zenvatra.KickZombie.lite.zh;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;

public class MainMenu {
	ResManager mResMgr;
	
	/**
	 * Scratch rectangles that are rewritten before each draw or hit test. No value in them is read
	 * back by a later call.
	 */
	Rect srcRe,destRe,clipRe;
	/**
	 * mSelected is the pressed main menu button (0 to 4) and mSure the pressed lower button (0
	 * left, 1 right). mMode is the chosen row on the mode screen, mModeSelected the pressed start
	 * or continue button, and alpha the fade level of those buttons. Each uses -1 for none, except
	 * alpha.
	 */
	private int mSelected,mSure,mMode,alpha,mModeSelected;
	/**
	 * offx is the width revealed so far of the mode highlight, offy the scroll offset of the panel
	 * screens (0 or negative), and lastY the previous finger y used for drag deltas.
	 */
	private int offx = 0, lastY = -1,offy = 0;
	/**
	 * Set by touch when a slider knob is grabbed on the options screen; touchMove moves only the
	 * grabbed knob, and touchUp clears both.
	 */
	private boolean moveBg = false,moveEf = false;
	AudioManager audioManager;
	/**
	 * Maximum device volumes of the music and ring streams. The 0 to 100 slider values are scaled
	 * to these.
	 */
	int maxBgVolume,maxEfVolume;
	/**
	 * Highlighted exit dialog answer: -1 none, 0 the left (finish) half, 1 the right (dismiss)
	 * half.
	 */
	int mYesorno = -1;
	
	private Paint alphaPaint;
	
	public MainMenu(ResManager resMgr) {
		mResMgr = resMgr;
		srcRe = new Rect();
		destRe = new Rect();
		clipRe = new Rect();
		mSelected = -1;
		mSure = -1;
		mMode = -1;
		alpha = 0;
		mModeSelected = -1;
		alphaPaint = new Paint();
		alphaPaint.setAlpha(alpha);
		// The audio service is taken from the activity held by ResManager, so that ResManager must
		// already hold it when this constructor runs.
		audioManager = (AudioManager) resMgr.kickZombie.
							getSystemService(Context.AUDIO_SERVICE);
		maxBgVolume = audioManager.getStreamMaxVolume(
				AudioManager.STREAM_MUSIC);
		maxEfVolume = audioManager.getStreamMaxVolume(
				AudioManager.STREAM_RING);
	}

	public void paint(Canvas c){
		//背景
		c.drawBitmap(mResMgr.mBg, 0, 0, null);

		{
			// The sound toggle icon is hidden while backPlayon is set. touch applies the same
			// test, so the corner is not tappable then either.
			if (!mResMgr.backPlayon) {
				Bitmap bmp = mResMgr.loadBitmap(R.drawable.soundon);
				// Anchored to the bottom-right corner. The soundoff image is drawn at the position
				// computed from soundon's size, so both images are expected to share one size.
				int ax = GameData.Screen_Width - bmp.getWidth();
				int ay = GameData.Screen_Height - bmp.getHeight();
				if(mResMgr.soundGate)
					c.drawBitmap(bmp,ax,ay,null);
				else{
					bmp = mResMgr.loadBitmap(R.drawable.soundoff);
					c.drawBitmap(bmp,ax,ay,null);
				}
			}
		}
		
		
		//主菜单
		if(mResMgr.gameState == 1){
			if(mSelected != -1){
				Bitmap img = mResMgr.loadBitmap(R.drawable.menu_bu);
				// menu_bu is a strip of 5 equal frames, one per main menu button. The pressed
				// frame is drawn over its button at Button_Loc, scaled from the 480x854 layout.
				// Example: a Screen_Width of 720 maps a reference x of 100 to 100*720/480 = 150.
				int w = img.getWidth()/5;
				int h = img.getHeight();
				srcRe.left = mSelected*w;
				srcRe.right = srcRe.left+w;
				srcRe.top = 0;
				srcRe.bottom = srcRe.top+h;
				destRe.left = GameData.Button_Loc[mSelected][0]*GameData.Screen_Width/480;
				destRe.right = destRe.left+w;
				destRe.top = GameData.Button_Loc[mSelected][1]*GameData.Screen_Height/854;
				destRe.bottom = destRe.top+h;
				c.drawBitmap(img, srcRe, destRe, null);
			}
			
			//左侧按钮按下
			if(mSure == 0){
				Bitmap img = mResMgr.loadBitmap(R.drawable.start);
				// start holds two halves side by side. The left half, frame 0, is drawn in place
				// at the screen's left edge, 605/854 of the way down.
				int w = img.getWidth()/2;
				int h = img.getHeight();
				srcRe.left = 0;
				srcRe.right = srcRe.left+w;
				srcRe.top = 0;
				srcRe.bottom = srcRe.top+h;
				destRe.left = 0;
				destRe.right = destRe.left+w;
				destRe.top = GameData.Screen_Height*605/854;
				destRe.bottom = destRe.top+h;
				c.drawBitmap(img, srcRe, destRe, null);
			}
			//右侧按钮按下
			else if(mSure == 1){
				Bitmap img = mResMgr.loadBitmap(R.drawable.start);
				int w = img.getWidth()/2;
				int h = img.getHeight();
				// The right half is copied to the same x on screen, so both halves keep the
				// positions they have in the image.
				srcRe.left = w;
				srcRe.right = srcRe.left+w;
				srcRe.top = 0;
				srcRe.bottom = srcRe.top+h;
				destRe.left = w;
				destRe.right = destRe.left+w;
				destRe.top = GameData.Screen_Height*605/854;
				destRe.bottom = destRe.top+h;
				c.drawBitmap(img, srcRe, destRe, null);
				
				{
					// The sound icon is drawn again after the pressed image, so it stays painted
					// on top, and this time without the backPlayon test.
					img = mResMgr.loadBitmap(R.drawable.soundon);
					int ax = GameData.Screen_Width - img.getWidth();
					int ay = GameData.Screen_Height - img.getHeight();
					if(mResMgr.soundGate)
						c.drawBitmap(img,ax,ay,null);
					else{
						img = mResMgr.loadBitmap(R.drawable.soundoff);
						c.drawBitmap(img,ax,ay,null);
					}
				}
			}
		}
		//个人排名
		else if(mResMgr.gameState == 5){
			c.drawBitmap(mResMgr.mBg2, 0, 0, null);
			Bitmap img = mResMgr.loadBitmap(R.drawable.title);
			// title is a strip of 6 frames, one per sub-screen: frame 0 here, 1 for state 4, 2 for
			// state 2, 3 for state 9 and 5 for state 7. The shift operator binds after the
			// subtraction, so (Screen_Width-w)>>1 centres the frame. Example: width 480 and w 200
			// give 140, plus 10/480 of the width.
			int w = img.getWidth()/6;
			int h = img.getHeight();
			srcRe.left = 0;
			srcRe.right = srcRe.left+w;
			srcRe.top = 0;
			srcRe.bottom = srcRe.top+h;
			destRe.left = (GameData.Screen_Width-w>>1)+GameData.Screen_Width*10/480;
			destRe.right = destRe.left+w;
			destRe.top = GameData.Screen_Height*180/854;
			destRe.bottom = destRe.top+h;
			c.drawBitmap(img, srcRe, destRe, null);
			
			clipRe.left = 0;
			// Clips to a band of 370/854 of the screen height starting at 250/854, so mBg3
			// scrolled by offy shows only inside that window.
			clipRe.top = GameData.Screen_Height*250/854;
			clipRe.right = clipRe.left+GameData.Screen_Width;
			clipRe.bottom = clipRe.top+GameData.Screen_Height*370/854;
			c.clipRect(clipRe);
			c.drawBitmap(mResMgr.mBg3, (GameData.Screen_Width - mResMgr.mBg3.getWidth()>>1)+GameData.Screen_Width*20/480, clipRe.top + offy, null);
			
			
			clipRe.left = 0;
			clipRe.top = 0;
			clipRe.right = GameData.Screen_Width;
			clipRe.bottom = GameData.Screen_Height;
			c.clipRect(clipRe);
		}
		//成就
		else if(mResMgr.gameState == 9){
			c.drawBitmap(mResMgr.mBg2, 0, 0, null);
			Bitmap img = mResMgr.loadBitmap(R.drawable.title);
			int w = img.getWidth()/6;
			int h = img.getHeight();
			srcRe.left = w*3;
			srcRe.right = srcRe.left+w;
			srcRe.top = 0;
			srcRe.bottom = srcRe.top+h;
			destRe.left = (GameData.Screen_Width-w>>1)+GameData.Screen_Width*10/480;
			destRe.right = destRe.left+w;
			destRe.top = GameData.Screen_Height*180/854;
			destRe.bottom = destRe.top+h;
			c.drawBitmap(img, srcRe, destRe, null);

			clipRe.left = 0;
			clipRe.top = GameData.Screen_Height*250/854;
			clipRe.right = clipRe.left+GameData.Screen_Width;
			clipRe.bottom = clipRe.top+GameData.Screen_Height*370/854;
			c.clipRect(clipRe);
			c.drawBitmap(mResMgr.mBg3, (GameData.Screen_Width - mResMgr.mBg3.getWidth()>>1)+GameData.Screen_Width*20/480,clipRe.top + offy, null);
			// achievement1 stacks 25 equal rows, one per entry of mResMgr.achievement. Only
			// unlocked rows are drawn, each at its own offset within the scrolled panel. Example:
			// a strip 1000 high gives rows of 40, so row 3 copies y 120 to 160 and lands at
			// clipRe.top+120+offy.
			for(int i = 0;i<25;i++){
				if(mResMgr.achievement[i]){
					img = mResMgr.loadBitmap(R.drawable.achievement1);
					w = img.getWidth();
					h = img.getHeight()/25;
					srcRe.left = 0;
					srcRe.right = srcRe.left+w;
					srcRe.top = i*h;
					srcRe.bottom = srcRe.top+h;
					destRe.left = (GameData.Screen_Width - mResMgr.mBg3.getWidth()>>1)+GameData.Screen_Width*20/480;
					destRe.right = destRe.left+w;
					destRe.top = clipRe.top + i*h+offy;
					destRe.bottom = destRe.top+h;
					c.drawBitmap(img, srcRe, destRe, null);
				}
			}
			
			
			clipRe.left = 0;
			clipRe.top = 0;
			clipRe.right = GameData.Screen_Width;
			clipRe.bottom = GameData.Screen_Height;
			c.clipRect(clipRe);
			
		}
		//模式选择
		else if(mResMgr.gameState == 2){
			c.drawBitmap(mResMgr.mBg2, 0, 0, null);
			Bitmap img = mResMgr.loadBitmap(R.drawable.title);
			int w = img.getWidth()/6;
			int h = img.getHeight();
			srcRe.left = w*2;
			srcRe.right = srcRe.left+w;
			srcRe.top = 0;
			srcRe.bottom = srcRe.top+h;
			destRe.left = (GameData.Screen_Width-w>>1)+GameData.Screen_Width*10/480;
			destRe.right = destRe.left+w;
			destRe.top = GameData.Screen_Height*180/854;
			destRe.bottom = destRe.top+h;
			c.drawBitmap(img, srcRe, destRe, null);
			// mBg3 is centred on the screen here and is treated as three equal rows, one per mode;
			// touch uses the same geometry to pick mMode.
			c.drawBitmap(mResMgr.mBg3, GameData.Screen_Width-mResMgr.mBg3.getWidth()>>1, GameData.Screen_Height-mResMgr.mBg3.getHeight() >>1, null);
			// Once a row is picked, the selected image is revealed left to right over that row by
			// 10 pixels per paint, and is clamped at its own width. Only after it is fully shown
			// does drawAlpha start fading in the start and continue buttons.
			if(mMode != -1){
				int ah = mResMgr.mBg3.getHeight()/3;
				int aw = mResMgr.mBg3.getWidth();
				int ax = GameData.Screen_Width - aw >>1;
				int ay = GameData.Screen_Height - ah*3 >>1;
				Bitmap img2 = mResMgr.loadBitmap(R.drawable.selected);
				srcRe.left = 0;
				// srcRe and destRe share the width offx, so the image is cropped rather than
				// stretched while the sweep grows.
				srcRe.right = srcRe.left+offx;
				srcRe.top = 0;
				srcRe.bottom = img2.getHeight();
				destRe.left = ax;
				destRe.right = offx+ax;
				destRe.top = mMode *ah +ay;
				destRe.bottom = destRe.top+ah;
				c.drawBitmap(img2, srcRe, destRe, null);
				offx += 10;
				if(offx > img2.getWidth())
					offx = img2.getWidth();

				
				if(offx ==img2.getWidth()){
					drawAlpha(c);
				}
			}
		}
		// 选项界面
		else if(mResMgr.gameState == 4){
			c.drawBitmap(mResMgr.mBg2, 0, 0, null);
			Bitmap img = mResMgr.loadBitmap(R.drawable.title);
			int w = img.getWidth()/6;
			int h = img.getHeight();
			srcRe.left = w;
			srcRe.right = srcRe.left+w;
			srcRe.top = 0;
			srcRe.bottom = srcRe.top+h;
			destRe.left = (GameData.Screen_Width-w>>1)+GameData.Screen_Width*10/480;
			destRe.right = destRe.left+w;
			destRe.top = GameData.Screen_Height*180/854;
			destRe.bottom = destRe.top+h;
			c.drawBitmap(img, srcRe, destRe, null);
			c.drawBitmap(mResMgr.mBg3, GameData.Screen_Width-mResMgr.mBg3.getWidth()>>1, GameData.Screen_Height-mResMgr.mBg3.getHeight() >>1, null);
			// The right bitmap is drawn at a fixed spot only while tipFlag is false. touch flips
			// tipFlag in a 100x100 reference box around it.
			if(!mResMgr.tipFlag)
				c.drawBitmap(mResMgr.loadBitmap(R.drawable.right),
						GameData.Screen_Width*110/480,
						GameData.Screen_Height*280/854,
						null);

			{
				Bitmap img2 = mResMgr.loadBitmap(R.drawable.move);
				// Slider knob x is the left end of the track (mBg3's left edge plus 15/480 of the
				// width) plus soundBg percent of the track length (mBg3 width minus 30/480 of the
				// width). Example: width 480 and mBg3 400 wide give a left edge of 40, a track
				// from 55 that is 370 long, and soundBg 50 puts the knob at 55+185 = 240.
				int ax = (GameData.Screen_Width - mResMgr.mBg3.getWidth()>>1)
						+GameData.Screen_Width*15/480
						+mResMgr.soundBg *(mResMgr.mBg3.getWidth()-GameData.Screen_Width*30/480)/100;
				int ay = GameData.Screen_Height*435/854;
				c.drawBitmap(img2,ax,ay,null);
				
				// The effects knob uses the same track, reads soundEf and sits on a lower row.
				ax = (GameData.Screen_Width - mResMgr.mBg3.getWidth()>>1)
						+GameData.Screen_Width*15/480
						+mResMgr.soundEf *(mResMgr.mBg3.getWidth()-GameData.Screen_Width*30/480)/100;
				ay = GameData.Screen_Height*550/854;
				c.drawBitmap(img2,ax,ay,null);
			}
		}
		//最高分
		else if(mResMgr.gameState == 7){
			c.drawBitmap(mResMgr.mBg2, 0, 0, null);
			Bitmap img = mResMgr.loadBitmap(R.drawable.title);
			int w = img.getWidth()/6;
			int h = img.getHeight();
			srcRe.left = w*5;
			srcRe.right = srcRe.left+w;
			srcRe.top = 0;
			srcRe.bottom = srcRe.top+h;
			destRe.left = (GameData.Screen_Width-w>>1)+GameData.Screen_Width*10/480;
			destRe.right = destRe.left+w;
			destRe.top = GameData.Screen_Height*180/854;
			destRe.bottom = destRe.top+h;
			c.drawBitmap(img, srcRe, destRe, null);
			
			int ax = GameData.Screen_Width - mResMgr.mBg3.getWidth()>>1;
			int ay = GameData.Screen_Height - mResMgr.mBg3.getHeight() >>1;
			c.drawBitmap(mResMgr.mBg3, ax, ay, null);
			{
				Bitmap bmp = mResMgr.loadBitmap(R.drawable.nums);
				// The three maxScore entries are drawn with the nums digit image, all from the
				// same x, on rows at 355, 435 and 510 of 854.
				ax = GameData.Screen_Width*330/480;
				ay = GameData.Screen_Height*355/854;
				mResMgr.drawNum(c,bmp, ax, ay, mResMgr.maxScore[0]);

				ay = GameData.Screen_Height*435/854;
				mResMgr.drawNum(c,bmp, ax, ay, mResMgr.maxScore[1]);

				ay = GameData.Screen_Height*510/854;
				mResMgr.drawNum(c,bmp, ax, ay, mResMgr.maxScore[2]);
			}
			
		}
		//提示是否退出游戏
		if (mResMgr.exitFlag) {
			Bitmap bmp = mResMgr.loadBitmap(R.drawable.shifou);
			int ax = GameData.Screen_Width - bmp.getWidth() >> 1;
			int ay = GameData.Screen_Height - bmp.getHeight() >> 1;
			c.drawBitmap(bmp, ax, ay, null);
			
			// yesorno holds two halves. The left half is drawn over the dialog's left side and the
			// right half over its right side, 2*h below the dialog top, where h is yesorno's
			// height.
			if(mYesorno == 0){
				bmp = mResMgr.loadBitmap(R.drawable.yesorno);
				int w = bmp.getWidth()/2;
				int h = bmp.getHeight();
				srcRe.left = 0 ;
				srcRe.right = srcRe.left + w;
				srcRe.top = 0;
				srcRe.bottom = srcRe.top + h;
				destRe.left = ax;
				destRe.right = destRe.left + w;
				destRe.top = ay+h*2;
				destRe.bottom = destRe.top+h;
				c.drawBitmap(bmp, srcRe, destRe, null);
			}
			else if(mYesorno == 1){
				bmp = mResMgr.loadBitmap(R.drawable.yesorno);
				int w = bmp.getWidth()/2;
				int h = bmp.getHeight();
				srcRe.left = w;
				srcRe.right = srcRe.left + w;
				srcRe.top = 0;
				srcRe.bottom = srcRe.top + h;
				destRe.left = ax+w;
				destRe.right = destRe.left + w;
				destRe.top = ay+h*2;
				destRe.bottom = destRe.top+h;
				c.drawBitmap(bmp, srcRe, destRe, null);
			}
		}
	}
	/**
	 * Release handler. The exit dialog is checked first and the per-screen branches still run
	 * afterwards. On the main menu an action fires only when downAndup, set by touch on press,
	 * names the same button that the release lands on, so a finger that slides from one button to
	 * another triggers nothing.
	 */
	public void touchUp(int x, int y) {
		if (mResMgr.exitFlag) {
			mYesorno = -1;
			// Hit zones split shifou into left and right halves and skip its top third: the y
			// range starts h below the dialog top and runs 2h, covering the lower two thirds.
			Bitmap bmp = mResMgr.loadBitmap(R.drawable.shifou);
			int w = bmp.getWidth() / 2;
			int h = bmp.getHeight() / 3;
			int ay = (GameData.Screen_Height - bmp.getHeight() >> 1) + h;
			int ay1 = ay + h * 2 ;
			
			for (int i = 0; i < 2; i++) {
				int ax = (GameData.Screen_Width - bmp.getWidth() >> 1) + w
						* i;
				int ax1 = ax + w;
				if (x > ax && x < ax1 && y > ay && y < ay1) {
					if (i == 0) {
						// The left half ends the activity; the right half only closes the dialog.
						mResMgr.kickZombie.finish();
							mYesorno = -1;
					} else {
						mResMgr.exitFlag = false;
						mYesorno = -1;
					}
				}
			}
		}
		Bitmap bmp = mResMgr.loadBitmap(R.drawable.menu_bu);
		int w = bmp.getWidth()/5;
		int h = bmp.getHeight();
		//主菜单
		if(mResMgr.gameState == 1)
		{
			// Releasing anywhere clears both highlights, whether or not a button is hit.
			mSelected = -1;
			mSure = -1;
			for(int i = 0;i<5;i++){
				destRe.left = GameData.Button_Loc[i][0]*GameData.Screen_Width/480;
				destRe.right = destRe.left+w;
				destRe.top = GameData.Button_Loc[i][1]*GameData.Screen_Height/854;
				destRe.bottom = destRe.top+h;
				
				if(x > destRe.left && x <destRe.right &&
						y > destRe.top && y < destRe.bottom)
				{
					switch(i){
					case 0:
						//选项
						if(mResMgr.downAndup == 10){
							mResMgr.gameState = 4;
							mResMgr.initBg2();
						}
						break;
					case 1:
						//个人排名
						if(mResMgr.downAndup == 11){
							mResMgr.gameState = 5;
							mResMgr.initBg2();
						}
						break;
					case 2:
						//去掉广告
						if(mResMgr.downAndup == 12){
							// The target address is read from a string resource and handed to
							// whatever app handles ACTION_VIEW for it.
							Uri uri = Uri.parse(mResMgr.kickZombie.getString(R.string.fullversion));
							Intent it = new Intent(Intent.ACTION_VIEW, uri);
							mResMgr.kickZombie.startActivity(it); 
						}
						break;
					case 3:
						//更多游戏
						if(mResMgr.downAndup == 13){
							// achievement[1] is unlocked at most once; newAchievement is raised
							// only on that first unlock.
							if (!mResMgr.achievement[1]) {
								mResMgr.achievement[1] = true;
								mResMgr.newAchievement = true;
							}
							Uri uri = Uri.parse(mResMgr.kickZombie.getString(R.string.more));
							Intent it = new Intent(Intent.ACTION_VIEW, uri);
							mResMgr.kickZombie.startActivity(it); 
						}
						break;
					case 4:
						//退出游戏
						if(mResMgr.downAndup == 14){
							mResMgr.exitFlag = true;
						}
						break;
					}
					// Leaves the button loop after the first hit, so overlapping boxes never fire
					// two actions.
					break;
				}
			}
			bmp = mResMgr.loadBitmap(R.drawable.start);
			w = bmp.getWidth()/2;
			h = bmp.getHeight();
			// The achievements box spans x from w/4 to w, where w is half of start's width, and is
			// h tall from 700/854 of the screen height.
			destRe.left = w/4;
			destRe.right = destRe.left+w-w/4;
			destRe.top = GameData.Screen_Height*700/854;
			destRe.bottom = destRe.top+h;
			if(x > destRe.left && x <destRe.right &&
					y > GameData.Screen_Height*700/854 && y < destRe.bottom){
				//成就
				if(mResMgr.downAndup == 16){
					mResMgr.gameState = 9;
					mResMgr.initBg2();
				}
			}
			// The mode select box is the right half of start, but only its upper half in height,
			// from 605/854 down by h/2.
			destRe.left = w;
			destRe.right = destRe.left+w;
			destRe.top = GameData.Screen_Height*605/854;
			destRe.bottom = destRe.top+h/2;
			if(x > destRe.left && x <destRe.right &&
					y > destRe.top && y < destRe.bottom){
				//模式选择
				if(mResMgr.downAndup == 17){
					mResMgr.gameState = 2;
					// checkLoadData is called before the mode screen is shown; the screen then
					// reads loadFlag[mMode] to choose between one and two buttons.
					mResMgr.checkLoadData();
					mResMgr.initBg2();
				}
			}
		}
		//模式选择
		else if(mResMgr.gameState == 2)
		{
			mModeSelected = -1;
			bmp = mResMgr.loadBitmap(R.drawable.mode02);
			// mode02 is a 3 by 2 grid: column 0 the single start button, column 1 start and column
			// 2 continue. Row 0 is normal and row 1 pressed. Only its frame size is needed for hit
			// tests.
			w = bmp.getWidth()/3;
			h = bmp.getHeight()/2;
			Rect adestRe = new Rect();
			
			// When loadFlag is set for the chosen mode, two buttons sit side by side, centred as a
			// pair. Each hit box is widened by 20 pixels above and below.
			if(mMode != -1 && mResMgr.loadFlag[mMode]){
				adestRe.left = GameData.Screen_Width-w*2>>1;
				adestRe.right = adestRe.left+w;
				adestRe.top = GameData.Screen_Height*580/854;
				adestRe.bottom = adestRe.top+h;
				if(x > adestRe.left && x <adestRe.right &&
					y > adestRe.top-20 && y < adestRe.bottom+20){
					//开始游戏
					mModeSelected = -1;
					mResMgr.gameState = 3;
					// gameMode must be copied before mMode is reset to -1, or the game would start
					// with mode -1.
					mResMgr.gameMode = mMode;
					mMode = -1;
					mResMgr.releaseBg();
					mResMgr.init();
					mResMgr.kickZombie.sound.Stop();
					mResMgr.kickZombie.sound.Play(R.raw.zplayon,
							mResMgr.soundGate);
					// With tipFlag set, start goes through state 10 first instead of marking the
					// game ready.
					if(mResMgr.tipFlag){
						mResMgr.gameState = 10;
						mResMgr.initBg();
					}
					else{
						mResMgr.ready = true;
					}
				}
				adestRe.left = (GameData.Screen_Width-w*2>>1)+w;
				adestRe.right = adestRe.left+w;
				adestRe.top = GameData.Screen_Height*580/854;
				adestRe.bottom = adestRe.top+h;
				if(x > adestRe.left && x <adestRe.right &&
					y > adestRe.top-20 && y < adestRe.bottom+20){
					//继续游戏
					mModeSelected = -1;
					mResMgr.gameState = 3;
					mResMgr.gameMode = mMode;
					mMode = -1;
					mResMgr.releaseBg();
					mResMgr.init();
					// Continue differs from start by calling loadGameData for the mode after init,
					// and by always setting ready, so it never shows the state 10 screen.
					mResMgr.loadGameData(mResMgr.gameMode);
					mResMgr.kickZombie.sound.Stop();
					mResMgr.kickZombie.sound.Play(R.raw.zplayon,
							mResMgr.soundGate);
					mResMgr.ready = true;
				}
			}
			// The lone start button is drawn only once a mode is picked, and only then is it live.
			else if(mMode != -1){
				adestRe.left = GameData.Screen_Width-w>>1;
				adestRe.right = adestRe.left+w;
				adestRe.top = GameData.Screen_Height*580/854;
				adestRe.bottom = adestRe.top+h;
				if(x > adestRe.left && x <adestRe.right &&
					y > adestRe.top-20 && y < adestRe.bottom+20){
					//开始游戏
					mModeSelected = -1;
					mResMgr.gameState = 3;
					mResMgr.gameMode = mMode;
					mMode = -1;
					mResMgr.releaseBg();
					mResMgr.init();
					mResMgr.kickZombie.sound.Stop();
					mResMgr.kickZombie.sound.Play(R.raw.zplayon,
							mResMgr.soundGate);
					if(mResMgr.tipFlag){
						mResMgr.gameState = 10;
						mResMgr.initBg();
					}
					else{
						mResMgr.ready = true;
					}
				}
			}
		}
		//选项界面
		else if(mResMgr.gameState == 4){
			// Ends any slider drag begun in touch.
			moveBg = false;
			moveEf = false;
		}
	}
	/**
	 * Press handler. It records what was pressed for paint and touchUp and acts at once on
	 * toggles, back buttons and slider grabs. While the exit dialog is up it only tracks the
	 * highlighted answer and returns, so no screen underneath reacts.
	 */
	public void touch(int x, int y) {
		if ( mResMgr.exitFlag) {
			Bitmap bmp = mResMgr.loadBitmap(R.drawable.shifou);
			int w = bmp.getWidth() / 2;
			int h = bmp.getHeight() / 3;
			int ay = (GameData.Screen_Height - bmp.getHeight() >> 1) + h;
			int ay1 = ay + h * 2 ;
			
			for (int i = 0; i < 2; i++) {
				int ax = (GameData.Screen_Width - bmp.getWidth() >> 1) + w
						* i;
				int ax1 = ax + w;
				if (x > ax && x < ax1 && y > ay && y < ay1) {
					mYesorno = i;
					return;
				}
			}
			return;
		}
		//声音开关
		{
			if (!mResMgr.backPlayon) {
				Bitmap bmp = mResMgr.loadBitmap(R.drawable.soundon);
				int ax = GameData.Screen_Width - bmp.getWidth();
				int ay = GameData.Screen_Height - bmp.getHeight();
				// Anything right of and below the icon's top-left corner counts as a hit. Turning
				// sound on restarts the menu music, and turning it off stops all playback.
				if(x > ax && y > ay){
					mResMgr.soundGate = !mResMgr.soundGate;
					if(mResMgr.soundGate)
						mResMgr.kickZombie.sound.Play(R.raw.zmenu,
								mResMgr.soundGate);
					else{
						mResMgr.kickZombie.sound.Stop();
					}
				}
			}
		}
		
		// Recorded on every press so the first touchMove of a drag measures from here rather than
		// from an older position.
		lastY = y;
		if(mResMgr.gameState == 1)
		{
			Bitmap bmp = mResMgr.loadBitmap(R.drawable.menu_bu);
			int w = bmp.getWidth()/5;
			int h = bmp.getHeight();
			for(int i = 0;i<5;i++){
				destRe.left = GameData.Button_Loc[i][0]*GameData.Screen_Width/480;
				destRe.right = destRe.left+w;
				destRe.top = GameData.Button_Loc[i][1]*GameData.Screen_Height/854;
				destRe.bottom = destRe.top+h;
				if(x > destRe.left && x <destRe.right &&
						y > destRe.top && y < destRe.bottom)
				{
					mSelected = i;
					// downAndup codes: 10 to 14 for the five menu buttons, 16 for the achievements
					// box and 17 for mode select. touchUp compares against them.
					mResMgr.downAndup = 10+i;
					break;
				}
			}
			bmp = mResMgr.loadBitmap(R.drawable.start);
			w = bmp.getWidth()/2;
			h = bmp.getHeight();
			destRe.left = w/4;
			destRe.right = destRe.left+w-w/4;
			destRe.top = GameData.Screen_Height*700/854;
			destRe.bottom = destRe.top+h;
			if(x > destRe.left && x <destRe.right &&
					y > GameData.Screen_Height*700/854 && y < destRe.bottom){
				mResMgr.downAndup = 16;
				mSure = 0;
			}
			destRe.left = w;
			destRe.right = destRe.left+w;
			destRe.top = GameData.Screen_Height*605/854;
			destRe.bottom = destRe.top+h/2;
			if(x > destRe.left && x <destRe.right &&
					y > destRe.top && y < destRe.bottom){
				mResMgr.downAndup = 17;
				mSure = 1;
			}
		}
		else if(mResMgr.gameState == 5)
		{
			// The same back box, x below 100/480 and y from 600/854 to 700/854, is used by states
			// 5, 9, 2, 4 and 7. Leaving resets the scroll so the panel reopens at its top.
			if(x > 0 && x < GameData.Screen_Width*100/480 &&
					y >GameData.Screen_Height*600/854 && y < GameData.Screen_Height*700/854){
				mResMgr.gameState = 1;
				offy = 0;
				lastY = 0;
			}
		}
		else if(mResMgr.gameState == 9){
			if(x > 0 && x < GameData.Screen_Width*100/480 &&
					y >GameData.Screen_Height*600/854 && y < GameData.Screen_Height*700/854){
				// With backPlayon set the screen was entered from elsewhere, so back goes to state
				// 8 with the backgrounds reloaded instead of to the main menu.
				if(mResMgr.backPlayon){
					mResMgr.backPlayon = false;
					mResMgr.gameState = 8;
					mResMgr.releaseBg();
					mResMgr.initBg();
					offy = 0;
					lastY = 0;
				}
				else{
					mResMgr.gameState = 1;
					offy = 0;
					lastY = 0;
				}
			}
		}
		else if(mResMgr.gameState == 2){
			int ah = mResMgr.mBg3.getHeight()/3;
			int aw = mResMgr.mBg3.getWidth();
			int ax = GameData.Screen_Width - aw >>1;
			int ay = GameData.Screen_Height - ah*3 >>1;
			int i;
			// Picking a row restarts the reveal sweep and the button fade from zero. A press
			// outside all three rows keeps the previous mMode.
			for(i = 0;i<3;i++)
			{
				if(x > ax && x <ax+aw &&
						y > i*ah+ay && y < (i+1)*ah+ay)
				{
					mMode = i;
					offx = 0;
					alpha = 0;
					alphaPaint.setAlpha(alpha);
					break;
				}
			}
			
			if(x > 0 && x < GameData.Screen_Width*100/480 &&
					y > GameData.Screen_Height*600/854 && y < GameData.Screen_Height*700/854){
				mResMgr.gameState = 1;
				mMode = -1;
				offx = 0;
				alpha = 0;
				alphaPaint.setAlpha(alpha);
				mModeSelected = -1;
			}
			
			{
				Bitmap bmp = mResMgr.loadBitmap(R.drawable.mode02);
				int w = bmp.getWidth()/3;
				int h = bmp.getHeight()/2;
				Rect adestRe = new Rect();
				// Mirrors the start and continue hit boxes in touchUp and sets mModeSelected 0, 1
				// or 2 for drawAlpha's pressed frame. Unlike touchUp, the single-button box here
				// is tested even when mMode is -1.
				if(mMode != -1 && mResMgr.loadFlag[mMode]){
					adestRe.left = GameData.Screen_Width-w*2>>1;
					adestRe.right = adestRe.left+w;
					adestRe.top = GameData.Screen_Height*580/854;
					adestRe.bottom = adestRe.top+h;
					if(x > adestRe.left && x <adestRe.right &&
						y > adestRe.top-20 && y < adestRe.bottom+20){
						//开始游戏
						mModeSelected = 0;
					}
					adestRe.left = (GameData.Screen_Width-w*2>>1)+w;
					adestRe.right = adestRe.left+w;
					adestRe.top = GameData.Screen_Height*580/854;
					adestRe.bottom = adestRe.top+h;
					if(x > adestRe.left && x <adestRe.right &&
						y > adestRe.top-20 && y < adestRe.bottom+20){
						//继续游戏
						mModeSelected = 1;
					}
				}
				else{
					adestRe.left = GameData.Screen_Width-w>>1;
					adestRe.right = adestRe.left+w;
					adestRe.top = GameData.Screen_Height*580/854;
					adestRe.bottom = adestRe.top+h;
					if(x > adestRe.left && x <adestRe.right &&
						y > adestRe.top-20 && y < adestRe.bottom+20){
						//開始游戏
						mModeSelected = 2;
					}
				}
			}
		}
		else if(mResMgr.gameState == 4){
			if(x > 0 && x < GameData.Screen_Width*100/480 &&
					y >GameData.Screen_Height*600/854 && y < GameData.Screen_Height*700/854){
				// When backPlayon is set, back returns to state 3 and releases the menu background
				// instead of showing the main menu.
				if(mResMgr.backPlayon){
					mResMgr.backPlayon = false;
					mResMgr.gameState = 3;
					mResMgr.releaseBg();
				}
				else{
					mResMgr.gameState = 1;
					mMode = -1;
					offx = 0;
					alpha = 0;
					alphaPaint.setAlpha(alpha);
					mModeSelected = -1;
				}
			}
			if(x > GameData.Screen_Width * 80/480 && x < GameData.Screen_Width*180/480 &&
					y > GameData.Screen_Height*230/854 && y < GameData.Screen_Height*330/854){
				mResMgr.tipFlag = !mResMgr.tipFlag;
			}
			{
				int ax = (GameData.Screen_Width - mResMgr.mBg3.getWidth()>>1)
							+GameData.Screen_Width*15/480
							+mResMgr.soundBg *(mResMgr.mBg3.getWidth()-GameData.Screen_Width*30/480)/100;
				int ay = GameData.Screen_Height*435/854;
				// Knobs are grabbed within a tolerance box around their drawn position. moveBg and
				// moveEf stay set until touchUp in this state.
				if(x>ax - 100 && x < ax+100 &&
						y > ay - 50 && y < ay+50){
					moveBg = true;
				}
				ax = (GameData.Screen_Width - mResMgr.mBg3.getWidth()>>1)
						+GameData.Screen_Width*15/480
						+mResMgr.soundEf *(mResMgr.mBg3.getWidth()-GameData.Screen_Width*30/480)/100;
				ay = GameData.Screen_Height*550/854;
				// The effects knob box reaches 100 pixels below the knob against 50 above.
				if(x>ax - 100 && x < ax+100 &&
						y > ay - 50 && y < ay+100){
					moveEf = true;
				}
			}
		}
		else if(mResMgr.gameState == 7){
			if(x > 0 && x < GameData.Screen_Width*100/480 &&
					y >GameData.Screen_Height*600/854 && y < GameData.Screen_Height*700/854){
				mResMgr.gameState = 1;
				offy = 0;
				lastY = 0;
			}
		}
	}
	/**
	 * Drag handler. On the panel screens it scrolls by the change in y since the last event. On
	 * the options screen it moves the grabbed slider and applies the new system volume at once.
	 */
	public void touchMove(int x,int y){
		if(mResMgr.gameState == 9){
			Bitmap bmp = mResMgr.mBg3;
			offy += y - lastY;
			lastY = y;
			// offy is kept between 0 and the window height minus mBg3's height. Example: screen
			// height 854 gives a 370 window, so an mBg3 1000 high allows offy from -630 to 0. An
			// image shorter than the window is pinned at 0.
			if(offy > 0 || bmp.getHeight() < GameData.Screen_Height*370/854)
				offy = 0;
			else if(offy < GameData.Screen_Height*370/854 - bmp.getHeight()){
				offy = GameData.Screen_Height*370/854 - bmp.getHeight();
			}
		}
		else if(mResMgr.gameState == 5){
			Bitmap bmp = mResMgr.mBg3;
			offy += y - lastY;
			lastY = y;
			if(offy > 0 || bmp.getHeight() < GameData.Screen_Height*370/854)
				offy = 0;
			else if(offy < GameData.Screen_Height*370/854 - bmp.getHeight()){
				offy = GameData.Screen_Height*370/854 - bmp.getHeight();
			}
		}
		else if(mResMgr.gameState == 4){
			if(moveBg){
				// Only x strictly inside the track changes the value, so soundBg stays within 0 to
				// 100 and a finger past either end leaves the last value.
				if(x > (GameData.Screen_Width - mResMgr.mBg3.getWidth()>>1)
							+GameData.Screen_Width*15/480 &&
					x < GameData.Screen_Width-(GameData.Screen_Width - mResMgr.mBg3.getWidth()>>1)
							-GameData.Screen_Width*15/480){
					// Inverts the knob placement from paint. Example: width 480, mBg3 400 wide, x
					// 240 gives (240-40-15)*100/370 = 50.
					mResMgr.soundBg = (x - (GameData.Screen_Width - mResMgr.mBg3.getWidth()>>1)- GameData.Screen_Width*15/480)*100/(mResMgr.mBg3.getWidth()-GameData.Screen_Width*30/480);
					// Integer division rounds the level down. Example: soundBg 50 with a maximum
					// of 15 gives 750/100 = 7. The flags argument 0 changes volume without showing
					// any system UI.
					int current = mResMgr.soundBg * maxBgVolume / 100;
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
							current, 0);
				}
			}
			else if(moveEf){
				if(x > (GameData.Screen_Width - mResMgr.mBg3.getWidth()>>1)
						+GameData.Screen_Width*15/480 &&
					x < GameData.Screen_Width-(GameData.Screen_Width - mResMgr.mBg3.getWidth()>>1)
						-GameData.Screen_Width*15/480){
					mResMgr.soundEf = (x - (GameData.Screen_Width - mResMgr.mBg3.getWidth()>>1)- GameData.Screen_Width*15/480)*100/(mResMgr.mBg3.getWidth()-GameData.Screen_Width*30/480);
					// The effects slider drives the ring stream, not the music stream.
					int current = mResMgr.soundEf * maxEfVolume / 100;
					audioManager.setStreamVolume(AudioManager.STREAM_RING,
							current, 0);
				}
			}
		}
	}
	/**
	 * Draws the start and continue buttons from mode02 for the chosen mode and advances their
	 * fade. While alpha is below 255 the unpressed frame fades in through alphaPaint and the
	 * pressed button is left undrawn. At 255 the pressed one shows its row 1 frame opaque. Needs
	 * mMode to be a valid index, which paint guarantees by calling this only when mMode is not -1.
	 */
	public void drawAlpha(Canvas c){
		Bitmap bmp = mResMgr.loadBitmap(R.drawable.mode02);
		int w = bmp.getWidth()/3;
		int h = bmp.getHeight()/2;
		Rect asrcRe = new Rect();
		Rect adestRe = new Rect();
		if(mResMgr.loadFlag[mMode]){
			if(alpha ==255 && mModeSelected == 0){
				asrcRe.left = w;
				asrcRe.right = asrcRe.left + w;
				asrcRe.top = h;
				asrcRe.bottom = asrcRe.top + h;
				adestRe.left = GameData.Screen_Width-w*2>>1;
				adestRe.right = adestRe.left+w;
				adestRe.top = GameData.Screen_Height*580/854;
				adestRe.bottom = adestRe.top+h;
				c.drawBitmap(bmp, asrcRe, adestRe, null);
			}
			else{
				if(mModeSelected != 0){
					asrcRe.left = w;
					asrcRe.right = asrcRe.left + w;
					asrcRe.top = 0;
					asrcRe.bottom = asrcRe.top + h;
					adestRe.left = GameData.Screen_Width-w*2>>1;
					adestRe.right = adestRe.left+w;
					adestRe.top = GameData.Screen_Height*580/854;
					adestRe.bottom = adestRe.top+h;
					c.drawBitmap(bmp, asrcRe, adestRe, alphaPaint);
				}
			}
			if(alpha ==255 && mModeSelected == 1){
				asrcRe.left = w*2;
				asrcRe.right = asrcRe.left + w;
				asrcRe.top = h;
				asrcRe.bottom = asrcRe.top + h;
				// The continue button is drawn 15/480 of the width further right than the box
				// touch tests for it.
				adestRe.left = (GameData.Screen_Width-w*2>>1)+w+GameData.Screen_Width*15/480;
				adestRe.right = adestRe.left+w;
				adestRe.top = GameData.Screen_Height*580/854;
				adestRe.bottom = adestRe.top+h;
				c.drawBitmap(bmp, asrcRe, adestRe, null);
			}
			else{
				if(mModeSelected != 1){
					asrcRe.left = w*2;
					asrcRe.right = asrcRe.left + w;
					asrcRe.top = 0;
					asrcRe.bottom = asrcRe.top + h;
					adestRe.left = (GameData.Screen_Width-w*2>>1)+w+GameData.Screen_Width*15/480;
					adestRe.right = adestRe.left+w;
					adestRe.top = GameData.Screen_Height*580/854;
					adestRe.bottom = adestRe.top+h;
					c.drawBitmap(bmp, asrcRe, adestRe, alphaPaint);
				}
				
				
			}
		}
		else{
			// Without saved data for the mode, a single centred start button from column 0 is
			// used, with mModeSelected 2 as its pressed state.
			if(mModeSelected != 2){
				asrcRe.left =0;
				asrcRe.right = asrcRe.left + w;
				asrcRe.top = 0;
				asrcRe.bottom = asrcRe.top + h;
				adestRe.left = GameData.Screen_Width-w>>1;
				adestRe.right = adestRe.left+w;
				adestRe.top = GameData.Screen_Height*580/854;
				adestRe.bottom = adestRe.top+h;
				c.drawBitmap(bmp, asrcRe, adestRe, alphaPaint);
			}
			else{
				if(alpha ==255 && mModeSelected == 2){
					asrcRe.left =0;
					asrcRe.right = asrcRe.left + w;
					asrcRe.top = h;
					asrcRe.bottom = asrcRe.top + h;
					adestRe.left = GameData.Screen_Width-w>>1;
					adestRe.right = adestRe.left+w;
					adestRe.top = GameData.Screen_Height*580/854;
					adestRe.bottom = adestRe.top+h;
					c.drawBitmap(bmp, asrcRe, adestRe, null);
				}
			}
		}
		// alpha climbs 10 per paint and is clamped at 255, so from 0 it reaches full opacity on
		// the 26th call.
		alpha += 10;
		if(alpha>255)
			alpha = 255;
		alphaPaint.setAlpha(alpha);	
	}
}
