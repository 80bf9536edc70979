package com.cn.zenvatra.KickZombie.lite.zh;

import android.graphics.Canvas;

/**
 * What the game view and the activity drive: updates and frames from the view's own thread,
 * touches from the view, and the accelerometer from the activity.
 */
public interface GameRenderer {

	/**
	 * Runs on the view's own thread, once per loop pass and before onDrawFrame.
	 */
	public void onUpdate();

	public void onDrawFrame(Canvas c);

	public boolean onTouchDown(float x, float y);

	public void onTouchMove(float x, float y);

	public boolean onTouchUp(float x, float y);

	/**
	 * Gets every accelerometer reading, including those that also count as a shake.
	 */
	public void onSensorChanged(float x, float y, float z);

	public void onShake();
}
