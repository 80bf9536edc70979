/*
 * Each test gets a fresh launch at the main menu. It taps through Game and then checks gameState,
 * started intents, ResManager fields and drawn pixels. Screens that take no update are drawn with
 * a frame before a pixel is read. BACK_X/BACK_Y is the box that leaves the options, help,
 * achievements, mode select and summary sub-screens; on the tip screen it starts play.
 */
package com.cn.zenvatra.KickZombie.lite.zh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The menus as a player uses them, from the main menu (gameState 1). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {

	/**
	 * One point serves every sub-screen's back box here. On the tip screen the same box starts
	 * play.
	 */
	static final int BACK_X = 50, BACK_Y = 650;

	final Game game = Game.launch();

	private void tapButton(int i) {
		// Taps 72 px right and 116 px down from the button's stored corner; button 0 at (12, 110)
		// is tapped at (84, 226). The test screen equals the 480x854 reference, so Button_Loc
		// needs no scaling.
		game.tap(GameData.Button_Loc[i][0] + 72, GameData.Button_Loc[i][1] + 116);
	}

	@Test
	public void mainMenuButtonsOpenTheirScreensAndLinks() {
		tapButton(0);
		assertEquals(4, game.res.gameState);
		game.tap(BACK_X, BACK_Y);
		assertEquals(1, game.res.gameState);

		tapButton(1);
		assertEquals(5, game.res.gameState);
		game.tap(BACK_X, BACK_Y);

		tapButton(2);
		Intent intent = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(game.activity.getString(R.string.fullversion), intent.getDataString());

		tapButton(3);
		intent = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(game.activity.getString(R.string.more), intent.getDataString());
		// "More games" earns achievement 1 besides opening its link.
		assertTrue(game.res.achievement[1]);

		// The start sprite: its upper right part opens the mode select, its lower left part the
		// achievements.
		game.tap(350, 650);
		assertEquals(2, game.res.gameState);
		game.tap(BACK_X, BACK_Y);
		game.tap(150, 740);
		assertEquals(9, game.res.gameState);
		game.tap(BACK_X, BACK_Y);
		assertEquals(1, game.res.gameState);
	}

	@Test
	public void aPressReleasedOnAnotherButtonDoesNothing() {
		game.down(GameData.Button_Loc[0][0] + 72, GameData.Button_Loc[0][1] + 116);
		// A press on options released on help must do nothing: state stays 1 and no intent starts.
		// A start-sprite press released on its other half does the same.
		game.up(GameData.Button_Loc[1][0] + 72, GameData.Button_Loc[1][1] + 116);
		assertEquals(1, game.res.gameState);
		game.down(350, 650);
		game.up(150, 740);
		assertEquals(1, game.res.gameState);
		assertNull(shadowOf(game.activity).getNextStartedActivity());
	}

	@Test
	public void exitButtonOpensTheDialogWhoseRightHalfClosesAndLeftHalfQuits() {
		tapButton(4);
		assertTrue(game.res.exitFlag);
		// In the dialog, a tap on the right half at x 315 clears exitFlag and leaves the activity
		// running; the left half at x 165 finishes it.
		game.tap(315, 450);
		assertFalse(game.res.exitFlag);
		assertFalse(game.activity.isFinishing());

		tapButton(4);
		game.tap(165, 450);
		assertTrue(game.activity.isFinishing());
	}

	@Test
	public void backKeyOpensTheExitDialogInTheMenus() {
		game.tap(350, 650);
		game.back();
		assertTrue(game.res.exitFlag);
		game.frame();
		// One frame later the dialog panel covers the screen's center over the mode select screen.
		assertEquals(Color.parseColor("#FFF3E0"), game.pixel(240, 427));
		game.tap(165, 450);
		assertTrue(game.activity.isFinishing());
	}

	@Test
	public void soundIconTurnsTheMusicOffAndOn() {
		assertTrue(game.musicPlaying(true));
		game.tap(440, 820);
		assertFalse(game.res.soundGate);
		assertFalse(game.musicPlaying(false));
		game.frame();
		assertEquals(Color.parseColor("#D32F2F"), game.pixel(440, 820));

		// With mResId cleared, the checks below prove that turning sound back on reloads the menu
		// track itself.
		game.activity.sound.mResId = -1;
		game.tap(440, 820);
		assertTrue(game.res.soundGate);
		assertEquals(R.raw.zmenu, game.activity.sound.mResId);
		assertTrue(game.musicPlaying(true));
	}

	@Test
	public void optionsFlipTipsAndSetTheVolumesByDraggingTheKnobs() {
		tapButton(0);
		game.tap(130, 280);
		assertFalse(game.res.tipFlag);
		game.tap(130, 280);
		assertTrue(game.res.tipFlag);

		AudioManager audio = (AudioManager) game.activity.getSystemService(Context.AUDIO_SERVICE);
		// The track runs from x 122 to 357: 235 pixels for 0 to 100.
		game.down(240, 440);
		// 287 − 240 = 47 px, and 47 × 100 / 235 = 20 points, so music goes from 50 to 70. The
		// music stream is then set to 70% of its maximum.
		game.move(287, 440);
		game.up(287, 440);
		assertEquals(70, game.res.soundBg);
		assertEquals(70 * audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 100,
				audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// Dragging the music knob leaves the effects volume at its default of 50.
		assertEquals(50, game.res.soundEf);

		game.down(240, 560);
		// 169 − 240 = −71 px, about −30 points, so effects go from 50 to 20 and set the ring
		// stream. Music stays at 70.
		game.move(169, 560);
		game.up(169, 560);
		assertEquals(20, game.res.soundEf);
		assertEquals(20 * audio.getStreamMaxVolume(AudioManager.STREAM_RING) / 100,
				audio.getStreamVolume(AudioManager.STREAM_RING));
		assertEquals(70, game.res.soundBg);

		game.tap(BACK_X, BACK_Y);
		assertEquals(1, game.res.gameState);
	}

	@Test
	public void helpAndAchievementListsScrollAndStopAtTheirEnds() {
		tapButton(1);
		game.down(240, 600);
		game.move(240, 500);
		game.frame();
		// A 100 px upward drag scrolls the help list by −100 after a frame. Below, the offset
		// clamps at 0 at the top and at 370 − 1389 = −1019 at the bottom.
		assertEquals(-100, (int) Game.get(menu(), "offy"));
		game.move(240, 5000);
		assertEquals(0, (int) Game.get(menu(), "offy"));
		game.move(240, -5000);
		assertEquals(370 - 1389, (int) Game.get(menu(), "offy"));
		game.up(240, -5000);
		game.tap(BACK_X, BACK_Y);

		// Earned rows of the achievements list show over it: row 1 is "more games".
		tapButton(3);
		game.tap(150, 740);
		game.frame();
		assertEquals(Color.parseColor("#C8B08A"), game.pixel(150, 300));
		assertEquals(Color.parseColor("#E0B020"), game.pixel(150, 400));
		game.down(240, 600);
		game.move(240, -5000);
		// The achievements list is longer, so its lower clamp is 370 − 2550 = −2180.
		assertEquals(370 - 2550, (int) Game.get(menu(), "offy"));
		game.up(240, -5000);
		game.tap(BACK_X, BACK_Y);
		assertEquals(1, game.res.gameState);
	}

	private MainMenu menu() {
		return Game.get(game.renderer, "mMainMenu");
	}

	@Test
	public void modeSelectStartsLevelOneThroughTheTipScreen() {
		game.tap(350, 650);
		// y 426 picks mode 1, as startRound's 350 + 76 × mode gives.
		game.tap(240, 426);
		game.frames(30);
		game.tap(240, 600);
		// With tips on, start leads to the tip screen (10) for level 1 of mode 1, and the play
		// track is loaded.
		assertEquals(10, game.res.gameState);
		assertEquals(1, game.res.gameMode);
		assertEquals(1, game.res.currentLevel);
		assertEquals(R.raw.zplayon, game.activity.sound.mResId);

		// The tip of level 1 is shown; its bottom-left box starts play with ready/go.
		game.frame();
		assertEquals(Color.parseColor("#B3E5FC"), game.pixel(240, 427));
		game.tap(BACK_X, BACK_Y);
		assertEquals(3, game.res.gameState);
		assertTrue(game.res.ready);
	}

	@Test
	public void modeSelectBacksOutOrStartsPlayAtOnceWhenTipsAreOff() {
		game.tap(350, 650);
		game.tap(240, 500);
		game.tap(BACK_X, BACK_Y);
		assertEquals(1, game.res.gameState);

		// The lone start is not live until a mode is picked.
		game.res.tipFlag = false;
		game.tap(350, 650);
		game.tap(240, 600);
		assertEquals(2, game.res.gameState);
		game.tap(240, 500);
		game.tap(240, 600);
		assertEquals(3, game.res.gameState);
		assertEquals(2, game.res.gameMode);
		assertTrue(game.res.ready);
		// Mode 2 at level 1 starts with a target of 100 points, the first entry RulesTest expects.
		assertEquals(100, game.res.scoreNeed);
	}
}
