/*
 * One call may carry several tones, and MainActivity appends them in order.
 */
package com.lorvorio.javafile;

/**
 * Receives the tones that LoadRingtonThread hands on, on the UI thread.
 */
public interface ResultLoadListner {
	void onResultLoad(RingtoneDetails... values);
}
