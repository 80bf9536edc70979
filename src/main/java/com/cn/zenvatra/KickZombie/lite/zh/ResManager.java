/*
 * Holds the shared state of a tap-the-zombie game: mode, screen state, per-level counters and
 * saved records. It also caches scaled bitmaps and manages the background bitmaps for each screen.
 * The constructor reads the saved files, then `init()` starts a new game. `init()` calls
 * `updateLevelData()`, which advances the level, picks map cells, derives the difficulty,
 * snapshots the save slots and fills the grid through `initMap()`. `summarize()` closes a level:
 * it adjusts life, decides success or failure, plays a sound, evaluates achievements, switches
 * `gameState` to 8 and reloads the backgrounds. All saves are sequences of 4-byte ints, so each
 * load method must read fields in the same order its save method writes them.
 */
package com.cn.zenvatra.KickZombie.lite.zh;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Random;
import java.util.Vector;

/**
 * One instance serves as the game's central state and resource holder; other code reads and writes
 * its public fields directly.
 */
public class ResManager {
	/**
	 * The same object as `context`, cast in the constructor, so the constructor throws
	 * `ClassCastException` for any other `Context`; it is used to reach `soundPools`.
	 */
	public KickZombie kickZombie;
	public Context context; 
	
	//保存指定资源id的图像
	private HashMap<Integer, Bitmap> map;

	/**
	 * Passed to every `Play` call and saved as the fourth int of the sound file.
	 */
	public boolean soundGate;
	//0：无极模式，1：时间模式，2：积分模式
	public int gameMode;
	//0：loading,1：main menu,2:模式选择,3:游戏菜单栏,4:PAUSE,5:help,6:gameresume,
	//7:scoreboard,8:summarize,9:achievement,10:游戏过程中的提示
	public int gameState;
	
	//随机数
	public final Random rdm = new Random();
	
	//随机地图块
	public Vector<Integer> mapIndex;
	/**
	 * 4x4 grid where 0 means an empty cell; `initMap()` gives used cells a kind from 1 upward, and
	 * a cell index k maps to row k/4, column k%4.
	 */
	public int[][] mMapIndex;
	public Bitmap mBg = null;
	public Bitmap mBg2 = null;
	public Bitmap mBg3 = null;
	/**
	 * Saved as the third int of the sound file, 1 for true and 0 for false.
	 */
	public boolean tipFlag = true;
	
	public boolean backPlayon=false;
	
	public boolean exitFlag=false;
	public boolean versionFlag=false;
	public boolean remove=false;
	
	//成就
	public boolean[] achievement;
	//模式解锁
	public boolean[] achievementData;
	/**
	 * Index 0, 1, 2 is true when the save file for mode 0, 1, 2 existed at construction.
	 */
	public boolean[] loadFlag;
	/**
	 * Both record arrays are indexed by `gameMode`, raised at the end of `achievement()` and saved
	 * in the achievement file.
	 */
	public int[] maxScore;
	public int[] maxLevel;
	/**
	 * Eight-slot snapshot (level, life, total score, target, then four prop counts) that
	 * `saveGameData` writes; it holds the values from the start of the level, not live ones.
	 */
	public int[] loadData;
	//音乐相关参数
	public int soundBg; // 背景音乐音量
	public int soundEf; // 特效音量
	public int downAndup;//按钮状态记录
	//数据文件名
	private final String dataNamelife = "life.dat";
	private final String dataNameprop = "prop.dat";
	private final String dataNamepoint = "point.dat";
	private final String soundName = "sound.dat";
	private final String dataNameachievement="achievement.dat";

    //游戏是否进入预备阶段
	public boolean ready=false;
	//游戏是否正式开始
	public boolean go=false;
	public int mUIMove = 0;

	
	//游戏相关变量
	public int life;
	public int score;
	/**
	 * Running total across levels; `score` is this level's points, which `summarize()` adds in.
	 */
	public int scoreNum;
	public int scoreCurrentLevel;
	/**
	 * Cumulative target for mode 2, raised each level and rounded down to a multiple of 10.
	 */
	public int scoreNeed;
	public int current_Use_Prop;
	public int mallet_Prop_Count;
	public int gun_Prop_Count;
	public int missile_Prop_Count;
	public int bomb_Prop_Count;
	public int currentLevel;
	public boolean icedFlag;
	public boolean removeFlag;
	public boolean failFlag;
	public boolean successFlag;
	public boolean newAchievement;
	public boolean pauseFlag;
	public boolean heartFlag=false;
	
	/**
	 * Percentage of touches that took effect, computed in `summarize()`.
	 */
	public int touchRate;
	public int lifeCount;
	public int updateCount;
	public int icedTime;
	public int removeTime;
	public int useTime;
	public int heartAlpha=255;
	
	public int killCount;
	public int escapeCount;
	public int touchCount;
	public int effectCount;

	/**
	 * Both timing values are derived from the level in `updateLevelData` and `loadGameData`.
	 */
	public double updateTime;
	public double standTime;
	
	//道具使用个数
	public int useIceCount;
	public int useMagnetCount;
	public int useClockCount; 
	
	/**
	 * Reset at each level start; `achievement()` unlocks index 24 when it reaches 15.
	 */
	public int count;
	
	/**
	 * `map` must exist before `initBg()`, because that calls `loadBitmap(int)`. At that point
	 * `gameState` is still its default 0, so the logo background is loaded. Defaults are set
	 * before the saved files are read, so a missing file keeps them. `init()` runs last, leaving
	 * the game at level 1.
	 */
	public ResManager(Context context) {
		this.context = context; 
		kickZombie = (KickZombie) context;
		map = new HashMap<Integer, Bitmap>();
		initBg();
		soundGate = true;
		gameMode = 2;
		gameState = 0;
		mapIndex = new Vector<Integer>();
		mMapIndex = new int[4][4];
		achievement = new boolean[25];
		for(int i = 0; i < 25; i++)
		{  
			achievement[i] = false;
		}
		
		achievementData = new boolean[3];
		loadFlag = new boolean[3];
		for(int i = 0; i < 3; i++)
		{
			achievementData[i] = false;
			loadFlag[i] = false;
		}
		maxScore = new int[3];
		maxLevel = new int[3];
		// Sized to the eight ints that `updateLoadData` and `saveGameData` use.
		loadData = new int[8];
		for(int i = 0; i < 3; i++)
		{
			maxScore[i] = 0;
			maxLevel[i] = 0;
		}
		// Default volumes, replaced by `loadSoundData()` when the sound file exists.
		soundBg = 50;
		soundEf = 50;
		downAndup=-1;
		tipFlag=true;
		checkLoadData();
		loadAchievementData();
		loadSoundData();
		init();
	}
	/**
	 * Full reset for a new game. Life, `scoreNum` and `scoreNeed` are reset only here, not in
	 * `updateLevelData`, so they carry across levels. Setting `currentLevel` to 0 makes the
	 * closing `updateLevelData()` start at level 1.
	 */
	public void init() {
		lifeCount = 0;
		
		currentLevel = 0;
		useTime = 0;
		updateTime = 0;
		standTime = 0;
		killCount = 0;
		escapeCount = 0;
		touchCount = 0;
		effectCount = 0;

		life = 3;
		score = 0;
		scoreNum = 0;
		scoreCurrentLevel = 0;
		scoreNeed = 0;
		// Prop counts are reset only here, so they accumulate over the whole game.
		mallet_Prop_Count = 0;
		gun_Prop_Count = 0;
		missile_Prop_Count = 0;
		bomb_Prop_Count = 0;
		current_Use_Prop = 0;
		icedFlag = false;
		removeFlag = false;
		icedTime = 0;
		removeTime = 0;
		failFlag = false;
		successFlag = false;
		pauseFlag = false;
		useIceCount = 0;
		useMagnetCount = 0;
		useClockCount = 0;
		
		count = 0;
		touchRate = 0;
		newAchievement = false;
		
		updateLevelData();
	
	}
	
	//更新每一关的数据
	public void updateLevelData() {
		lifeCount = 0;
		
		touchRate = 0;
		count = 0;
		useTime = 0;
		killCount = 0;
		escapeCount = 0;
		touchCount = 0;
		effectCount = 0;
		
		score = 0;
		current_Use_Prop = 0;
		icedFlag = false;
		removeFlag = false;
		icedTime = 0;
		removeTime = 0;
		useIceCount = 0;
		useMagnetCount = 0;
		useClockCount = 0;

		currentLevel++;
		newAchievement = false;
		
		// 根据所在的level和gameMode初始化游戏参数
		// 更新随机地图相关数据
		if(currentLevel <= 4)
		{  
			mapIndex.clear();
			int count = GameData.MapCount[currentLevel];
			for (int i = 0; i < count; i++) {
				int ran = rdm.nextInt(16);
				// 与已有地图块重复时重新取值并从头检查
				for (int j = 0; j < mapIndex.size(); j++) {
					if (ran == mapIndex.get(j))  
					{
						ran = rdm.nextInt(16);
						j = -1;
					}
				}
				mapIndex.add(ran);
			}
		}
		//使之布满一整个4*4的Map
		else if(currentLevel <= 6)
		{
			mapIndex.clear();
			// 0~15
			for (int i = 0; i < 16; i++) {
				mapIndex.add(i);
			}
		}
		// `n` grows geometrically with the level. `(int)(2n)-(int)n` is `floor(n)` plus 1 when n's
		// fraction is at least 0.5. Level 1 gives n=1, `updateCount` 1, `updateTime` 1000,
		// `standTime` about 2451. Level 10 in mode 0 gives n≈2.358, `updateCount` 4-2=2,
		// `updateTime`≈424, and cos(3.14)≈-1 so `standTime`≈500. `standTime` swings between 500
		// and 2500 with a cycle of about 20 levels.
		if (gameMode == 0) {
			double n = Math.pow(1.1F, currentLevel - 1);
			updateCount = (int) (2 * n) - (int) n;
			updateTime = 1000 / n;
			standTime = (1.5 + Math.cos(0.314F * currentLevel)) * 1000;
		} else if (gameMode == 1) {
			double n = Math.pow(1.083F, currentLevel - 1);
			updateCount = (int) (2 * n) - (int) n;
			updateTime = 1000 / n;
			standTime = (1.5 + Math.cos(0.314F * currentLevel)) * 1000;
		} else if (gameMode == 2) {
			double n = Math.pow(1.083F, currentLevel - 1);
			updateCount = (int) (2 * n) - (int) n;
			updateTime = 1000 / n;
			standTime = (1.5 + Math.cos(0.314F * currentLevel)) * 1000;
			// Level target is `100*1.15^(L-1)` truncated. The float literal 1.15F is slightly
			// below 1.15, so level 2 adds 114, not 115. The running target goes 100, then 214
			// rounded to 210, then 210+132=342 rounded to 340. Rounding happens before the next
			// level adds, so each remainder is dropped for good.
			scoreCurrentLevel = (int) (100 * Math.pow(1.15F, currentLevel - 1));
			scoreNeed += scoreCurrentLevel;
			scoreNeed = scoreNeed - scoreNeed % 10;
		}
		// The snapshot is taken after the new level and target are set but before play, so a save
		// restores the start of this level; `initMap()` must follow the `mapIndex` update.
		updateLoadData();
		initMap();
	}
	//结算相关数据
	public void summarize() {
		// 对于非积分模式，需要基本生命损失的结算
	   if(gameMode != 2)
	   { 
			if (life > 0) 
			{
				// 0~10
				if (currentLevel <= 10) {
					if (escapeCount > 0) {
						life--;
						lifeCount = -1;
					}
				}
				else if (escapeCount >= 5 && escapeCount < 15) {
					life--;
					lifeCount = -1;
				} else if (escapeCount >= 15 && escapeCount < 25) {
					life = life - 2;
					lifeCount = -2;
				} else if (escapeCount >= 25 && escapeCount < 35) {
					life = life - 3;
					lifeCount = -3;
				}
				else if (escapeCount >= 35) {
					life = life - 4;
					lifeCount = -4;
				}
				
				if (escapeCount == 0) 
				{
					life++;
					lifeCount = 1;
				}
			}
			if (life < 0)
				life = 0;
	   }
		
		// In mode 2, props add 3, 5 and 10 points each, and bombs add nothing. Prop counts are not
		// reset per level, so every level's summary adds the bonus for all props held.
		scoreNum += score;
		if (gameMode == 2) 
		{
			scoreNum += mallet_Prop_Count * 3;
			scoreNum += gun_Prop_Count * 5;
			scoreNum += missile_Prop_Count * 10;
		}
		
		// 对于无极或定时模式游戏，若当前关生命存活、积分为正，则成功；否则失败
		if (gameMode == 0 || gameMode == 1) {
			// Modes 0 and 1 succeed while any life remains and the running total is positive.
			if (life > 0 && scoreNum > 0) {
				successFlag = true;
				kickZombie.soundPools.Play(R.raw.victory , soundGate);
			} else
			{
				failFlag = true;
				kickZombie.soundPools.Play(R.raw.failed , soundGate);
			}
			
		} 
		//积分制，若当前关积分超过该关所需得分，则成功；否则失败
		else if(gameMode == 2)
		{
			if(scoreNum >= scoreNeed)
			{
				successFlag = true;
				kickZombie.soundPools.Play(R.raw.victory , soundGate);
			}
			else
			{
				failFlag = true;
				kickZombie.soundPools.Play(R.raw.failed , soundGate);
			}
		}
		// Float division: 18 effective of 24 touches gives 75. With `touchCount` 0 it yields NaN,
		// which casts to 0 instead of throwing.
		touchRate = (int)(100f * effectCount / touchCount);
		// `achievement()` runs before `score` is zeroed because index 13 uses `scoreNum - score`.
		// `gameState` is set to 8 before `initBg()` so the summary backgrounds are chosen.
		achievement();
		gameState = 8;
		score = 0;
		initBg();
    }
	
	//成就模式
	public void  achievement() {
		
		//成就0：第一滴血
		if(successFlag && killCount > 0 && !achievement[0])
		{
			achievement[0] = true;
			newAchievement = true;
		}
	
		// Every successful level clears index 2.
		if(successFlag)
		{
			achievement[2] = false;
		}
		
		//成就3：胖子
		if(successFlag && !achievement[3] && mallet_Prop_Count >= 200)
		{
			achievement[3] = true;
			newAchievement = true;
		}
		
		//成就4：岂曰无衣
		if(successFlag && !achievement[4] && gun_Prop_Count >= 50)
		{
			achievement[4] = true;
			newAchievement = true;
		}
		
		//成就5: 车
		if(successFlag && !achievement[5] && missile_Prop_Count >= 15)
		{
			achievement[5] = true;
			newAchievement = true;
		}
		
		//成就6: 炸弹道具达到10个
		if(successFlag && !achievement[6] && bomb_Prop_Count >= 10)
		{
			achievement[6] = true;
			newAchievement = true;
		}
		
		//成就7：时间停止三次
		if(successFlag && !achievement[7] && useIceCount >= 3)
		{         
			achievement[7] = true;
			newAchievement = true;
		}
		
		//成就8：磁铁吸过三次
		if(successFlag && !achievement[8] && useMagnetCount >= 3)
		{
			achievement[8] = true;
			newAchievement = true;
		}

		//成就9: 时间拉伸三次
		if(successFlag && !achievement[9] && useClockCount >= 3)
		{
			achievement[9] = true;
			newAchievement = true;
		}
		
		//成就10: 无极模式生命达到20
		if(successFlag && gameMode == 0 && !achievement[10] && life >= 20)
		{
			achievement[10] = true;
			newAchievement = true;
		}
		
		//成就11: 清不完的僵尸
		if(successFlag && gameMode == 1 && !achievement[11] && currentLevel == 10 && escapeCount == 0)
		{
			achievement[11] = true;
			newAchievement = true;
		}
		
		//成就12: 缩骨功
		if(successFlag && gameMode == 1 && !achievement[12] && scoreNum >= 10000)
		{
			achievement[12] = true;
			newAchievement = true;
		}
		
		//成就13： 速度与激情
		if(successFlag && gameMode == 2 && !achievement[13] && scoreNum - score >= scoreNeed)
		{
			achievement[13] = true;
			newAchievement = true;
		}
		
		//成就14： 恰同学少年
		if(successFlag && gameMode == 2 && !achievement[14] && currentLevel == 20)
		{
			achievement[14] = true;
			newAchievement = true;
		}
		
		//成就15: 无敌是多么的寂寞
		if(successFlag && gameMode == 0 && !achievement[15] && currentLevel == 30)
		{
			achievement[15] = true;
			newAchievement = true;
		}
		
		//成就16： 我的青春谁做主
		if(successFlag && gameMode == 1 && !achievement[16] && currentLevel == 20)
		{
			achievement[16] = true;
			newAchievement = true;
		}
		
		//成就18：菜鸟
		if(failFlag && currentLevel <= 5 && !achievement[18])
		{
			achievement[18] = true;
			newAchievement = true;
		}
		
		//成就19：别人有的我也要有
		if(successFlag && mallet_Prop_Count >= 10 && gun_Prop_Count >= 10 
		     && missile_Prop_Count >= 10 && bomb_Prop_Count >= 10 && !achievement[19])
		{
			achievement[19] = true;
			newAchievement = true;
		}
		
		//解锁成就20：英雄所见略同
		if(successFlag && currentLevel >= 30 && !achievementData[gameMode])
		{
			achievementData[gameMode] = true;
		}
		if(successFlag && achievementData[0] && achievementData[1] && achievementData[2] && !achievement[20])
		{
			achievement[20] = true;
			newAchievement = true;
		}
		
		//成就21： 那些年，我们敲过的僵尸
		if(successFlag && currentLevel == 50 && !achievement[21])
		{
			achievement[21] = true;
			newAchievement = true;
		}
		
		//成就22： 别打我的脸
		if(successFlag && effectCount == touchCount && !achievement[22])
		{
			achievement[22] = true;
			newAchievement = true;
		}
		
		//成就23: 二级缩骨功
		if(successFlag && gameMode == 0 && !achievement[23] && scoreNum >= 20000)
		{
			achievement[23] = true;
			newAchievement = true;
		}
		
		//成就24: 千相第一中
		if(successFlag && !achievement[24] && count >= 15)
		{
			achievement[24] = true;
			newAchievement = true;
		}
		
		if(currentLevel > maxLevel[gameMode]) maxLevel[gameMode] = currentLevel;
		if(scoreNum > maxScore[gameMode]) maxScore[gameMode] = scoreNum;
    }
	
	/**
	 * Zeroes the grid, then gives each cell chosen in `mapIndex` a random kind in
	 * `1..GameData.MapKind[currentLevel]`; for example, cell 9 becomes row 2, column 1. Above
	 * level 6 all 16 cells get a kind from 1 to 5. `nextInt` throws `IllegalArgumentException` if
	 * the kind count is not positive.
	 */
	public void initMap() {
		// 初始化地图进入的图像
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++)
				mMapIndex[i][j] = 0;
		}
		// 地图不全为图
		if (currentLevel <= 6) {
			for (int i = 0; i < mapIndex.size(); i++) {
					int x = mapIndex.get(i) / 4;
					int y = mapIndex.get(i) % 4;
					// 赋值
					mMapIndex[x][y] = rdm.nextInt(GameData.MapKind[currentLevel]) + 1;
			}
		} else {
			for (int i = 0; i < 4; i++)
				for (int j = 0; j < 4; j++) {
					mMapIndex[i][j] = rdm.nextInt(5) + 1;
				}
		}
	}
	
	/**
	 * Reads four ints: music volume, effect volume, tip flag, sound flag. A missing file keeps the
	 * defaults, and flag values other than 0 or 1 leave the flag unchanged.
	 */
	public void loadSoundData() {
		byte[] temp = FileTool.ReadFile(context, soundName);
		if (temp == null) {
			return;
		}
		int index = 0;
		soundBg = MyTools.byteToInt(temp, index);
		index += 4;
		soundEf = MyTools.byteToInt(temp, index);
		index += 4;

		int myInfo = MyTools.byteToInt(temp, index);
		if (myInfo == 1) {
			tipFlag = true;
		} else if (myInfo == 0) {
			tipFlag = false;
		}
		index += 4;
		myInfo = MyTools.byteToInt(temp, index);
		if (myInfo == 1) {
			soundGate = true;
		} else if (myInfo == 0) {
			soundGate = false;
		}
	}

	/**
	 * Writes the same four ints in the order `loadSoundData` reads them, filling 16 bytes.
	 */
	public void saveSoundData() {
		byte[] buf = new byte[16];
		int index = 0;
		MyTools.intTobyte(buf, soundBg, index);
		index += 4;
		MyTools.intTobyte(buf, soundEf, index);
		index += 4;
		int myInfo = 1;
		if (tipFlag == true) {
			myInfo = 1;
		} else {
			myInfo = 0;
		}
		MyTools.intTobyte(buf, myInfo, index);
		index += 4;
		if (soundGate == true) {
			myInfo = 1;
		} else {
			myInfo = 0;
		}
		MyTools.intTobyte(buf, myInfo, index);

		FileTool.WriteFile(context, buf, false, soundName);
	}
	
	/**
	 * Layout: 25 achievement flags, 3 mode flags, 3 best scores, 3 best levels, read in exactly
	 * the order `saveAchievementData` writes them; a missing file leaves everything as
	 * initialised.
	 */
	public void loadAchievementData()
	{
		byte[] temp = FileTool.ReadFile(context, dataNameachievement);
		if (temp == null) {
			return;
		}
		int index = 0;
		for(int i = 0; i < 25; i++)
		{
			int myInfo = MyTools.byteToInt(temp, index);
			if (myInfo == 1) {
				achievement[i] = true;
			} else if (myInfo == 0) {
				achievement[i] = false;
			}
			index += 4;
		}
		
		for(int i = 0; i < 3; i++)
		{
			int myInfo = MyTools.byteToInt(temp, index);
			if (myInfo == 1) {
				achievementData[i] = true;
			} else if (myInfo == 0) {
				achievementData[i] = false;
			}
			index += 4;
		}
		
		for(int i = 0; i < 3; i++)
		{
			maxScore[i] = MyTools.byteToInt(temp, index);
			index += 4;
		}
		
		for(int i = 0; i < 3; i++)
		{
			maxLevel[i] = MyTools.byteToInt(temp, index);
			index += 4;
		}
	}
	
	public void saveAchievementData()
	{
		// Every save unlocks index 17, without raising `newAchievement`.
		if(!achievement[17]) achievement[17] = true;
		// 34 ints of 4 bytes each, 136 bytes in total.
		byte[] buf = new byte[25*4 + 3*4 + 3*4 + 3*4];
		int index = 0;
		for(int i = 0; i < 25; i++)
		{
			if(achievement[i])
				MyTools.intTobyte(buf, 1, index);
			else
				MyTools.intTobyte(buf, 0, index);
			index += 4;
		}
		
		for(int i = 0; i < 3; i++)
		{
			if(achievementData[i])
				MyTools.intTobyte(buf, 1, index);
			else
				MyTools.intTobyte(buf, 0, index);
			index += 4;
		}
		
		for(int i = 0; i < 3; i++)
		{
			MyTools.intTobyte(buf, maxScore[i], index);
			index += 4;
		}
		
		for(int i = 0; i < 3; i++)
		{
			MyTools.intTobyte(buf, maxLevel[i], index);
			index += 4;
		}
		
		FileTool.WriteFile(context, buf, false, dataNameachievement);
	}
	
	/**
	 * Only the presence of each file is checked, and a flag is only ever set true here, never
	 * cleared.
	 */
	public void checkLoadData()
	{
		byte[] temp = FileTool.ReadFile(context, dataNamelife);
		if(temp != null)  loadFlag[0] = true;
		
		temp = FileTool.ReadFile(context, dataNameprop);
		if(temp != null)  loadFlag[1] = true;
		
		temp = FileTool.ReadFile(context, dataNamepoint);
		if(temp != null)  loadFlag[2] = true;
	}
	
	//记录需要保存的游戏数据
	public void updateLoadData()
	{
		loadData[0] = currentLevel;
		loadData[1] = life;
		loadData[2] = scoreNum;
		loadData[3] = scoreNeed;
		loadData[4] = mallet_Prop_Count;
		loadData[5] = gun_Prop_Count;
		loadData[6] = missile_Prop_Count;
		loadData[7] = bomb_Prop_Count;
	}
	
	//读取游戏数据
	public void loadGameData(int gamemode) {
		byte[] temp=null;
		if(gamemode == 0)
		temp = FileTool.ReadFile(context, dataNamelife);
		else if(gamemode == 1)
		temp = FileTool.ReadFile(context, dataNameprop);	
    	else if(gamemode == 2)
		temp = FileTool.ReadFile(context, dataNamepoint);		
		if (temp == null) {
			return;
		}
			
		int index = 0; 
		currentLevel = MyTools.byteToInt(temp, index);
		loadData[0] = currentLevel;
		index += 4;
		
		life = MyTools.byteToInt(temp, index);
		loadData[1] = life;
		index += 4;
		
		scoreNum = MyTools.byteToInt(temp, index);
		loadData[2] = scoreNum;
		index += 4;
		
		scoreNeed = MyTools.byteToInt(temp, index);
		loadData[3] = scoreNeed;
		index += 4;
		
		mallet_Prop_Count = MyTools.byteToInt(temp, index);
		loadData[4] = mallet_Prop_Count;
		index += 4;
		
		gun_Prop_Count = MyTools.byteToInt(temp, index);
		loadData[5] = gun_Prop_Count;
		index += 4;
		
		missile_Prop_Count = MyTools.byteToInt(temp, index);
		loadData[6] = missile_Prop_Count;
		index += 4;
		
		bomb_Prop_Count = MyTools.byteToInt(temp, index);
		loadData[7] = bomb_Prop_Count;
		index += 4;
		
		if(currentLevel <= 4)
		{  
			mapIndex.clear();
			int count = GameData.MapCount[currentLevel];
			for (int i = 0; i < count; i++) {
				int ran = rdm.nextInt(16);
				// 与已有地图块重复时重新取值并从头检查
				for (int j = 0; j < mapIndex.size(); j++) {
					if (ran == mapIndex.get(j))  
					{
						ran = rdm.nextInt(16);
						j = -1;
					}
				}
				mapIndex.add(ran);
			}
		}
		//使之布满一整个4*4的Map
		else if(currentLevel <= 6)
		{
			mapIndex.clear();
			// 0~15
			for (int i = 0; i < 16; i++) {
				mapIndex.add(i);
			}
		}
		if (gameMode == 0) {
			double n = Math.pow(1.1F, currentLevel - 1);
			updateCount = (int) (2 * n) - (int) n;
			updateTime = 1000 / n;
			standTime = (1.5 + Math.cos(0.314F * currentLevel)) * 1000;
		} else if (gameMode == 1) {
			double n = Math.pow(1.083F, currentLevel - 1);
			updateCount = (int) (2 * n) - (int) n;
			updateTime = 1000 / n;
			standTime = (1.5 + Math.cos(0.314F * currentLevel)) * 1000;
		} else if (gameMode == 2) {
			double n = Math.pow(1.083F, currentLevel - 1);
			updateCount = (int) (2 * n) - (int) n;
			updateTime = 1000 / n;
			standTime = (1.5 + Math.cos(0.314F * currentLevel)) * 1000;
		}
		initMap();
	}
	
	//保存游戏数据
	public void saveGameData(int gamemode)
	{  
		// Eight 4-byte ints from `loadData`, not from the live fields; a `gamemode` outside 0 to 2
		// writes nothing.
		byte[] buf = new byte[8*4];
		int index = 0;
		
		MyTools.intTobyte(buf, loadData[0], index);
		index += 4;
		MyTools.intTobyte(buf, loadData[1], index);
		index += 4;
		MyTools.intTobyte(buf, loadData[2], index);
		index += 4;
		MyTools.intTobyte(buf, loadData[3], index);
		index += 4;
		MyTools.intTobyte(buf, loadData[4], index);
		index += 4;
		MyTools.intTobyte(buf, loadData[5], index);
		index += 4;
		MyTools.intTobyte(buf, loadData[6], index);
		index += 4;
		MyTools.intTobyte(buf, loadData[7], index);

		if(gamemode == 0)
		FileTool.WriteFile(context, buf, false, dataNamelife);
		else if(gamemode == 1)
		FileTool.WriteFile(context, buf, false, dataNameprop);
		else if(gamemode == 2)
		FileTool.WriteFile(context, buf, false, dataNamepoint);	
	}

	//绘制数字
	public void drawNum(Canvas c, Bitmap be, int x, int y, int score) {
		int w = be.getWidth()/10;
		int h = be.getHeight();
		Rect re1 = new Rect();
		Rect re2 = new Rect();
		// 分数算位数
		int i = 1, j = 1;
		if (score < 0) {
			score = Math.abs(score);
		}
		while (score >= j * 10) {
			j = j * 10;
			i++;
		}
		x = x-i*w/2;
		while (i > 0) {
			re2.left = x + (i - 1) * w;
			re2.top = y;
			re2.right = re2.left + w;
			re2.bottom = re2.top + h;
			re1.left = w * (score % 10);
			re1.top = 0;
			re1.right = re1.left + w;
			re1.bottom = h;
			c.drawBitmap(be, re1, re2, null);
			score /= 10;
			i--;
		}
	}
   
	/**
	 * Scales the whole bitmap by `fac` into a new copy and treats it as two frames side by side.
	 * It draws frame `i` (0 or 1) centred on the screen, then recycles the copy, so a new bitmap
	 * is allocated on every call.
	 */
	public void drawScaleBmp(Canvas c, Bitmap bmp, float fac, int i) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();

    	//缩放比例
    	Matrix matrix = new Matrix();
         matrix.postScale(fac, fac);   
        //得到新的图片     
        Bitmap newbmp = Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, true);
        w = newbmp.getWidth()/2;
        h = newbmp.getHeight()  ;
        Rect srcRe = new Rect() ;
        Rect destRe = new Rect() ;
        // 贴图位置
		srcRe.left = i * w; 
		srcRe.top = 0;
		srcRe.right = srcRe.left + w;
		srcRe.bottom = h;

		// 绘制位置
		destRe.left = (GameData.Screen_Width - w) >> 1;
		destRe.top = (GameData.Screen_Height - h) >> 1;
		destRe.right = destRe.left + w;
		destRe.bottom = destRe.top + h; 
		c.drawBitmap(newbmp, srcRe, destRe, null);
		cleanBmp(newbmp);
		System.gc();
	}
	
	//根据Drawable,类型获取对应的Bitmap
	private Bitmap loadBitmap(Drawable d,int width, int height,
			Resources res,boolean type) {
		Bitmap b;
		if(type)
		{
			b = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
		}
		else {
			b = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_4444);
		}
		Canvas c = new Canvas(b);
		d.setBounds(0, 0, width, height);
		d.draw(c);
		return b;
	}
	 
	
	//工具函数，从map中取图像，没有的按全屏大小加载
	public Bitmap loadBitmap(int key) {
		Bitmap resultImg = null;
		if (!map.containsKey(key)) {
			resultImg = loadBitmap(context.getResources().getDrawable(
					key), GameData.Screen_Width, GameData.Screen_Height,context.getResources(),true);
		} else {
			resultImg = map.get(key);
		}
		return resultImg;
	}
	
	//调用图像的recycle()函数，回收这个图像
	public void cleanBmp(Bitmap myBmp) {
		if (myBmp != null) {
			myBmp.recycle();
		}
	}
	
	//清除map，调用清除bitmap()函数
	public void releaseRes()
	{
		cleanBmp(mBg);
		cleanBmp(mBg2);
		cleanBmp(mBg3);

		map.clear();
		System.gc();
	}
	
	//加载资源	
	public void loadRes() {
	   this.releaseRes();
	   //按比例获取
	   float Ratio_Width = (float)GameData.Screen_Width/480;
	   float Ratio_Height = (float)GameData.Screen_Height/854;	
	   
	   Resources res = context.getResources();

	   map.put(R.drawable.con_orna, loadBitmap(res.getDrawable(R.drawable.con_orna),
				(int) (720 * Ratio_Width), (int) (120 * Ratio_Height), res,true));
	   
	   map.put(R.drawable.con_pro, loadBitmap(res.getDrawable(R.drawable.con_pro),
				(int) (720 * Ratio_Width), (int) (120 * Ratio_Height), res,true));
				
	   map.put(R.drawable.con_fig, loadBitmap(res.getDrawable(R.drawable.con_fig),
				(int) (840 * Ratio_Width), (int) (120 * Ratio_Width), res,true));
	   map.put(R.drawable.con_figice, loadBitmap(res.getDrawable(R.drawable.con_figice),
				(int) (840 * Ratio_Width), (int) (120 * Ratio_Width), res,true));
	   map.put(R.drawable.levelnum, loadBitmap(res.getDrawable(R.drawable.levelnum),
				(int) (120 * Ratio_Width), (int) (18 * Ratio_Height), res,true));
	   map.put(R.drawable.con_vis, loadBitmap(res.getDrawable(R.drawable.con_vis),
				(int) (480 * Ratio_Width), (int) (254 * Ratio_Height), res,true));
	   map.put(R.drawable.con_weapon1, loadBitmap(res.getDrawable(R.drawable.con_weapon1),
				(int) (480 * Ratio_Width), (int) (130 * Ratio_Height), res,false));
	   map.put(R.drawable.con_weapon2, loadBitmap(res.getDrawable(R.drawable.con_weapon2),
				(int) (480 * Ratio_Width), (int) (130 * Ratio_Height), res,false));
	   map.put(R.drawable.con_weapon, loadBitmap(res.getDrawable(R.drawable.con_weapon),
				(int) (480 * Ratio_Width), (int) (130 * Ratio_Height), res,false));
	   map.put(R.drawable.con_arti, loadBitmap(res.getDrawable(R.drawable.con_arti),
				(int) (1320 * Ratio_Width), (int) (120 * Ratio_Height), res,false));
	   map.put(R.drawable.con_equip, loadBitmap(res.getDrawable(R.drawable.con_equip),
				(int) (360 * Ratio_Width), (int) (130 * Ratio_Width), res,false));
	   map.put(R.drawable.menu_bu, loadBitmap(res.getDrawable(R.drawable.menu_bu),
				(int) (724 * Ratio_Width), (int) (232 * Ratio_Height), res,true));
	   map.put(R.drawable.selected, loadBitmap(res.getDrawable(R.drawable.selected),
				(int) (240 * Ratio_Width), (int) (73 * Ratio_Height), res,false));
	   map.put(R.drawable.mode02, loadBitmap(res.getDrawable(R.drawable.mode02),
				(int) (371 * Ratio_Width), (int) (76 * Ratio_Height), res,false));
	   map.put(R.drawable.right, loadBitmap(res.getDrawable(R.drawable.right),
				(int) (37 * Ratio_Width), (int) (34 * Ratio_Height), res,false));
	   map.put(R.drawable.title, loadBitmap(res.getDrawable(R.drawable.title),
				(int) (1434 * Ratio_Width), (int) (62 * Ratio_Height), res,false));
	   map.put(R.drawable.start, loadBitmap(res.getDrawable(R.drawable.start),
				(int) (466 * Ratio_Width), (int) (195 * Ratio_Height), res,true));
	   map.put(R.drawable.achievement1, loadBitmap(res.getDrawable(R.drawable.achievement1),
				(int) (80 * Ratio_Width), (int) (2550 * Ratio_Height), res,false));
	   map.put(R.drawable.kick, loadBitmap(res.getDrawable(R.drawable.kick),
				(int) (500 * Ratio_Width), (int) (100 * Ratio_Height), res,false));
	   map.put(R.drawable.move, loadBitmap(res.getDrawable(R.drawable.move),
				(int) (19 * Ratio_Width), (int) (19 * Ratio_Height), res,false));
	   map.put(R.drawable.bomb, loadBitmap(res.getDrawable(R.drawable.bomb),
				(int) (1320 * Ratio_Width), (int) (120 * Ratio_Height), res,false));
	   map.put(R.drawable.iced, loadBitmap(res.getDrawable(R.drawable.iced),
				(int) (120 * Ratio_Width), (int) (120 * Ratio_Height), res,false));
	   map.put(R.drawable.gu, loadBitmap(res.getDrawable(R.drawable.gu),
				(int)  (115 * Ratio_Width), (int) (132 * Ratio_Height), res,false));
	   map.put(R.drawable.numb, loadBitmap(res.getDrawable(R.drawable.numb),
				(int)  (360 * Ratio_Width), (int)(50 * Ratio_Height), res,false));
	   map.put(R.drawable.nums, loadBitmap(res.getDrawable(R.drawable.nums),
				(int)  (240 * Ratio_Width), (int)(30 * Ratio_Height), res,false));
	   map.put(R.drawable.show1, loadBitmap(res.getDrawable(R.drawable.show1),
				(int)  (480 * Ratio_Width), (int)(150 * Ratio_Height), res,false));
	   map.put(R.drawable.show2, loadBitmap(res.getDrawable(R.drawable.show2),
				(int)  (480 * Ratio_Width), (int)(150 * Ratio_Height), res,false));
	   map.put(R.drawable.pause, loadBitmap(res.getDrawable(R.drawable.pause),
				(int)  (300 * Ratio_Width), (int)(319 * Ratio_Height), res,false));
	   map.put(R.drawable.paused, loadBitmap(res.getDrawable(R.drawable.paused),
				(int)  (300 * Ratio_Width), (int)(319 * Ratio_Height), res,false));
	   map.put(R.drawable.shifou, loadBitmap(res.getDrawable(R.drawable.shifou),
				(int)  (300 * Ratio_Width), (int)(245 * Ratio_Height), res,false));
	   map.put(R.drawable.version, loadBitmap(res.getDrawable(R.drawable.version),
				(int)  (300 * Ratio_Width), (int)(245 * Ratio_Height), res,false));
	   map.put(R.drawable.yesorno, loadBitmap(res.getDrawable(R.drawable.yesorno),
				(int)  (300 * Ratio_Width), (int)(83 * Ratio_Height), res,false));
	   map.put(R.drawable.remove, loadBitmap(res.getDrawable(R.drawable.remove),
				(int)  (300 * Ratio_Width), (int)(50 * Ratio_Height), res,false));
	   map.put(R.drawable.num, loadBitmap(res.getDrawable(R.drawable.num),
				(int)  (240 * Ratio_Width), (int)(30 * Ratio_Height), res,false));
	   map.put(R.drawable.go, loadBitmap(res.getDrawable(R.drawable.go),
				(int)  (700 * Ratio_Width), (int)(110 * Ratio_Height), res,false));
	   map.put(R.drawable.soundon, loadBitmap(res.getDrawable(R.drawable.soundon),
				(int)  (110 * Ratio_Width), (int)(93 * Ratio_Height), res,false));
	   map.put(R.drawable.soundoff, loadBitmap(res.getDrawable(R.drawable.soundoff),
				(int)  (110 * Ratio_Width), (int)(93 * Ratio_Height), res,false));
	   map.put(R.drawable.score, loadBitmap(res.getDrawable(R.drawable.score),
				(int)  (120 * Ratio_Width), (int)(390 * Ratio_Width), res,false));
	   
	   map.put(R.drawable.heart, loadBitmap(res.getDrawable(R.drawable.heart),
				(int)  (91 * Ratio_Width), (int)(73 * Ratio_Width), res,false));
	   map.put(R.drawable.double1, loadBitmap(res.getDrawable(R.drawable.double1),
				(int)  (100 * Ratio_Width), (int)(37 * Ratio_Width), res,true));
	   // Sounds are preloaded here so later `Play` calls, such as those in `summarize()`, find
	   // them loaded.
	   kickZombie.soundPools.LoadRes(context, R.raw.money); 
	   kickZombie.soundPools.LoadRes(context, R.raw.victory); 
	   kickZombie.soundPools.LoadRes(context, R.raw.failed); 
	   kickZombie.soundPools.LoadRes(context, R.raw.a0); 
	   kickZombie.soundPools.LoadRes(context, R.raw.a1); 
	   kickZombie.soundPools.LoadRes(context, R.raw.a2); 
	   kickZombie.soundPools.LoadRes(context, R.raw.a3); 
	   kickZombie.soundPools.LoadRes(context, R.raw.p0); 
	   kickZombie.soundPools.LoadRes(context, R.raw.p1); 
	   kickZombie.soundPools.LoadRes(context, R.raw.p2); 
	   kickZombie.soundPools.LoadRes(context, R.raw.p3); 
	   kickZombie.soundPools.LoadRes(context, R.raw.ready); 
	   kickZombie.soundPools.LoadRes(context, R.raw.go); 
	   kickZombie.soundPools.LoadRes(context, R.raw.people); 
	   kickZombie.soundPools.LoadRes(context, R.raw.pzombie);
    }
	
	/**
	 * Recycles the old main background, then loads one for states 0, 1, 4, 8, 9 and 10; for other
	 * states no case matches and `mBg` is left as is. `initBg2()` is always chained after it.
	 */
	public void initBg() {
		cleanBmp(mBg);
		System.gc();
		switch (gameState) {
		case 0:
			mBg = loadBitmap(R.drawable.logo);
			break;
		case 1:
			mBg = loadBitmap(R.drawable.menu_bj);
			break;
		case 4: 
		case 8: 
		case 9: 
		case 10:  
			mBg = loadBitmap(R.drawable.halt);
			break;
		}
		initBg2();
	}

	/**
	 * `mBg2` is full-screen and `mBg3` is a panel scaled from its 480x854 design size. Multiplying
	 * before dividing keeps precision: the help panel on 720x1280 is 450x2081. Both old bitmaps
	 * are recycled first, even in states that load nothing new.
	 */
	public void initBg2() {
		cleanBmp(mBg2);
		cleanBmp(mBg3);
		System.gc();
		if (gameState == 5) {
			mBg2 = loadBitmap(R.drawable.menu_bj2);
			mBg3 = loadBitmap(context.getResources().getDrawable(R.drawable.help),
					GameData.Screen_Width*300/480,GameData.Screen_Height*1389/854, context.getResources(),false);
		}
		else if(gameState==9){
			mBg2 = loadBitmap(R.drawable.menu_bj2);
			mBg3 = loadBitmap(context.getResources().getDrawable(R.drawable.achievement),
					GameData.Screen_Width*300/480,GameData.Screen_Height*2550/854, context.getResources(),false);
		}  
		else if (gameState == 2) {
			mBg2 = loadBitmap(R.drawable.menu_bj2);
			mBg3 = loadBitmap(context.getResources().getDrawable(R.drawable.mode),
					GameData.Screen_Width*240/480,GameData.Screen_Height*219/854, context.getResources(),false);
		}
		else if(gameState==4){
			mBg2 = loadBitmap(R.drawable.menu_bj2);
			mBg3 = loadBitmap(context.getResources().getDrawable(R.drawable.option),
					GameData.Screen_Width*265/480,GameData.Screen_Height*289/854, context.getResources(),false);
				
		}
		else if(gameState==7){
			mBg2 = loadBitmap(R.drawable.menu_bj2);
			mBg3 = loadBitmap(context.getResources().getDrawable(R.drawable.scorebg),
					GameData.Screen_Width*286/480,GameData.Screen_Height*234/854, context.getResources(),false);
			
		}
		else if(gameState==10){
			// The tip image is chosen by level; levels with no listed tip assign no new `mBg3`.
			mBg2 = loadBitmap(R.drawable.menu_bj2);
			if(currentLevel==6)mBg3 = loadBitmap(context.getResources().getDrawable(R.drawable.tip01),
					GameData.Screen_Width*300/480,GameData.Screen_Height*352/854, context.getResources(),false);
			if(currentLevel==1)mBg3 = loadBitmap(context.getResources().getDrawable(R.drawable.tip02),
					GameData.Screen_Width*300/480,GameData.Screen_Height*352/854, context.getResources(),false);
			if(currentLevel==4)mBg3 = loadBitmap(context.getResources().getDrawable(R.drawable.tip03),
					GameData.Screen_Width*300/480,GameData.Screen_Height*352/854, context.getResources(),false);
			if(currentLevel==8)mBg3 = loadBitmap(context.getResources().getDrawable(R.drawable.tip04),
					GameData.Screen_Width*300/480,GameData.Screen_Height*352/854, context.getResources(),false);
			if(currentLevel==13)mBg3 = loadBitmap(context.getResources().getDrawable(R.drawable.tip05),
					GameData.Screen_Width*300/480,GameData.Screen_Height*352/854, context.getResources(),false);
			if(currentLevel==2)mBg3 = loadBitmap(context.getResources().getDrawable(R.drawable.tip06),
					GameData.Screen_Width*300/480,GameData.Screen_Height*352/854, context.getResources(),false);
			if(currentLevel==3)mBg3 = loadBitmap(context.getResources().getDrawable(R.drawable.tip07),
					GameData.Screen_Width*300/480,GameData.Screen_Height*352/854, context.getResources(),false);
			if(currentLevel==5)mBg3 = loadBitmap(context.getResources().getDrawable(R.drawable.tip08),
					GameData.Screen_Width*300/480,GameData.Screen_Height*352/854, context.getResources(),false);
			if(currentLevel==7)mBg3 = loadBitmap(context.getResources().getDrawable(R.drawable.tip09),
					GameData.Screen_Width*300/480,GameData.Screen_Height*352/854, context.getResources(),false);
			if(currentLevel==9)mBg3 = loadBitmap(context.getResources().getDrawable(R.drawable.tip10),
					GameData.Screen_Width*300/480,GameData.Screen_Height*352/854, context.getResources(),false);
			if(currentLevel==10)mBg3 = loadBitmap(context.getResources().getDrawable(R.drawable.tip11),
					GameData.Screen_Width*300/480,GameData.Screen_Height*352/854, context.getResources(),false);
			if(currentLevel==14)mBg3 = loadBitmap(context.getResources().getDrawable(R.drawable.tip12),
					GameData.Screen_Width*300/480,GameData.Screen_Height*352/854, context.getResources(),false);
			if(currentLevel==11)mBg3 = loadBitmap(context.getResources().getDrawable(R.drawable.tip13),
					GameData.Screen_Width*300/480,GameData.Screen_Height*352/854, context.getResources(),false);
		}
		else if (gameState == 8) {
			if (successFlag) {
				mBg2 = loadBitmap(R.drawable.welldone);
			} else if (failFlag) {
				mBg2 = loadBitmap(R.drawable.gameover);
			}

			if (gameMode == 0 || gameMode == 1) {
				if (lifeCount > 0) {
					mBg3 = loadBitmap(context.getResources().getDrawable(R.drawable.info_life_add),
							GameData.Screen_Width*348/480,GameData.Screen_Height*311/854, context.getResources(),false);
				} else if (lifeCount < 0) {
					mBg3 = loadBitmap(context.getResources().getDrawable(R.drawable.info_life_dec),
							GameData.Screen_Width*348/480,GameData.Screen_Height*311/854, context.getResources(),false);
				} else
					mBg3 = loadBitmap(context.getResources().getDrawable(R.drawable.info_prop),
							GameData.Screen_Width*348/480,GameData.Screen_Height*311/854, context.getResources(),false);
			} else if (gameMode == 2) {
				mBg3 = loadBitmap(context.getResources().getDrawable(R.drawable.info_point),
						GameData.Screen_Width*348/480,GameData.Screen_Height*311/854, context.getResources(),false);
			}
		}
	}
	/**
	 * Recycles only the three backgrounds; the bitmaps cached by `loadRes()` stay usable.
	 */
	public void releaseBg() {
		cleanBmp(mBg);
		cleanBmp(mBg2);
		cleanBmp(mBg3);
		System.gc();
	}  
}
