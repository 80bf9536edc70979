/*
 * One slot of a 4-column grid, holding a zombie or a person that rises, stands, sinks and reacts
 * to touches. init draws the figure type, armour and carried item from weighted GameData tables
 * for the current level. move, via update, advances the rise–stand–sink cycle by elapsed
 * wall-clock time. touch applies weapon hits or item pickups to the shared ResManager counters and
 * score, and paint draws the current frame. paint also completes lethal hits and explosions,
 * switching to the item state or freeing the slot, so a kill only finishes once paint has run
 * after touch.
 */
package com.cn.zenvatra.KickZombie.lite.zh;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class Sprite
{
		private ResManager mResMgr;   // 资源管理器
		
		private ScoreNum mScoreNum;   //显示分数
		
		/**
		 * Slot number: column is mIndex % 4 and row is mIndex / 4, and every screen rectangle is
		 * derived from these.
		 */
		private int mIndex;    //当前索引
		
		private boolean mIsDead;  //死亡状态
		
		/**
		 * Set by touch when a hit is lethal; paint reads it after drawing the hit frame to end the
		 * figure or reveal its item.
		 */
		private boolean mIsGo;   //已经被打死
		
		// 僵尸状态
		private int mState;   // 0:正常出现的僵尸  1: 炸开的
		private int mDir;    // 1:向上  0:停留  -1:向下
		
		private long mLastTime;  //上次运动的时间
		
		private int mOffY;    //每次移动的y偏移量
		/**
		 * Also used as the source bottom, so only the top mY pixel rows of the figure image are
		 * drawn, which makes it look half-buried.
		 */
		private int mY;       //露出的高度, 0 到图的高度
		/**
		 * 1-based column in the figure sheet (paint uses mType - 1) and an index into
		 * GameData.ScoreAdd and ScoreReduce.
		 */
		private int mType;  // 僵尸种类  <=4 为僵尸, 其余为人
		/**
		 * Values 1 to 11 select the item effect in touch and the 1-based column in the con_arti
		 * sheet.
		 */
		private int mWithProp;  // 携带的道具  0:没有携带
		/**
		 * Index into EquipScore and EquipAbility, where 0 means none; otherwise a 1-based column
		 * in the con_equip sheet.
		 */
		private int mWithEquip;  // 僵尸携带的装备
		
		/**
		 * Hits left. init adds EquipAbility. A hit that leaves exactly 1 strips the armour, and 0
		 * or less kills.
		 */
		private int mBlood;  //血量
		/**
		 * Time the item state began; move frees the slot 1500 ms after it.
		 */
		private long mPropTime;
		
		/**
		 * Set by touch and cleared by paint after one shaken frame and one weapon-effect frame are
		 * drawn.
		 */
		private boolean mBeKick;
		
		private boolean mBombFlag;   
		/**
		 * Explosion frame counter, advanced once per paint call, so the animation speed follows
		 * the frame rate.
		 */
		private int	    mBombIndex;	
		
		private Rect srcRe;
		/**
		 * Scratch rectangles reused by every draw; isTouched also overwrites destRe, which is fine
		 * because paint recomputes it.
		 */
		private Rect destRe;    

		private static final int mRiseTime = 500;  //完全升起所需的毫秒数
		
		/**
		 * Marks a critical hit so the next kick frame uses sheet column 4; paint clears it after
		 * one draw.
		 */
		private boolean mDoubleFlag;
		
		public Sprite( ResManager resMgr, int index,ScoreNum scoreNum )
		{
			mResMgr = resMgr;
			
			mScoreNum = scoreNum;
			
			mIndex = index;
			
			// Starts dead, so SpriteMgr.addSprite can choose this slot and call init before it is
			// ever updated or painted.
			mIsDead = true;
			
			
			
			mIsGo = false;
			
			mState = 0;
			mDir = 1;
			mLastTime = System.currentTimeMillis();
			
			mOffY = 0;
			mY = 0;
			mType = 0;
			
			mWithProp = 0;
			mWithEquip = 0;
			
			mBlood = 1;
			mPropTime = 0;
			
			mBeKick = false;
			
			mBombFlag = false;
			mBombIndex = 0;
			
			mDoubleFlag = false;
			
			srcRe = new Rect();
			destRe = new Rect();
		}
		
		public int Index(){
			return mIndex;
		}
		
		public void setDead( boolean dead ){
			mIsDead = dead;
		}
		
		public boolean isDead(){
			return mIsDead;
		}

		public void paint( Canvas c  )
		{
			Bitmap bmp;
			int w, h;

			bmp = mResMgr.loadBitmap( R.drawable.con_vis );
			// The con_vis height is the vertical offset of the whole grid from the top of the
			// canvas.
			int y = bmp.getHeight();
			if ( mState == 0 )
			{
				
				// Explosion overlay covering the whole cell. Cell width is one sixth of con_orna's
				// width and cell height is con_orna's height, the same cell isTouched tests.
				if ( mBombFlag )   //要爆炸
				{
					int zy = mResMgr.loadBitmap( R.drawable.con_vis ).getHeight();
					bmp = mResMgr.loadBitmap( R.drawable.con_orna );
					w = bmp.getWidth() / 6;
					h = bmp.getHeight();
					destRe.left = ( mIndex % 4 ) * w;
					destRe.right = destRe.left + w;
					destRe.top = ( mIndex / 4 ) * h + zy;
					destRe.bottom = destRe.top + h;
					
					bmp = mResMgr.loadBitmap( R.drawable.bomb );
					w = bmp.getWidth() / 11;
					h = bmp.getHeight();
					
					srcRe.left = mBombIndex * w;
					srcRe.right = srcRe.left + w;
					srcRe.top = 0;
					srcRe.bottom = srcRe.top + h;
					
					c.drawBitmap( bmp, srcRe, destRe, null );
					mBombIndex++;
					
					// After ten paints (frames 0 to 9), an exploded zombie with an item moves to
					// state 1 and starts the 1500 ms timer in move; otherwise the slot is freed.
					if ( mBombIndex == 10 ){
						mBombFlag = false;
						mBombIndex = 0;
						
						if ( mWithProp != 0 ){
							mState = 1;
							mPropTime = System.currentTimeMillis();
						}
						else{
							mIsDead = true;
						}
					}
				}
				else {  //正常的状态
					
					// h is the row height, not the figure height. The figure's bottom sits on its
					// row's lower edge, (row+1)*h + y. Example: mIndex 5, h 100, y 80 gives column
					// 1, bottom 280 and top 280 - mY.
					h = mResMgr.loadBitmap( R.drawable.con_orna ).getHeight();
					bmp = mResMgr.loadBitmap( R.drawable.con_fig );
					if (mResMgr.icedFlag){
						bmp = mResMgr.loadBitmap( R.drawable.con_figice );
					}
					// The figure sheet has 7 columns, and the same w spaces the columns on screen.
					w = bmp.getWidth() / 7;
					
					srcRe.left = ( mType - 1 ) * w;
					srcRe.right = srcRe.left + w;
					srcRe.top = 0;
					srcRe.bottom = mY;
					
					destRe.left = ( mIndex % 4 ) * w;
					destRe.right = destRe.left + w;
					destRe.bottom = (mIndex/4+1)*h + y;
					destRe.top = destRe.bottom - mY;
					
					// Hit shake: drawn 5 px left and 5 px lower for this single frame.
					if ( mBeKick )  //被打时偏移一下
					{
						
						destRe.left = ( mIndex % 4 ) * w - 5;
						destRe.right = destRe.left + w;
						destRe.bottom = (mIndex/4+1)*h + y + 5;
						destRe.top = destRe.bottom - mY;
					}
					
					c.drawBitmap( bmp, srcRe, destRe, null );
					
					if ( mWithEquip != 0 && mState == 0 ){ //攜帶装备
						bmp = mResMgr.loadBitmap( R.drawable.con_equip );
						// The armour sheet has 3 columns, and w is reset to that width for both
						// the source and destination x.
						w = bmp.getWidth() / 3;
						
						srcRe.left = ( mWithEquip - 1 ) * w;
						srcRe.right = srcRe.left + w;
						srcRe.top = 0;
						srcRe.bottom = mY;
							
						destRe.left = ( mIndex % 4 ) * w;
						destRe.right = destRe.left + w;
						destRe.bottom = (mIndex/4+1)*h + y;
						destRe.top = destRe.bottom - mY;
						
						if ( mBeKick )  //被打时偏移一下
						{
							
							destRe.left = ( mIndex % 4 ) * w - 5;
							destRe.right = destRe.left + w;
							destRe.bottom = (mIndex/4+1)*h + y + 5;
							destRe.top = destRe.bottom - mY;
						}
						
						c.drawBitmap( bmp, srcRe, destRe, null );
					}
					
					if ( mBeKick ){
						int zy = mResMgr.loadBitmap( R.drawable.con_vis ).getHeight();
						bmp = mResMgr.loadBitmap( R.drawable.con_orna );
						w = bmp.getWidth() / 6;
						h = bmp.getHeight();
						destRe.left = ( mIndex % 4 ) * w;
						destRe.right = destRe.left + w;
						destRe.top = ( mIndex / 4 ) * h + zy;
						destRe.bottom = destRe.top + h;
						
						bmp = mResMgr.loadBitmap( R.drawable.kick );
						
						// The kick sheet has 5 columns: column current_Use_Prop (0 to 3) for the
						// active weapon, and column 4 for a critical hit.
						w = bmp.getWidth() / 5;
						h = bmp.getHeight();
						
						if ( mDoubleFlag ){
							mDoubleFlag = false;
							srcRe.left = w * 4;
						}
						else{
							srcRe.left = mResMgr.current_Use_Prop * w;
						}
						
						srcRe.right = srcRe.left + w;
						srcRe.top = 0;
						srcRe.bottom = srcRe.top + h;
						
						c.drawBitmap( bmp, srcRe, destRe, null );
						
						// A lethal hit resolves only here, after its kick frame is shown. With
						// weapon 3 the explosion plays first and then branches the same way as the
						// block above.
						if( mIsGo ){
							if ( mResMgr.current_Use_Prop == 3 ){ //是炸彈
								mBombFlag = true;
							}
							else{
								if ( mWithProp != 0 ){
									mState = 1;
									mPropTime = System.currentTimeMillis();
								}
								else{
									mIsDead = true;
								}
							}
						}
						mBeKick = false;
					}
				}
			}
			else if ( mState == 1 )
			{
				// Item state: the item sheet has 11 columns, and the item's top is placed at row *
				// h + y using the item sheet's own height.
				bmp = mResMgr.loadBitmap( R.drawable.con_arti );
				w = bmp.getWidth() / 11;
				h = bmp.getHeight();
				
				srcRe.left = ( mWithProp - 1 )* w;
				srcRe.right = srcRe.left + w;
				srcRe.top = 0;
				srcRe.bottom = h;
				
				destRe.left = ( mIndex % 4 ) * w;
				destRe.right = destRe.left + w;
				destRe.top = ( mIndex / 4 ) * h + y;
				destRe.bottom = destRe.top + h;
				
				c.drawBitmap( bmp, srcRe, destRe, null );
				
				
			}
		}

		public void update(  )
		{
			move(  );
			// While removeFlag is set, every update strips armour and sets blood back to 1,
			// leaving the zombie one hit from death.
			if( mResMgr.removeFlag ){
				if ( mWithEquip != 0 ){
					mWithEquip = 0;
					mBlood = 1;
				}
			}
		}

		public void move(  )
		{
			long now = System.currentTimeMillis();
			
			if( mState == 1 ){ //已经炸了
				
				// An uncollected item disappears after 1500 ms.
				if ( (now - mPropTime) >= 1500 ){ //超过显示时间了
					mIsDead = true;
				}
			}
			else {  //正常僵尸
				Bitmap bmp = mResMgr.loadBitmap( R.drawable.con_fig );
				int h = bmp.getHeight();
				// Rise speed scales with the figure sheet height: a full height h takes mRiseTime (500)
				// ms. With h = 120 and 50 ms elapsed, the offset is 120*50/500 = 12 px.
				mOffY = (int) ( h * ( now - mLastTime ) / mRiseTime );
				if ( mDir == 1 )  //向上
				{
					// mLastTime advances on every step, so each offset covers only the time since
					// the previous call. On reaching full height it also marks the start of the
					// standing wait.
					mLastTime = now;
					mY = mY + mOffY;
					if ( mY >= h ){
						mY = h;
						mDir = 0;
					}
				}
				else if ( mDir == -1 )  //向下
				{
					mLastTime = now;
					mY = mY - mOffY;
					// Sinking fully means the figure escaped. A zombie (type 4 or less) counts as
					// an escape and costs ScoreReduce, clamped at 0, although the popup still
					// shows the full deduction. A person leaves without penalty.
					if ( mY <= 0 )   //可以逃跑了
					{
						mY = 0;
						mIsDead = true;
						if ( mType <= 4 ){	
							mResMgr.escapeCount++;
							mResMgr.score -= GameData.ScoreReduce[ mType ];
							mScoreNum.addScore( mIndex ,-GameData.ScoreReduce[ mType ] );
							if ( mResMgr.score < 0 ){
								mResMgr.score = 0;
							}
						}
						
						
					}
				}
				else if ( mDir == 0 )
				{
					// Standing time is counted from arrival at the top because mLastTime is not
					// touched while waiting. Ice adds 1000 ms, and paint switches to the iced
					// sheet.
					if( !mResMgr.icedFlag ){
						if ( (now - mLastTime) >= mResMgr.standTime )
						{
							mLastTime = now;
							mDir = -1;
						}
					}
					else {
						if ( (now - mLastTime) >= (mResMgr.standTime + 1000.0) )
						{
							mLastTime = now;
							mDir = -1;
						}
					}
				}
			}
		}
		
        public void touch( int x, int y )
        {
	        if ( isTouched( x, y ) )
	        {
	        	
	        	 // Each touch on a state-0 figure, zombie or person, uses one charge of the active
	        	 // weapon; at 0 charges the weapon reverts to 0, the default.
	        	 if( mState == 0 && mResMgr.current_Use_Prop == 0 ){
	        		mResMgr.kickZombie.soundPools.Play( R.raw.a0, mResMgr.soundGate);
	        	}
	        	else if ( mState == 0 && mResMgr.current_Use_Prop == 1 ){ //鐵鎚
	        		mResMgr.mallet_Prop_Count--;
	        		if ( mResMgr.mallet_Prop_Count <= 0 ){
	        			mResMgr.mallet_Prop_Count = 0;
	        			mResMgr.current_Use_Prop = 0;
	        		}
	        		mResMgr.kickZombie.soundPools.Play( R.raw.a1, mResMgr.soundGate);
	        	}
	        	else if ( mState == 0 && mResMgr.current_Use_Prop == 2 ){ //手槍
	        		mResMgr.gun_Prop_Count--;
	        		if ( mResMgr.gun_Prop_Count <= 0 ){
	        			mResMgr.gun_Prop_Count = 0;
	        			mResMgr.current_Use_Prop = 0;
	        		}
	        		mResMgr.kickZombie.soundPools.Play( R.raw.a2, mResMgr.soundGate);
	        	}
	        	else if ( mState == 0 && mResMgr.current_Use_Prop == 3 ){
	        		mResMgr.missile_Prop_Count--;
	        		if ( mResMgr.missile_Prop_Count <= 0 ){
	        			mResMgr.missile_Prop_Count = 0;
	        			mResMgr.current_Use_Prop = 0;
	        		}
	        		mResMgr.kickZombie.soundPools.Play( R.raw.a3, mResMgr.soundGate);
	        	}
	        	
	        	if ( mType <= 4 )
	        	{
	        		// Counted for every touch on a zombie, including item pickups in state 1.
	        		mResMgr.effectCount++;
	        		if ( mState == 0 )
	        		{
	        			mBeKick = true;
	        			// Mode 0 is one-hit kills. init returns early in that mode, so there is no
	        			// armour or item here.
	        			if ( mResMgr.gameMode == 0 ){ //普通模式
		        			mIsGo = true;
		        			mResMgr.kickZombie.soundPools.Play( R.raw.pzombie, mResMgr.soundGate);
		        			mResMgr.killCount++;
		        			
		        			mResMgr.score += GameData.ScoreAdd[ mType ];
		        			mScoreNum.addScore( mIndex, GameData.ScoreAdd[ mType ] );
	        			}
	        			else{
	        				// n is 1 to 100, and a crit happens when n > 100 - rate, giving a
	        				// rate-percent chance. Example: rate 20 crits on n = 81 to 100, 20 of
	        				// 100 values.
	        				int n = mResMgr.rdm.nextInt( 100 ) + 1;
	        				if ( (n <= 100) && (n > ( 100 - GameData.WeaponCritRate[mResMgr.current_Use_Prop])) ){ //暴击
	        					mResMgr.count++;
	        					mDoubleFlag = true;
	        					mScoreNum.addDouble(mIndex);
	        					mBlood = mBlood - GameData.WeaponCritAbility[ mResMgr.current_Use_Prop ];
	        				}
	        				else{
	        					mBlood = mBlood - GameData.WeaponAbility[ mResMgr.current_Use_Prop ];
	        				}
	        				
	        				// The kill score includes EquipScore for any armour still worn
	        				// (EquipScore[0] when none).
	        				if ( mBlood <= 0 ){ //死亡
	        					mIsGo = true;
	        					mResMgr.kickZombie.soundPools.Play( R.raw.pzombie, mResMgr.soundGate);
			        			mResMgr.killCount++;
			        			
			        			mResMgr.score += GameData.ScoreAdd[ mType ];
			        			mResMgr.score += GameData.EquipScore[mWithEquip];
			        			mScoreNum.addScore( mIndex, GameData.ScoreAdd[ mType ] + GameData.EquipScore[mWithEquip]);
	        				}
	        				else if ( mBlood == 1 ){ //脫了一件
	        					mResMgr.score += GameData.EquipScore[mWithEquip];
	        					mScoreNum.addScore( mIndex, GameData.EquipScore[mWithEquip]);
	        					mWithEquip = 0;
	        				}
	        			}
	        		}
	        		else if( mState == 1 )  //已經炸開了
	        		{
	        			// Touching a revealed item collects it at once and frees the slot; the
	        			// item number picks the effect.
	        			mIsDead = true;
	        			switch( mWithProp )
	        			{
	    					case 1:
	    						mResMgr.bomb_Prop_Count++;
	    						
	    						mResMgr.kickZombie.soundPools.Play( R.raw.money, mResMgr.soundGate);
	    						break;
	    					case 2:
	    						mResMgr.useTime -= 10;
	    						mResMgr.useClockCount++;
	    						mResMgr.kickZombie.soundPools.Play( R.raw.p0, mResMgr.soundGate);
	    						break;
	    					case 3:
	    						mResMgr.score += 20;
	    						mScoreNum.addScore( mIndex, 20 );
	    						mResMgr.kickZombie.soundPools.Play( R.raw.money, mResMgr.soundGate);
	    						break;
	           				case 4:
	        					mResMgr.score += 50;
	        					mScoreNum.addScore( mIndex, 50 );
	        					mResMgr.kickZombie.soundPools.Play( R.raw.money, mResMgr.soundGate);
	        					break;
	        				case 5:
	        					mResMgr.score += 100;
	        					mScoreNum.addScore( mIndex, 100 );
	        					mResMgr.kickZombie.soundPools.Play( R.raw.money, mResMgr.soundGate);
	        					break;
	        				case 6:
	        					mResMgr.score += 200;
	        					mScoreNum.addScore( mIndex, 200 );
	        					mResMgr.kickZombie.soundPools.Play( R.raw.money, mResMgr.soundGate);
	        					break;
	        				case 7:
	        					mResMgr.missile_Prop_Count += 3;
	        					mResMgr.kickZombie.soundPools.Play( R.raw.money, mResMgr.soundGate);
	        					break;
	        				case 8:
	        					// Item 8 turns on armour removal, which update applies to every
	        					// live sprite, and item 9 turns on freeze, which move and paint
	        					// check.
	        					mResMgr.removeFlag = true;
	        					mResMgr.removeTime = 0;
	        					mResMgr.useMagnetCount++;
	        					mResMgr.kickZombie.soundPools.Play( R.raw.p1, mResMgr.soundGate);
	        					break;
	        				case 9:
	        					mResMgr.icedFlag = true;
	        					mResMgr.icedTime = 0;
	        					mResMgr.useIceCount++;
	        					mResMgr.kickZombie.soundPools.Play( R.raw.p3, mResMgr.soundGate);
	        					break;
	        				case 10:
	        					mResMgr.mallet_Prop_Count += 10;
	        					mResMgr.kickZombie.soundPools.Play( R.raw.money, mResMgr.soundGate);
	        					break;
	        				case 11:
	        					mResMgr.gun_Prop_Count += 5;
	        					mResMgr.kickZombie.soundPools.Play( R.raw.money, mResMgr.soundGate);
	        					break;
	    				}
	        		}
				}
	        	else //人
	        	{
	        		// Hitting a person costs 20 points (clamped at 0). Outside mode 2 it also
	        		// costs a life, and reaching 0 lives sets gameState 11. mIsGo lets paint end
	        		// the figure.
	        		mResMgr.heartFlag = true;
	        		mResMgr.heartAlpha = 255;
	        		mResMgr.kickZombie.soundPools.Play( R.raw.people, mResMgr.soundGate);
	        		mBeKick = true;
	        		
	        		mResMgr.score -= 20;
	        		mScoreNum.addScore(mIndex, -20);
	        		if ( mResMgr.score < 0 ){
	        			mResMgr.score = 0;
	        		}
	        		mIsGo = true;
	        		if ( mResMgr.gameMode != 2 ){
	        			mResMgr.life--;
	        			if ( mResMgr.life <= 0 ){
	        				mResMgr.gameState = 11;
	        			}
	
	        		}
	        	}
	        }
        }

        /**
         * Screen-wide bomb. Every zombie in state 0 starts exploding and is scored as killed with
         * its armour; people vanish with no penalty. Item-state zombies are left alone.
         */
        public void onBomb()
        {
                if ( mType <= 4 )
                {
                        if ( mState == 0 ){
                                mBombFlag = true;
                                mResMgr.killCount++;
                                
                                
                                mResMgr.score += GameData.ScoreAdd[ mType ];
                                mResMgr.score += GameData.EquipScore[mWithEquip];
        	        			mScoreNum.addScore( mIndex, GameData.ScoreAdd[ mType ] + GameData.EquipScore[mWithEquip]);
                        }
                }
                else //人
                {
                	mIsDead = true;
                }
        }

        private boolean isTouched( int x, int y )
        {
        	Bitmap bmp = mResMgr.loadBitmap( R.drawable.con_vis );
    		int zy = bmp.getHeight();
    		bmp = mResMgr.loadBitmap( R.drawable.con_orna );
    		int w = bmp.getWidth() / 6;
    		int h = bmp.getHeight();
    		destRe.left = ( mIndex % 4 ) * w;
    		destRe.right = destRe.left + w;
    		destRe.top = ( mIndex / 4 ) * h + zy;
    		destRe.bottom = destRe.top + h;
    		
    		// Strict inequalities exclude the cell's edge pixels, so adjacent cells never both
    		// match one touch.
    		return ( x > destRe.left && x < destRe.right && y > destRe.top && y < destRe.bottom );
        }
        
        public void init(){
        	mIsDead = false; // 重新启用
        	
        	mIsGo = false;
        	
        	mBombFlag = false;
        	mBeKick = false;
        	mBombIndex = 0;
        	mState = 0;
        	
        	mDir = 1;
			mLastTime = System.currentTimeMillis();
			
			mOffY = 0;
			mY = 0;
			mType = 0;
			mWithProp = 0; 
			mWithEquip = 0;
			mBlood = 1;
			
			
			// 产生随机的图片索引

			
			int level = mResMgr.currentLevel;
			if( level > 20 ){
				level = 20;
			}
			int ratenum = 0;  
			
			// Each GameData table row lists its count at index 0 and entries at 1..count. The
			// level is capped at 20, so rows 0 to 20 must exist.
			int num = GameData.ZombieArray[level][0];  //小怪个数
			for( int i = 1; i <= num; i++ ){
				int type = GameData.ZombieArray[level][i];    //	具体每一个小怪的编号			
				ratenum += GameData.ZombieRate[type];   //全部比重之和
			}
			// Weighted draw: each type owns the next ZombieRate-sized range. Example: types 1 and
			// 3 with weights 30 and 10 give ratenum 40, where 1 to 30 picks 1 and 31 to 40 picks
			// 3. nextInt throws if ratenum is 0.
			int rate = mResMgr.rdm.nextInt( ratenum ) + 1;  //随机1个数字
			int r = 0;
			for( int i = 1; i <= num; i++ ){
				int type = GameData.ZombieArray[level][i];				
				if ( (rate > r) && (rate <= (r + GameData.ZombieRate[type])) ){  //随机到了
					mType = type;
					break;
				}
				else{
					r = r + GameData.ZombieRate[type];
				}
			}
			
			// People, and every figure in mode 0, carry no armour or item.
			if ( mResMgr.gameMode == 0 || mType > 4 ){ //人 或者  低级模式
				return;
			}
			
			
			// 比重总和继续累加, 剩余的部分表示不携带
			num = GameData.EquipArray[level][0];
			// ratenum keeps the figure weights, so part of the range matches no armour. Example:
			// figure weights 40 plus armour weight 10 give 50, where 41 to 50 means armour and 1
			// to 40 means none.
			for( int i = 1; i <= num; i++ ){
				int type = GameData.EquipArray[level][i];				
				ratenum += GameData.EquipRate[type];  		
			}

			rate = mResMgr.rdm.nextInt( ratenum ) + 1;  //随机1个数字
			// Armour ranges are assigned from the top of the range downward, which is why r starts
			// at ratenum and shrinks.
			r = ratenum;
			for( int i = 1; i <= num; i++ ){
				int type = GameData.EquipArray[level][i];				
				if ( (rate <= r) && (rate > (r - GameData.EquipRate[type])) ){  //随机到了
					mWithEquip = type;
					break;
				}
				else{
					r = r - GameData.EquipRate[type];
				}
			}
			

			num = GameData.PropArray[level][0];  
			for( int i = 1; i <= num; i++ ){
				int type = GameData.PropArray[level][i];				
				// ratenum now sums figure, armour and item weights. Items take ranges from 1
				// upward, and the rest mean no item. Example: total 55 with one item weight 5
				// gives the item on 1 to 5.
				ratenum += GameData.PropRate[type]; 	
			}

			rate = mResMgr.rdm.nextInt( ratenum ) + 1;  //随机1个数字
			r = 0;
			for( int i = 1; i <= num; i++ ){
				int type = GameData.PropArray[level][i];				
				if ( (rate > r) && (rate <= (r + GameData.PropRate[type])) ){  //随机到了
					mWithProp = type;
					break;
				}
				else{
					r = r + GameData.PropRate[type];
				}
			}
			
			// Blood becomes 1 plus the armour's ability, so armour adds that many extra hits
			// before the final one.
			mBlood += GameData.EquipAbility[mWithEquip];  //加了血量
        }
}
