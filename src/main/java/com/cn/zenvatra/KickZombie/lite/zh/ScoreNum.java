/*
 * Keeps a fixed pool of 32 score popups, hands each new score or double marker to the first hidden
 * slot and paints only visible slots each frame.
 */
package com.cn.zenvatra.KickZombie.lite.zh;

import android.graphics.Canvas;

public class ScoreNum {
	public Score[] scores;
	private ResManager mResMgr;

	public ScoreNum(ResManager mgr) {
		mResMgr=mgr;
		scores = new Score[32];
		for (int i = 0; i < 32; i++) {
			scores[i] = new Score(mgr);
		}
	}

	public void paint(Canvas canvas) {
		for (int i = 0; i < 32; i++) {
			if (scores[i].visible) {
				scores[i].paint(canvas);
			}
		}

	}

	public void addDouble(int index) {
		for (int i = 0; i < 32; i++) {
			// When all 32 slots are visible the request is dropped.
			if (!scores[i].visible) {
				scores[i].visible = true;
				scores[i].index = index;
				scores[i].mDoubleFlag = true;
				break;
			}
		}
	}

	public void addScore(int index, int score) {

		for (int i = 0; i < 32; i++) {
			if (!scores[i].visible) {
				scores[i].visible = true;
				scores[i].index = index;
				scores[i].score = score;
				break;
			}
		}
	}

	/**
	 * Only hides the slots; index, score and offy keep their values until a slot is reused.
	 */
	public void release() {
		for (int i = 0; i < 32; i++) {
			scores[i].visible = false;
		}
	}
}
