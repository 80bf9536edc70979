/*
 * Plays one looping track through a single MediaPlayer: Play records the resource and loads it on
 * a new thread, run sets the data source and prepares it, and onPrepared starts playback. Stop and
 * completion reset the player to idle so a later Play can set a new source, and FreePlayer
 * releases it and must be the last call.
 */
package com.cn.zenvatra.KickZombie.lite.zh;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

public class SoundEng implements MediaPlayer.OnCompletionListener, Runnable,
	MediaPlayer.OnPreparedListener {

	private MediaPlayer player;

	int mResId;

	private ResManager resManager;
	
	public SoundEng(ResManager resManager){
		this.resManager = resManager;
		player = new MediaPlayer();	
		player.setOnCompletionListener(this);
		player.setOnPreparedListener(this);
		mResId = -1;
	}
	
	public void Play(int resId, boolean soundGate) {		
		if (!soundGate) {
			return;
		}
		// A call while a track is playing is ignored, so a different resId does not switch tracks.
		if(!player.isPlaying()){
			if(!player.isLooping()){
				player.setLooping(true);
			}
			mResId = resId;
			Thread t = new Thread(this);
			t.start();
		}		

		return;
	}

	public void Stop(){
		if(player.isPlaying()){
			player.pause();
			player.reset();
		}
	}
	public boolean isPlaying(){
		return player.isPlaying();
	}
	
	public void FreePlayer(){
		if(player.isPlaying()){
			player.stop();
			player.reset();
		}
		player.release();
		player = null;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		player.reset();		
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		player.start();		
	}

	@Override
	public void run() {
		Thread.yield();	
		// Any exception from opening or preparing the resource is logged and swallowed, so the
		// game keeps running without music.
		try{
			AssetFileDescriptor afd = resManager.context.getResources().openRawResourceFd(mResId);
			if(afd != null){			
				try{
					player.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(), afd.getLength());
				} finally {
					afd.close();
				}
				player.prepare();			
			}
		} catch (Exception ex) {
			Log.v("e", ex.toString());
		}
	}

}
