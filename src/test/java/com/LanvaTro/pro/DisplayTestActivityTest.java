/*
 * Drives the display test screen with ManualTimer, firing each step by its delay: the warning and
 * colour bars at start, the bar sweep, the background cycle, the 15-minute end, the double-press
 * exit and leaving mid-run. Each test starts a fresh screen whose timer is swapped before setup.
 */
package com.LanvaTro.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DisplayTestActivityTest {
	
	/**
	 * The eight bars in screen order, matched by index with the expected colour arrays.
	 */
	private static final int[] BARS = {R.id.bar_1, R.id.bar_2, R.id.bar_3, R.id.bar_4, R.id.bar_5, R.id.bar_6, R.id.bar_7, R.id.bar_8};
	
	private ActivityController<DisplayTestActivity> controller;
	private DisplayTestActivity activity;
	private ManualTimer timer;
	
	@Before
	public void start() throws Exception {
		controller = Robolectric.buildActivity(DisplayTestActivity.class);
		// Swapped in before setup, so every task the screen schedules while starting lands in the
		// ManualTimer.
		timer = ManualTimer.install(controller.get());
		activity = controller.setup().get();
	}
	
	private int colour(int id) {
		return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
	}
	
	@Test
	public void runShowsTheWarningBarsSweepAndCycleThenEnds() {
		Dialog warning = ShadowDialog.getLatestDialog();
		assertTrue(warning.isShowing());
		assertEquals("Display test", ((TextView) warning.findViewById(R.id.t1)).getText().toString());
		assertTrue(((TextView) warning.findViewById(R.id.t2)).getText().toString().contains("15 minutes"));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		int[] colourBars = {0xFFFFFFFF, 0xFFC0C000, 0xFF00C0C0, 0xFF00C000, 0xFFC000C0, 0xFFC00000, 0xFF0000C0, 0xFF000000};
		for (int i = 0; i < BARS.length; i++) {
			assertEquals(colourBars[i], colour(BARS[i]));
		}
		
		// The 1500 ms task starts the sweep and each of the eight 50 ms steps moves it on. After
		// the last step, odd bars are 0xFF000000 and even bars are fully transparent.
		timer.run(1500);
		for (int step = 0; step < 8; step++) {
			timer.run(50);
		}
		for (int i = 0; i < BARS.length; i++) {
			assertEquals(i % 2 == 1 ? 0xFF000000 : 0x00000000, colour(BARS[i]));
		}
		
		// After the 1900 ms pause, each 25 ms step moves the background to the next colour of the
		// cycle.
		timer.run(1900);
		timer.run(25);
		assertEquals(0xFFC00000, colour(R.id.background));
		timer.run(25);
		assertEquals(0xFF00C000, colour(R.id.background));
		timer.run(25);
		assertEquals(0xFF0000C0, colour(R.id.background));
		
		// 900000 ms is the 15 minutes the warning names; the 5500 ms task after it ends the run.
		timer.run(900000);
		timer.run(5500);
		assertEquals("Calibrated screen! ", ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
	
	@Test
	public void backTwiceWithinTwoSecondsLeavesTheApp() {
		activity.onBackPressed();
		assertEquals("Press again to exit.", ShadowToast.getTextOfLatestToast());
		// The 2000 ms task closes the two-second window, so the next press only warns again.
		timer.run(2000);
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
	}
	
	@Test
	public void leavingStopsTheRunAndDropsAStepAlreadyPosted() throws Exception {
		// Run off the main thread as a real Timer would, so what the step posts is still waiting
		// in the main looper when the screen is destroyed.
		Thread timerThread = new Thread(() -> timer.run(1500));
		timerThread.start();
		timerThread.join();
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertThrows(AssertionError.class, () -> timer.run(1900));
	}
}
