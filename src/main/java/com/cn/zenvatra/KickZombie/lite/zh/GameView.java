/*
 * Ties a loop thread to the surface: surfaceCreated sets the volatile flag and starts the thread,
 * and surfaceDestroyed clears the flag and joins, so no pass outlives the surface. Each pass
 * updates, draws on a locked canvas, then sleeps. Touches call the same renderer from the UI
 * thread, so the renderer is entered from two threads. setRenderer must come before the surface
 * exists, or the first pass has no renderer to call.
 */
package com.cn.zenvatra.KickZombie.lite.zh;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The game's surface. While the surface exists its own thread runs the renderer, about 30 frames
 * a second; touches go to the renderer on the UI thread.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

	GameRenderer mRenderer;
	private Thread mThread;
	/**
	 * Volatile so the loop thread sees the false that surfaceDestroyed writes on the UI thread and
	 * leaves its loop.
	 */
	private volatile boolean mRunning;

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	public void setRenderer(GameRenderer renderer) {
		mRenderer = renderer;
	}

	public void surfaceCreated(SurfaceHolder holder) {
		mRunning = true;
		mThread = new Thread(this);
		mThread.start();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		mRunning = false;
		try {
			// Blocks until the current pass ends, so no lockCanvas runs on a surface that is gone;
			// an interrupt only cuts the wait short.
			mThread.join();
		} catch (InterruptedException e) {
		}
	}

	public void run() {
		SurfaceHolder holder = getHolder();
		while (mRunning) {
			mRenderer.onUpdate();
			Canvas c = holder.lockCanvas();
			// lockCanvas gives null when the surface cannot be drawn; that frame is skipped, but
			// its update has already run.
			if (c != null) {
				mRenderer.onDrawFrame(c);
				holder.unlockCanvasAndPost(c);
			}
			try {
				// The sleep does not count the pass's own work, so the rate stays a little under
				// 30 a second.
				Thread.sleep(33);
			} catch (InterruptedException e) {
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mRenderer.onTouchDown(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			mRenderer.onTouchMove(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_UP:
			mRenderer.onTouchUp(event.getX(), event.getY());
			break;
		}
		// Returns true for every event so the view keeps getting the MOVE and UP of a gesture
		// after its DOWN; the renderer's boolean results are dropped.
		return true;
	}
}
