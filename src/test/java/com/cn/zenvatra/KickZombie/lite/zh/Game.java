package com.cn.zenvatra.KickZombie.lite.zh;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.Vector;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Plays KickZombie as a player would: launches it through Robolectric, sends touches to the game
 * view and keys to the activity, and runs the renderer's own update and drawing for each frame.
 * Coordinates are pixels of the 480x854 screen that robolectric.properties sets.
 */
class Game {
	final ActivityController<KickZombie> controller;
	final KickZombie activity;
	final ResManager res;
	final KickZombieRenderer renderer;
	final GameView view;
	final Bitmap screen;
	private final Canvas canvas;

	Game() {
		// Every track "plays" a second, so the music's start and stop can be seen.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// setup runs create, start and resume, so the accelerometer listener is already
		// registered.
		controller = Robolectric.buildActivity(KickZombie.class).setup();
		activity = controller.get();
		res = activity.mResMgr;
		renderer = activity.mRenderer;
		view = activity.findViewById(R.id.view);
		// Same size as the reference screen, so pixel checks read exactly what a frame drew.
		screen = Bitmap.createBitmap(480, 854, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(screen);
	}

	/** Launches and waits out the one-second logo: the main menu is up. */
	static Game launch() {
		Game game = new Game();
		// The game times itself by wall clock, so the test really has to wait.
		sleep(1000);
		game.frame();
		return game;
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** One pass of the game view's loop, then what the renderer posted to the UI thread. */
	void frame() {
		renderer.onUpdate();
		renderer.onDrawFrame(canvas);
		// Robolectric keeps work posted to the UI thread until the main looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void frames(int n) {
		for (int i = 0; i < n; i++) {
			frame();
		}
	}

	/** A frame drawn without an update: sprites animate, but nothing spawns and no time ticks. */
	void draw() {
		renderer.onDrawFrame(canvas);
	}

	/** From the main menu, with tips off: picks the mode, starts it, and waits out ready/go. */
	void startRound(int mode) {
		// With tips on, the start tap would open the tip screen instead of ready/go.
		res.tipFlag = false;
		tap(350, 650);
		// Mode buttons are 76 px apart from y 350, so mode 1 is at 426.
		tap(240, 350 + 76 * mode);
		tap(240, 600);
		readyGo();
	}

	/** Draws the ready/go animation through; play stands still until it ends. */
	void readyGo() {
		// The ready/go animation advances on each draw, so this loop ends without any update.
		while (res.ready || res.go) {
			draw();
		}
	}

	/** Lets the round run out: tick 30, then the two seconds before the summary. */
	void finishRound() {
		// With 29, the next whole second is tick 30, the end of the round.
		res.useTime = 29;
		sleep(1000);
		frame();
		sleep(2000);
		frame();
	}

	Vector<Sprite> sprites() {
		SpriteMgr mgr = get(renderer, "mSpriteMgr");
		return mgr.mObjs;
	}

	/** Spawns the hole's sprite the way addSprite does, until it is of the kind asked for. */
	Sprite rise(int hole, int type, int equip, int prop) {
		Sprite sprite = sprites().get(hole);
		// init draws kind, equipment and prop at random for the current level; a combination the
		// level never offers ends in the error below.
		for (int i = 0; i < 10000; i++) {
			sprite.init();
			if ((int) get(sprite, "mType") == type && (int) get(sprite, "mWithEquip") == equip
					&& (int) get(sprite, "mWithProp") == prop) {
				return sprite;
			}
		}
		throw new AssertionError("level " + res.currentLevel + " has no such sprite");
	}

	void tapHole(int hole) {
		// Holes form a grid four wide with 120 px cells, so hole 5 is tapped at (180, 434).
		tap(60 + 120 * (hole % 4), 314 + 120 * (hole / 4));
	}

	/** The toolbar at the bottom: fist, mallet, gun, missile, pause. */
	void tapSlot(int slot) {
		// Slots are 96 px apart from x 48, so pause, slot 4, is at x 432.
		tap(48 + 96 * slot, 800);
	}

	int pixel(int x, int y) {
		return screen.getPixel(x, y);
	}

	void down(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	void move(int x, int y) {
		touch(MotionEvent.ACTION_MOVE, x, y);
	}

	void up(int x, int y) {
		touch(MotionEvent.ACTION_UP, x, y);
	}

	void tap(int x, int y) {
		down(x, y);
		up(x, y);
	}

	private void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// The view reads only the action and position, so each event's times can both be now.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	void back() {
		// The activity acts on the down; the up completes the press as a device would send it.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** Leaves the app as Android does when it goes away. */
	void quit() {
		// This lifecycle runs onPause and onDestroy, which save the sound and achievement data.
		controller.pause().stop().destroy();
	}

	ShadowSoundPool soundPool() {
		return shadowOf((SoundPool) get(activity.soundPools, "pool"));
	}

	/** Waits for the music thread of SoundEng to start or stop its track. */
	boolean musicPlaying(boolean expected) {
		// Polls up to 100 times at 10 ms, about a second, then returns the state, so the caller's
		// assert fails on a timeout.
		for (int i = 0; i < 100 && activity.sound.isPlaying() != expected; i++) {
			sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity.sound.isPlaying();
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object owner, String name) {
		try {
			// getDeclaredField sees only the fields of the object's own class, not inherited ones.
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
