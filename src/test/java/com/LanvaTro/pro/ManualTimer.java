package com.LanvaTro.pro;

import android.app.Activity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Takes the place of a screen's _timer: it runs nothing by itself and keeps each task with its delay,
 * so that a test runs the screen's own tasks at once rather than waiting for them. Once cancelled it
 * drops its tasks and refuses new ones, as a Timer does.
 */
class ManualTimer extends Timer {
	
	private final List<TimerTask> tasks = new ArrayList<>();
	private final List<Long> delays = new ArrayList<>();
	private boolean cancelled;
	
	static ManualTimer install(Activity activity) throws Exception {
		Field field = activity.getClass().getDeclaredField("_timer");
		field.setAccessible(true);
		((Timer) field.get(activity)).cancel();
		ManualTimer timer = new ManualTimer();
		field.set(activity, timer);
		return timer;
	}
	
	private ManualTimer() {
		// A daemon timer, cancelled at once: no task is ever handed to the parent, and its thread
		// keeps no test alive.
		super(true);
		super.cancel();
	}
	
	@Override
	public void cancel() {
		cancelled = true;
		tasks.clear();
		delays.clear();
	}
	
	@Override
	public void schedule(TimerTask task, long delay) {
		if (cancelled) {
			throw new IllegalStateException("Timer already cancelled.");
		}
		tasks.add(task);
		delays.add(delay);
	}
	
	@Override
	public void scheduleAtFixedRate(TimerTask task, long delay, long period) {
		// The period is ignored. Each run call runs the task once and then removes it.
		schedule(task, delay);
	}
	
	/** Runs the first waiting task that was scheduled with this delay; fails when there is none. */
	void run(long delay) {
		// The long is boxed, so indexOf matches by value. Tasks with equal delays run in the order
		// they were scheduled.
		int index = delays.indexOf(delay);
		if (index < 0) {
			throw new AssertionError("no task scheduled at " + delay + " ms; waiting: " + delays);
		}
		delays.remove(index);
		tasks.remove(index).run();
	}
}
