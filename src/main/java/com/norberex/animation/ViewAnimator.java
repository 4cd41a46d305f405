package com.norberex.animation;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;

/**
 * Handler that invalidates a view at a steady rate while running.
 */
public class ViewAnimator extends Handler {

	View view;
	boolean running = false;
	public static final int NEXT = 0;
	long nextTime;
	int diff;

	public ViewAnimator(View view) {
		// Without a rate: one frame per display refresh, 60 a second (a 16 ms step).
		this(view, 60);
	}

	public ViewAnimator(View view, int fps) {
		this.view = view;
		// fps is frames per second, e.g. 20 gives 50 ms per frame; 0 throws
		// ArithmeticException.
		diff = 1000/fps;
	}

	public void start() {
		if (!running) {
			running = true;
			// The running guard keeps repeated start() calls from queuing a second message chain.
			sendMessageAtTime(obtainMessage(NEXT), SystemClock.uptimeMillis());
		}
	}

	public void stop() {
		running = false;
	}

	public void handleMessage(Message msg) {
		if (running && msg.what == NEXT) {
			view.invalidate();
			Message m = obtainMessage(NEXT);
			long time = SystemClock.uptimeMillis();
			// After a stall, the schedule restarts from now rather than firing a burst of catch-up
			// frames.
			if (nextTime < time) {
				nextTime = time + diff;
			}
			sendMessageAtTime(m, nextTime);
			nextTime += diff;
		}
	}
}
