/*
 * Plays short effects through a SoundPool of up to 16 music-stream voices, keyed by Android
 * resource id; LoadRes must register a resource before Play can use it.
 */
package com.cn.zenvatra.KickZombie.lite.zh;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundPools {
	private SoundPool pool;
	private HashMap<Integer, Integer> soundPoolMap;
	private AudioManager mgr;

	public SoundPools(Context context) {
		pool = new SoundPool(16, AudioManager.STREAM_MUSIC, 100);
		soundPoolMap = new HashMap<Integer, Integer>();
		mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	public void LoadRes(Context context, int resId) {
		int soundId = pool.load(context, resId, 1);
		soundPoolMap.put(resId, soundId);
	}

	public void Play(int resId, int uLoop) {
		// Unboxing the map lookup throws NullPointerException for a resource that was never
		// loaded.
		int soundId = soundPoolMap.get(resId);
		// The ring-stream volume index is scaled to the 0..1 that play expects.
		float vol = (float)mgr.getStreamVolume(AudioManager.STREAM_RING)
				/ mgr.getStreamMaxVolume(AudioManager.STREAM_RING);
		// With ring volume 5 of max 7, both channels get about 0.71; priority is 1, uLoop 0 plays
		// once, and rate 1 is normal speed.
		pool.play(soundId, vol, vol, 1, uLoop,
				1);      
	}

	public void Play(int resId, boolean soundGate) {
		if (soundGate) {
			Play(resId, 0);
		}

	}
}
