package com.LanvaTro.pro;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
	
	private Intent intent = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.main);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
	}
	
	private void initializeLogic() {
		// The launcher only hands over to the settings screen, from which every screen is reached.
		intent.setClass(getApplicationContext(), SettingsActivity.class);
		startActivity(intent);
		// Finishing here keeps Back on the settings screen from returning to this empty launcher
		// screen.
		finish();
	}
}
