/*
 * Sets up the game in a fixed order: screen size into GameData, then sound pools, the ResManager,
 * and the SoundEng and renderer that both take that ResManager. It then hands the renderer to the
 * layout's GameView and the ad view. The accelerometer listener lives only between onResume and
 * onPause, and every reading is passed on. Back only raises the exit flag. onDestroy saves sound
 * settings and achievements before it frees the player and the resources.
 */
package com.cn.zenvatra.KickZombie.lite.zh;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.KeyEvent;

import com.admob.android.ads.AdView;

public class KickZombie extends Activity implements SensorEventListener {

	public SoundEng sound;
	public SoundPools soundPools;

	ResManager mResMgr;
	KickZombieRenderer mRenderer;
	private SensorManager mSensorMgr;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyTools.SetFullScreen(this);
		// Set before the renderer is built, so its constructor already sees the real screen size.
		GameData.Screen_Width = MyTools.GetScreenWidth(this);
		GameData.Screen_Height = MyTools.GetScreenHeight(this);

		soundPools = new SoundPools(this);
		mResMgr = new ResManager(this);
		sound = new SoundEng(mResMgr);
		mRenderer = new KickZombieRenderer(mResMgr);

		// The layout must be set before findViewById. The GameView's loop starts only when its
		// surface is created, which follows the setRenderer call below.
		setContentView(R.layout.main);
		((GameView) findViewById(R.id.view)).setRenderer(mRenderer);
		mRenderer.SetAdview((AdView) findViewById(R.id.ad));
		mSensorMgr = (SensorManager) getSystemService(SENSOR_SERVICE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mSensorMgr.registerListener(this, mSensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	protected void onPause() {
		mSensorMgr.unregisterListener(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Saved first, while the ResManager still holds the data; the player and the resources are
		// freed after.
		mResMgr.saveSoundData();
		mResMgr.saveAchievementData();
		sound.FreePlayer();
		mResMgr.releaseRes();
		super.onDestroy();
	}

	// 返回键弹出是否退出对话框
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed in every state. The renderer shows the exit dialog from this flag, so
		// the key never finishes the activity here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mResMgr.exitFlag = true;
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		// Every reading reaches the renderer, shake or not, before the shake check.
		mRenderer.onSensorChanged(x, y, z);
		// 加速度超过两倍重力算摇一摇
		if (x * x + y * y + z * z > 4 * SensorManager.GRAVITY_EARTH * SensorManager.GRAVITY_EARTH) {
			mRenderer.onShake();
		}
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
