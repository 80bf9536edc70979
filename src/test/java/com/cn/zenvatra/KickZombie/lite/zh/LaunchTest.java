/*
 * Launches once and checks where the app settles after the logo. It should be on the main menu
 * (gameState 1) with the 480x854 test screen. The menu track should be loaded and playing, the
 * first-run dialog showing, and the ad view visible.
 */
package com.cn.zenvatra.KickZombie.lite.zh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launchReachesTheMainMenuWithMusicAndTheFirstRunNotice() {
		Game game = Game.launch();

		assertEquals(1, game.res.gameState);
		assertEquals(480, GameData.Screen_Width);
		assertEquals(854, GameData.Screen_Height);
		assertEquals(R.raw.zmenu, game.activity.sound.mResId);
		assertTrue(game.musicPlaying(true));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(View.VISIBLE, game.activity.findViewById(R.id.ad).getVisibility());
	}
}
