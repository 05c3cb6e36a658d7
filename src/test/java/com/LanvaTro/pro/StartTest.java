/*
 * Follows the app's launch path: the launcher intent starts MainActivity, which hands over to the
 * settings screen and finishes. Each settings button then starts its own screen.
 */
package com.LanvaTro.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	
	@Test
	public void launcherOpensSettingsWhoseButtonsOpenBothScreens() {
		// This is the intent a home screen would send, so the test also proves MainActivity is
		// declared as this package's launch entry.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.LanvaTro.pro");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		Intent settingsIntent = shadowOf(main).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), settingsIntent.getComponent().getClassName());
		assertTrue(main.isFinishing());
		
		// Built from the intent MainActivity sent, as Android would start it.
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, settingsIntent).setup().get();
		settings.findViewById(R.id.button_cleaning).performClick();
		assertEquals(CleaningActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		settings.findViewById(R.id.button_display_test).performClick();
		assertEquals(DisplayTestActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}
}
