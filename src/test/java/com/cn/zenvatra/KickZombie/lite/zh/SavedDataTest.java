/*
 * Tests that sound settings, achievements, best scores and levels, and each mode's saved game
 * outlive a quit or a fresh ResManager, and that defaults stand when nothing was saved. Each test
 * drives a launched Game by screen taps and frames, or sets ResManager fields and calls its save
 * methods directly, then reads values back from a second launch, a new ResManager or rendered
 * pixels.
 */
package com.cn.zenvatra.KickZombie.lite.zh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** What the game keeps between launches: sound settings, achievements, and a mode's saved game. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavedDataTest {

	@Test
	public void leavingSavesSoundAndAchievementsAndTheNextLaunchReadsThemBack() {
		Game first = Game.launch();
		// The dialog is captured at the first launch so the final assertion can check that the
		// second launch opens no newer alert dialog.
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		first.tap(440, 820);
		first.tap(318, 476);
		// The best score and level are set directly, not by play, so only the quit path can have
		// written them for the next launch to read.
		first.res.maxScore[2] = 120;
		first.res.maxLevel[2] = 3;
		first.quit();

		Game second = Game.launch();
		assertFalse(second.res.soundGate);
		assertEquals(-1, second.activity.sound.mResId);
		assertTrue(second.res.achievement[1]);
		assertEquals(120, second.res.maxScore[2]);
		assertEquals(3, second.res.maxLevel[2]);
		assertSame(notice, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void pauseSaveWritesTheModesGameThatContinueRestores() {
		Game game = Game.launch();
		game.startRound(1);
		game.res.score = 40;
		game.res.mallet_Prop_Count = 12;
		game.finishRound();
		game.tap(150, 620);
		game.readyGo();
		// The round started as 1 and then finished, so the restored game is expected to be at
		// level 2 with 4 lives.
		game.tapSlot(4);
		game.tap(240, 543);
		assertEquals(1, game.res.gameState);

		game.tap(350, 650);
		game.tap(240, 426);
		game.tap(300, 600);
		assertEquals(3, game.res.gameState);
		assertEquals(1, game.res.gameMode);
		assertEquals(2, game.res.currentLevel);
		assertEquals(4, game.res.life);
		assertEquals(40, game.res.scoreNum);
		assertEquals(12, game.res.mallet_Prop_Count);
		assertTrue(game.res.ready);
	}

	@Test
	public void withoutSavedFilesTheDefaultsStandAndTheModeSelectHasTheLoneStart() {
		Game game = Game.launch();
		ResManager res = game.res;
		assertNull(FileTool.ReadFile(game.activity, "life.dat"));
		assertEquals(50, res.soundBg);
		assertEquals(50, res.soundEf);
		assertTrue(res.tipFlag);
		assertTrue(res.soundGate);
		assertFalse(res.achievement[17]);
		res.currentLevel = 7;
		// With no saved file for mode 0, loading leaves the current level at the 7 set just
		// before.
		res.loadGameData(0);
		assertEquals(7, res.currentLevel);

		game.tap(350, 650);
		game.tap(240, 350);
		game.frames(60);
		int button = Color.parseColor("#0288D1");
		// The button colour at x 290 but not at x 140 shows that a single start button is drawn.
		assertEquals(button, game.pixel(290, 600));
		assertNotEquals(button, game.pixel(140, 600));
	}

	@Test
	public void savedFilesRoundTripThroughFileToolAsResManagerWritesThem() {
		Game game = Game.launch();
		ResManager res = game.res;
		res.soundBg = 33;
		res.soundEf = 77;
		res.tipFlag = false;
		res.soundGate = false;
		res.achievement[5] = true;
		res.achievementData[2] = true;
		res.maxScore[0] = 1234;
		res.maxScore[2] = 98765;
		res.maxLevel[1] = 30;
		res.maxLevel[2] = 7;
		res.loadData = new int[] {4, 2, 560, 540, 12, 5, 3, 1};
		res.saveSoundData();
		// Saving sound twice still gives a 16-byte file, so each save replaces the file rather
		// than appending to it.
		res.saveSoundData();
		res.saveAchievementData();
		res.saveGameData(2);
		assertEquals(16, FileTool.ReadFile(game.activity, "sound.dat").length);

		ResManager read = new ResManager(game.activity);
		assertEquals(33, read.soundBg);
		assertEquals(77, read.soundEf);
		assertFalse(read.tipFlag);
		assertFalse(read.soundGate);
		assertArrayEquals(res.achievement, read.achievement);
		// Entry 17 reads back true even though only entry 5 was set here.
		assertTrue(read.achievement[17]);
		assertArrayEquals(res.achievementData, read.achievementData);
		assertArrayEquals(res.maxScore, read.maxScore);
		assertArrayEquals(res.maxLevel, read.maxLevel);
		// Only mode 2 was saved, so only its flag is set.
		assertArrayEquals(new boolean[] {false, false, true}, read.loadFlag);

		read.gameMode = 2;
		read.loadGameData(2);
		assertArrayEquals(res.loadData, read.loadData);
		// The values come from loadData: level 4 from index 0, 540 from index 3, and 12 map
		// entries from index 4.
		assertEquals(4, read.currentLevel);
		assertEquals(540, read.scoreNeed);
		assertEquals(12, read.mapIndex.size());
	}
}
