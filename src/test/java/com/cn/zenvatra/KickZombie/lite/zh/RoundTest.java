/*
 * Plays rounds through Game. Rounds start with startRound or menu taps. rise forces a hole's
 * sprite to a chosen type, equipment and prop; tapHole and tapSlot hit and pick weapons. Real
 * sleeps plus frames let the one-second ticks of useTime pass. Where a random roll decides a hit,
 * res.rdm is reseeded first so the run repeats. Results are read from ResManager fields, score
 * labels, the sound pool and vibrator shadows, and drawn pixels.
 */
package com.cn.zenvatra.KickZombie.lite.zh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** A round as a player plays it, from ready/go to the summary. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundTest {

	final Game game = Game.launch();
	final ResManager res = game.res;

	/**
	 * Returns the visible label over the hole. It fails if none shows, so a hit that draws no
	 * label fails its test.
	 */
	private Score label(int hole) {
		for (Score score : game.renderer.mScoreNum.scores) {
			if (score.visible && score.index == hole) {
				return score;
			}
		}
		throw new AssertionError("no label over hole " + hole);
	}

	@Test
	public void readyGoHoldsTouchesThenSpritesRiseFromTheOpenHolesStandAndSink() {
		res.tipFlag = false;
		game.tap(350, 650);
		game.tap(240, 350);
		game.tap(240, 600);
		assertTrue(res.ready);
		game.tapHole(0);
		// A tap during ready is not counted: touchCount stays 0.
		assertEquals(0, res.touchCount);
		boolean go = false;
		int frames = 0;
		// Runs real frames through ready/go; useTime must stay 0 all through, and the animation
		// must last at least 15 frames.
		for (; res.ready || res.go; frames++) {
			game.frame();
			go |= res.go;
			assertEquals(0, res.useTime);
		}
		assertTrue(go);
		assertTrue(frames >= 15);

		// Zero update and stand times let sprites spawn freely for 20 frames. The huge updateTime
		// then stops new spawns while the holes are checked.
		res.updateTime = 0;
		res.standTime = 0;
		game.frames(20);
		res.updateTime = 1e9;
		int up = 0;
		for (int hole = 0; hole < 16; hole++) {
			if (!game.sprites().get(hole).isDead()) {
				up++;
				// A live sprite may stand only in a hole that the level opened, one listed in
				// mapIndex.
				assertTrue(res.mapIndex.contains(hole));
			}
		}
		assertTrue(up > 0);

		// Two 600 ms waits, each followed by frames, let every risen sprite stand and sink until
		// all are dead.
		Game.sleep(600);
		game.frame();
		game.frame();
		Game.sleep(600);
		game.frame();
		for (Sprite sprite : game.sprites()) {
			assertTrue(sprite.isDead());
		}
	}

	@Test
	public void aHitZombieDiesAtOnceInEndlessMode() {
		game.startRound(0);
		// Type 1 with no equipment or prop: in mode 0 one fist hit kills it and scores ScoreAdd[1]
		// = 10.
		Sprite zombie = game.rise(5, 1, 0, 0);
		game.tapHole(5);
		assertEquals(GameData.ScoreAdd[1], res.score);
		assertEquals(1, res.killCount);
		assertEquals(GameData.ScoreAdd[1], label(5).score);
		assertTrue(game.soundPool().wasResourcePlayed(R.raw.pzombie));
		game.draw();
		// The sprite counts as dead once a single frame has been drawn after the hit.
		assertTrue(zombie.isDead());
	}

	@Test
	public void hittingAPersonCostsPointsAndALifeAndTheLastLifeEndsTheRound() {
		game.startRound(1);
		// Starting at 30 makes the penalty visible. Hitting a type-5 person takes 20 points (30 →
		// 10) and a life (3 → 2), and the label shows −20.
		res.score = 30;
		game.rise(6, 5, 0, 0);
		game.tapHole(6);
		assertEquals(10, res.score);
		assertEquals(2, res.life);
		assertTrue(res.heartFlag);
		assertEquals(-20, label(6).score);
		assertTrue(game.soundPool().wasResourcePlayed(R.raw.people));

		res.life = 1;
		game.rise(7, 5, 0, 0);
		game.tapHole(7);
		// A second hit at life 1 should leave 10 − 20 at 0 rather than negative, and state 11 ends
		// the round.
		assertEquals(0, res.score);
		assertEquals(11, res.gameState);
	}

	@Test
	public void knockingOffArmourScoresThePiece() {
		game.startRound(1);
		// Level 2 is the first whose EquipArray row offers equipment 1, so rise can find it. The
		// fixed seed makes the hit repeat the same way. One hit only knocks the armour off:
		// +EquipScore[1] = 10, no kill, and the zombie stays up.
		res.currentLevel = 2;
		Sprite zombie = game.rise(3, 1, 1, 0);
		res.rdm.setSeed(0);
		game.tapHole(3);
		assertEquals(GameData.EquipScore[1], res.score);
		assertEquals(GameData.EquipScore[1], label(3).score);
		assertEquals(0, res.killCount);
		game.draw();
		assertFalse(zombie.isDead());
	}

	@Test
	public void aKilledZombieLeavesItsPropForATapToCollect() {
		game.startRound(2);
		// Level 20 offers all 11 props. useTime 20 leaves room for the clock prop to take 10 off.
		// Holes 1 to 11 come from prop % 16.
		res.currentLevel = 20;
		res.useTime = 20;
		// Per prop: bombs, time used, coin points, missiles, magnet, ice, mallets, guns.
		int[][] gains = {
			{1, 0, 0, 0, 0, 0, 0, 0}, {0, -10, 0, 0, 0, 0, 0, 0}, {0, 0, 20, 0, 0, 0, 0, 0},
			{0, 0, 50, 0, 0, 0, 0, 0}, {0, 0, 100, 0, 0, 0, 0, 0}, {0, 0, 200, 0, 0, 0, 0, 0},
			{0, 0, 0, 3, 0, 0, 0, 0}, {0, 0, 0, 0, 1, 0, 0, 0}, {0, 0, 0, 0, 0, 1, 0, 0},
			{0, 0, 0, 0, 0, 0, 10, 0}, {0, 0, 0, 0, 0, 0, 0, 5}
		};
		for (int prop = 1; prop <= 11; prop++) {
			Sprite zombie = game.rise(prop % 16, 1, 0, prop);
			game.tapHole(prop % 16);
			game.draw();
			assertFalse(zombie.isDead());
			// The snapshot comes after the killing tap, so the zombie's own points stay out of the
			// difference and only the collecting tap is measured.
			int[] before = props();
			game.tapHole(prop % 16);
			assertTrue(zombie.isDead());
			int[] after = props();
			for (int i = 0; i < after.length; i++) {
				after[i] -= before[i];
			}
			assertArrayEquals("prop " + prop, gains[prop - 1], after);
			// Magnet and ice are cleared so the next prop's row starts from off.
			res.removeFlag = false;
			res.icedFlag = false;
		}

		// Uncollected, a prop shows for 1.5 s; tick 20 spawns nothing into its hole.
		Sprite zombie = game.rise(0, 1, 0, 3);
		game.tapHole(0);
		game.draw();
		// From 19, one tick reaches 20 during the 1.6 s wait, which also outlasts the 1.5 s the
		// prop shows.
		res.useTime = 19;
		Game.sleep(1600);
		game.frame();
		assertTrue(zombie.isDead());
	}

	private int[] props() {
		return new int[] {res.bomb_Prop_Count, res.useTime, res.score,
				res.missile_Prop_Count, res.removeFlag ? 1 : 0, res.icedFlag ? 1 : 0,
				res.mallet_Prop_Count, res.gun_Prop_Count};
	}

	@Test
	public void toolbarPicksStockedWeaponsThatFallBackToTheFistWhenUsedUp() {
		game.startRound(1);
		// Mallet and missile slots with no stock leave the fist (0) in use.
		game.tapSlot(1);
		game.tapSlot(3);
		assertEquals(0, res.current_Use_Prop);

		res.mallet_Prop_Count = 2;
		game.tapSlot(1);
		assertEquals(1, res.current_Use_Prop);
		game.rise(0, 1, 0, 0);
		game.tapHole(0);
		// Each mallet hit uses one. When the stock reaches 0 the weapon falls back to the fist.
		assertEquals(1, res.mallet_Prop_Count);
		assertTrue(game.soundPool().wasResourcePlayed(R.raw.a1));
		game.rise(1, 1, 0, 0);
		game.tapHole(1);
		assertEquals(0, res.mallet_Prop_Count);
		assertEquals(0, res.current_Use_Prop);

		res.gun_Prop_Count = 1;
		game.tapSlot(2);
		assertEquals(2, res.current_Use_Prop);
		// Slot 0 picks the fist again even while a gun is in stock.
		game.tapSlot(0);
		assertEquals(0, res.current_Use_Prop);
	}

	@Test
	public void aShakeUsesABombOnTheZombiesAndPeopleOnScreen() {
		game.startRound(0);
		res.bomb_Prop_Count = 2;
		Sprite zombie = game.rise(0, 1, 0, 0);
		Sprite person = game.rise(1, 5, 0, 0);
		SensorManager sensors = (SensorManager) game.activity.getSystemService(Context.SENSOR_SERVICE);
		assertTrue(shadowOf(sensors).hasListener(game.activity));
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// 25² + 5² + 9.8² ≈ 746 is above 4g² ≈ 385, so this counts as a shake. One bomb kills the
		// zombie for ScoreAdd[1] and removes the person at once with no penalty. The zombie needs
		// 10 drawn frames to finish dying.
		float[] shake = {25, 5, 9.8f};
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, shake).build());
		assertEquals(1, res.bomb_Prop_Count);
		assertEquals(1, res.killCount);
		assertEquals(GameData.ScoreAdd[1], res.score);
		assertTrue(person.isDead());
		for (int i = 0; i < 10; i++) {
			assertFalse(zombie.isDead());
			game.draw();
		}
		assertTrue(zombie.isDead());

		// At most one shake a second, and a reading of gravity alone is no shake.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, shake).build());
		// A second shake straight after uses no bomb. After a second's wait, (0, 0, 9.8) gives
		// about 96 and is no shake either.
		assertEquals(1, res.bomb_Prop_Count);
		Game.sleep(1000);
		float[] still = {0, 0, 9.8f};
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, still).build());
		assertEquals(1, res.bomb_Prop_Count);
	}

	@Test
	public void pauseStopsTheMusicAndResumesOrOpensOptionsOrTheMenu() {
		game.startRound(0);
		assertTrue(game.musicPlaying(true));
		game.tapSlot(4);
		assertTrue(res.pauseFlag);
		assertFalse(game.musicPlaying(false));
		// The pause panel's rows at y 306, 385 and 464 should resume, open options and return to
		// the menu. Backing out of options returns to play (3).
		game.tap(240, 306);
		assertFalse(res.pauseFlag);
		assertTrue(game.musicPlaying(true));

		game.tapSlot(4);
		game.tap(240, 385);
		assertEquals(4, res.gameState);
		game.tap(50, 650);
		assertEquals(3, res.gameState);

		game.tapSlot(4);
		game.tap(240, 464);
		assertEquals(1, res.gameState);
	}

	@Test
	public void theCountdownVibratesAndTheRoundEndsInTheSummary() {
		game.startRound(0);
		res.score = 30;
		// One tick from 24 to 25 should start the countdown vibration: 950 ms off, then 50 ms on.
		res.useTime = 24;
		Game.sleep(1000);
		game.frame();
		Vibrator vibrator = (Vibrator) game.activity.getSystemService(Context.VIBRATOR_SERVICE);
		assertArrayEquals(new long[] {950, 50}, shadowOf(vibrator).getPattern());

		game.rise(0, 1, 0, 0);
		// Tick 30 ends play (11) and clears the risen sprite. Two seconds later the summary shows
		// (8). In mode 0, 30 points wins, the life count goes from 3 to 4, and maxScore[0] records
		// 30.
		res.useTime = 29;
		Game.sleep(1000);
		game.frame();
		assertEquals(11, res.gameState);
		assertTrue(game.sprites().get(0).isDead());
		Game.sleep(2000);
		game.frame();
		assertEquals(8, res.gameState);
		assertTrue(res.successFlag);
		assertEquals(4, res.life);
		assertEquals(30, res.maxScore[0]);
		assertTrue(game.soundPool().wasResourcePlayed(R.raw.victory));
		// The total stands in white digits on the panel that shows a life won.
		assertEquals(Color.WHITE, game.pixel(283, 330));
		assertEquals(Color.parseColor("#9CCC9C"), game.pixel(100, 500));
	}

	@Test
	public void summaryButtonsLeadToTheNextLevelTheMenuAndTheNewAchievement() {
		game.startRound(1);
		game.rise(0, 1, 0, 0);
		// The round's one kill earns achievement 0 at the end, flagged as new on the summary.
		game.tapHole(0);
		game.finishRound();
		assertTrue(res.newAchievement);
		assertTrue(res.achievement[0]);

		// (420, 330) opens the achievements and back returns to the summary. (150, 620) goes to
		// level 2, through the tip screen since tips are back on.
		game.tap(420, 330);
		assertEquals(9, res.gameState);
		game.tap(50, 650);
		assertEquals(8, res.gameState);

		res.tipFlag = true;
		game.tap(150, 620);
		assertEquals(2, res.currentLevel);
		assertEquals(10, res.gameState);
		game.tap(50, 650);
		game.readyGo();

		// Lost: the left button starts level 1 again; then the right one goes to the menu.
		res.scoreNum = 0;
		game.finishRound();
		assertTrue(res.failFlag);
		game.tap(150, 620);
		assertEquals(3, res.gameState);
		assertEquals(1, res.currentLevel);
		assertTrue(res.ready);
		game.readyGo();
		game.finishRound();
		game.tap(350, 620);
		assertEquals(1, res.gameState);
	}
}
