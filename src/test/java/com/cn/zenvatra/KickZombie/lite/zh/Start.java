package com.cn.zenvatra.KickZombie.lite.zh;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the game with Robolectric as the device: KickZombie is created, started and resumed,
 * the game view's own loop runs the logo, and the main menu is written to target/screen.png.
 * Robolectric's surface never reports itself created and has no canvas, so the host's part is
 * done here: the surface callback, and drawing the renderer into a bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h854dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		KickZombie activity = Robolectric.buildActivity(KickZombie.class).setup().get();
		GameView view = activity.findViewById(R.id.view);
		view.surfaceCreated(view.getHolder());
		// gameState is changed on the view's own thread, so this polls until it reads 1.
		while (activity.mResMgr.gameState != 1) {
			Thread.sleep(50);
		}
		view.surfaceDestroyed(view.getHolder());
		// Runs whatever the loop posted to the main thread before the frame is drawn.
		shadowOf(Looper.getMainLooper()).idle();

		// The bitmap takes GameData's screen size, not the size the qualifiers give.
		Bitmap screen = Bitmap.createBitmap(GameData.Screen_Width, GameData.Screen_Height,
				Bitmap.Config.ARGB_8888);
		view.mRenderer.onDrawFrame(new Canvas(screen));
		FileOutputStream out = new FileOutputStream("target/screen.png");
		// PNG is lossless, so the quality argument has no effect.
		screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Main menu written to target/screen.png");
	}
}
