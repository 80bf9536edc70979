/*
 * Owns exactly 16 Sprite slots, indices 0 to 15 laid out as a 4x4 grid, and forwards the game
 * loop's paint, update, touch and bomb calls to the live ones. Spawning never creates objects:
 * addSprite revives a dead slot through init. All sprites share one ResManager and one ScoreNum.
 */
package com.cn.zenvatra.KickZombie.lite.zh;

import android.graphics.Canvas;

import java.util.Vector;

public class SpriteMgr
{
		public Vector<Sprite> mObjs;
        ResManager mResMgr;

        public SpriteMgr(ResManager resMgr, ScoreNum scoreNum)
        {
                mResMgr = resMgr;
                mObjs = new Vector<Sprite>();
                
                for ( int i=0; i<16; i++ )
                {
                        mObjs.add( new Sprite(mResMgr,i,scoreNum) );
                }
        }
        
        public void freeSprite(){
        	for ( int i=0; i<16; i++ )
            {
        		mObjs.get(i).setDead( true );
            }
        }
        
        public void addSprite(){
        	// In levels 4 and below, only slots from the first MapCount entries of mapIndex may
        	// spawn. If the chosen slot is busy, nothing spawns on this call.
        	int index = mResMgr.rdm.nextInt( 16 );
        	if ( mResMgr.currentLevel <= 4 ){  //地图有限制的，只有四关前面有
        		int i = mResMgr.rdm.nextInt( GameData.MapCount[ mResMgr.currentLevel ] );
        		index = mResMgr.mapIndex.get(i);
        	}
        	
        	if ( mObjs.get(index).isDead() )
        	{
        		mObjs.get(index).init(  );
        	}
        }

		public void paint( Canvas c,int row )
        {
        	// Draws one row (0 to 3), slots row*4 to row*4+3, so the caller can layer rows with
        	// other drawing in between.
        	for ( int i=row*4;i< row*4 + 4;i++ )
        	{
        		if ( !mObjs.get(i).isDead() )
        			mObjs.get(i).paint( c );
        	}
        }

		public void update()
        {
                for ( int i=mObjs.size()-1;i>=0;i-- )
                {
                        if ( !mObjs.get(i).isDead() )
                                mObjs.get(i).update(  );
                }

        }

		public void onTouchDown( int x, int y )
        {
        	mResMgr.touchCount++;
                // touchCount counts every touch, hit or miss. Each live sprite tests its own
                // non-overlapping cell.
                for ( int i=mObjs.size()-1;i>=0;i-- )
                {
                        if ( !mObjs.get(i).isDead() )
                                mObjs.get(i).touch( x, y );
                }
        }

		public void onBomb()
        {
                for ( int i=mObjs.size()-1;i>=0;i-- )
                {
                        if ( !mObjs.get(i).isDead() )
                                mObjs.get(i).onBomb(  );
                }
        }
}
