/*
 * Checks ResManager's rules more directly. Calling init and updateLevelData covers the level
 * tables, and settle around summarize covers end-of-round lives and wins. Short played stretches
 * cover waves, escapes, blood and crits, missiles, and the timed magnet and ice. Played stretches
 * freeze the regular spawn with a huge updateTime, and rdm is seeded where a roll decides the
 * result.
 */
package com.cn.zenvatra.KickZombie.lite.zh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The rules a round rests on: levels, spawning, hits, timed effects, and the settling at its end. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulesTest {

	final Game game = Game.launch();
	final ResManager res = game.res;

	/**
	 * Counts the sprites in the list that are not dead.
	 */
	private int live() {
		int n = 0;
		for (Sprite sprite : game.sprites()) {
			n += sprite.isDead() ? 0 : 1;
		}
		return n;
	}

	@Test
	public void levelsOpenMoreHolesAndRaiseThePointTarget() {
		res.gameMode = 2;
		res.init();
		// Holes follow MapCount, then the full board of 16 from level 5. The target grows by 110,
		// 130, 150, 170 and 200. Each tile must stay within 0 to MapKind[level], its nonzero tiles
		// must match the hole count, and loadData[0] must hold the level.
		int[] holes = {4, 6, 8, 12, 16, 16};
		int[] target = {100, 210, 340, 490, 660, 860};
		for (int level = 1; level <= 6; level++) {
			assertEquals(level, res.currentLevel);
			assertEquals(holes[level - 1], new HashSet<Integer>(res.mapIndex).size());
			assertEquals(target[level - 1], res.scoreNeed);
			int open = 0;
			for (int[] row : res.mMapIndex) {
				for (int tile : row) {
					assertTrue(tile >= 0 && tile <= GameData.MapKind[level]);
					open += tile > 0 ? 1 : 0;
				}
			}
			assertEquals(holes[level - 1], open);
			assertEquals(level, res.loadData[0]);
			res.updateLevelData();
		}
		// A further init after six level-ups should give updateCount 1, updateTime 1000, and
		// standTime within 1 of 2451.
		res.init();
		assertEquals(1, res.updateCount);
		assertEquals(1000, res.updateTime, 0);
		assertEquals(2451, res.standTime, 1);
	}

	@Test
	public void wavesComeOnTicks11And21AndTheRegularSpawnPausesAroundThem() {
		game.startRound(0);
		// Level 7 with updateCount 3, no update delay and seed 1. Tick 9 comes after the
		// one-second sleep; at 10 no sprite may appear before the wave.
		res.currentLevel = 7;
		res.updateTime = 0;
		res.updateCount = 3;
		res.rdm.setSeed(1);
		res.useTime = 8;
		Game.sleep(1000);
		game.frames(5);
		assertEquals(9, res.useTime);
		res.useTime = 10;
		game.frames(5);
		assertEquals(0, live());

		res.useTime = 20;
		Game.sleep(1000);
		game.frames(5);
		assertEquals(21, res.useTime);
		// The tick to 21 brings a wave of 3. At 22 the regular spawn resumes and adds a fourth.
		assertEquals(3, live());
		res.useTime = 22;
		game.frame();
		assertEquals(4, live());
	}

	@Test
	public void anEscapingZombieCostsItsPointsWhileAPersonLeavesFree() {
		game.startRound(0);
		// New spawns are frozen and a zero stand time lets risen sprites sink at once. Starting at
		// 3 points is below ScoreReduce[1] = 5, so the escape floors the score at 0. Only the
		// zombie counts in escapeCount.
		res.updateTime = 1e9;
		res.standTime = 0;
		res.score = 3;
		Sprite zombie = game.rise(0, 1, 0, 0);
		Sprite person = game.rise(1, 5, 0, 0);
		Game.sleep(600);
		game.frames(2);
		Game.sleep(600);
		game.frame();
		assertTrue(zombie.isDead());
		assertTrue(person.isDead());
		assertEquals(1, res.escapeCount);
		assertEquals(0, res.score);
		game.frame();
	}

	@Test
	public void bloodEquipmentCritsAndMissilesInTheScoredModes() {
		game.startRound(1);
		res.currentLevel = 14;
		// Equipment 2 adds EquipAbility[2] = 2 blood and the fist takes 1 a hit, with seed 0
		// giving no crit. Hit 1 scores nothing, hit 2 strips the armour for +20, and hit 3 kills
		// for +10.
		Sprite zombie = game.rise(0, 1, 2, 0);
		res.rdm.setSeed(0);
		game.tapHole(0);
		assertEquals(0, res.score);
		res.rdm.setSeed(0);
		game.tapHole(0);
		assertEquals(GameData.EquipScore[2], res.score);
		res.rdm.setSeed(0);
		game.tapHole(0);
		assertEquals(GameData.EquipScore[2] + GameData.ScoreAdd[1], res.score);
		assertEquals(1, res.killCount);
		game.draw();
		assertTrue(zombie.isDead());

		// A fist crit takes two blood: the armoured zombie dies with the "double" label.
		res.score = 0;
		game.rise(1, 1, 1, 0);
		// Seed 13 makes the fist crit for WeaponCritAbility[0] = 2. That takes armour 1 and the
		// body in one hit: +10 + 10 and one "double" label.
		res.rdm.setSeed(13);
		game.tapHole(1);
		assertEquals(1, res.count);
		assertEquals(GameData.ScoreAdd[1] + GameData.EquipScore[1], res.score);
		int doubles = 0;
		Score label = null;
		for (Score score : game.renderer.mScoreNum.scores) {
			doubles += score.mDoubleFlag ? 1 : 0;
			label = score.mDoubleFlag ? score : label;
		}
		assertEquals(1, doubles);
		// Its fresh slot draws no score beside it, so it rises 5 px a frame and clears at -50.
		game.draw();
		assertEquals(-5, label.offy);

		res.missile_Prop_Count = 3;
		// Weapon 3 is the missile. One is used on a type-4 zombie in full armour, which needs 11
		// drawn frames to die. By then the double label has run out.
		res.current_Use_Prop = 3;
		zombie = game.rise(2, 4, 3, 0);
		game.tapHole(2);
		assertEquals(2, res.missile_Prop_Count);
		for (int i = 0; i < 11; i++) {
			assertFalse(zombie.isDead());
			game.draw();
		}
		assertTrue(zombie.isDead());
		assertFalse(label.visible || label.mDoubleFlag);
	}

	@Test
	public void magnetStripsArmourAndIceHoldsZombiesUpForSixTicks() {
		game.startRound(1);
		res.currentLevel = 14;
		res.updateTime = 1e9;
		res.standTime = 0;
		Sprite zombie = game.rise(0, 1, 3, 0);
		// The magnet strips the armour within two frames. Ice keeps the zombie up past its zero
		// stand time.
		res.removeFlag = true;
		res.icedFlag = true;
		Game.sleep(600);
		game.frames(2);
		assertEquals(0, (int) Game.get(zombie, "mWithEquip"));
		Game.sleep(600);
		game.frame();
		assertFalse(zombie.isDead());

		// From 4, one tick leaves both effects on and the next turns both off.
		res.removeTime = 4;
		res.icedTime = 4;
		Game.sleep(1000);
		game.frame();
		assertTrue(res.removeFlag && res.icedFlag);
		Game.sleep(1000);
		game.frame();
		assertFalse(res.removeFlag || res.icedFlag);
	}

	/**
	 * Sets every input summarize reads and clears both result flags, so each case starts alike.
	 */
	private void settle(int mode, int level, int life, int escapes, int score) {
		res.gameMode = mode;
		res.currentLevel = level;
		res.life = life;
		res.escapeCount = escapes;
		res.lifeCount = 0;
		res.score = score;
		res.scoreNum = 0;
		res.successFlag = false;
		res.failFlag = false;
		res.summarize();
	}

	@Test
	public void livesAreSettledByEscapesInTheEndlessAndTimedModes() {
		int[][] cases = {
			// level, escapes, life after, lifeCount
			{3, 0, 4, 1}, {3, 1, 2, -1}, {10, 9, 2, -1}, {11, 4, 3, 0}, {11, 5, 2, -1},
			{11, 15, 1, -2}, {11, 25, 0, -3}, {11, 35, 0, -4}
		};
		for (int[] c : cases) {
			// At level 3, no escapes gain a life (3 → 4) and one escape costs one. At level 11, 4
			// escapes cost nothing and then each further 10 cost one more, with life floored at 0.
			// In mode 2 life is untouched.
			settle(1, c[0], 3, c[1], 10);
			assertEquals("level " + c[0] + ", escapes " + c[1], c[2], res.life);
			assertEquals(c[3], res.lifeCount);
		}
		settle(2, 3, 3, 7, 10);
		assertEquals(3, res.life);
	}

	@Test
	public void theRoundIsWonOrLostByModeAndPointModeCountsTheProps() {
		// In mode 0, 10 points wins and 0 loses with a failure sound. In mode 1, one escape at
		// life 1 loses even with 50 points.
		settle(0, 1, 3, 0, 10);
		assertTrue(res.successFlag);
		assertEquals(8, res.gameState);
		settle(0, 1, 3, 0, 0);
		assertTrue(res.failFlag);
		assertTrue(game.soundPool().wasResourcePlayed(R.raw.failed));
		settle(1, 2, 1, 1, 50);
		assertTrue(res.failFlag);

		res.scoreNeed = 100;
		res.mallet_Prop_Count = 1;
		res.gun_Prop_Count = 1;
		res.bomb_Prop_Count = 5;
		settle(2, 1, 3, 0, 90);
		// Remaining props lift 90 to 98, still short of 100. A missile plus 30 effects in 40
		// touches gives 108, a win with touchRate 30 × 100 / 40 = 75.
		assertEquals(98, res.scoreNum);
		assertTrue(res.failFlag);
		res.missile_Prop_Count = 1;
		res.touchCount = 40;
		res.effectCount = 30;
		settle(2, 1, 3, 0, 90);
		assertEquals(108, res.scoreNum);
		assertTrue(res.successFlag);
		assertEquals(75, res.touchRate);
		assertEquals(108, res.maxScore[2]);

		// The summary of point mode lists the props; the others show a life lost instead.
		game.frame();
		assertEquals(Color.WHITE, game.pixel(230, 450));
		assertEquals(Color.parseColor("#9CB4CC"), game.pixel(283, 415));
		settle(0, 1, 3, 2, 10);
		game.frame();
		assertEquals(Color.parseColor("#CC9C9C"), game.pixel(230, 450));
		assertEquals(Color.WHITE, game.pixel(283, 415));
	}

	@Test
	public void backKeyInPlayAndOnTheSummaryClosesOrGoesToTheMenu() {
		game.startRound(0);
		game.back();
		// Back in play opens the exit dialog. Its right half closes it without the tap reaching a
		// sprite, and its left half goes to the menu.
		assertTrue(res.exitFlag);
		game.rise(5, 1, 0, 0);
		game.tap(315, 450);
		assertFalse(res.exitFlag);
		assertEquals(0, res.killCount);
		game.back();
		game.tap(165, 450);
		assertEquals(1, res.gameState);

		game.startRound(0);
		res.score = 10;
		game.finishRound();
		// On the summary, the same dialog closes back to the summary (8) or goes to the menu, and
		// never finishes the activity.
		game.back();
		game.tap(315, 450);
		assertFalse(res.exitFlag);
		assertEquals(8, res.gameState);
		game.back();
		game.tap(165, 450);
		assertEquals(1, res.gameState);
		assertFalse(game.activity.isFinishing());
	}
}
