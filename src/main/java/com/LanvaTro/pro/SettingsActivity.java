/*
 * Shows the settings layout and wires its two buttons, each of which starts another screen.
 * Neither click calls finish, so this screen stays open under the one it starts.
 */
package com.LanvaTro.pro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class SettingsActivity extends AppCompatActivity {
	
	/**
	 * One Intent serves both buttons: each click points it at its own screen with setClass just
	 * before startActivity.
	 */
	private Intent intent = new Intent();
	
	private Button button_cleaning;
	private Button button_display_test;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.settings);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		button_cleaning = findViewById(R.id.button_cleaning);
		button_display_test = findViewById(R.id.button_display_test);
		
		button_cleaning.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				intent.setClass(getApplicationContext(), CleaningActivity.class);
				startActivity(intent);
			}
		});
		
		button_display_test.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				intent.setClass(getApplicationContext(), DisplayTestActivity.class);
				startActivity(intent);
			}
		});
	}
	
	private void initializeLogic() {
	}
}
