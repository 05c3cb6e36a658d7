/*
 * Runs a timed screen test: it shows a warning dialog over eight colored bars, then drives every
 * later color change from one shared Timer, with each TimerTask handing its view work to the UI
 * thread through runOnUiThread. About 1.5 s in, the bars are cleared and a sweep turns bar pairs
 * black one after another. From 1.9 s a task repeating every 25 ms clears the bars and starts a
 * red, green, blue chain on the background layout. After 900 s a further 5.5 s delay opens
 * MainActivity and finishes this screen. The chained tasks all share the time_switch field, and
 * onDestroy cancels the timer to stop pending steps.
 */
package com.LanvaTro.pro;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class DisplayTestActivity extends AppCompatActivity {
	
	/**
	 * Single timer for every delayed step and for the back-press reset. Timer runs its tasks on
	 * one background thread, which is why each task passes its view changes to runOnUiThread.
	 */
	private Timer _timer = new Timer();
	
	private AdView adview1;
	private InterstitialAd ads;
	private TimerTask open_main;
	
	private LinearLayout background;
	private LinearLayout bar_1;
	private LinearLayout bar_2;
	private LinearLayout bar_3;
	private LinearLayout bar_4;
	private LinearLayout bar_5;
	private LinearLayout bar_6;
	private LinearLayout bar_7;
	private LinearLayout bar_8;
	
	/**
	 * Back presses counted within the last two seconds. Each press adds one and a task removes it
	 * 2000 ms later, so only two presses inside that window reach 2.
	 */
	private double back = 0;
	/**
	 * Holds whichever chained task was built last. Reassigning it does not stop a task already
	 * handed to _timer, because the timer keeps its own reference.
	 */
	private TimerTask time_switch;
	private TimerTask finish;
	
	/**
	 * Reused for the single navigation to MainActivity when the run ends.
	 */
	private Intent intent = new Intent();
	private TimerTask back_reset;
	private AdListener _ads_ad_listener;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.display_test);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		
		adview1 = findViewById(R.id.adview1);
		background = findViewById(R.id.background);
		bar_1 = findViewById(R.id.bar_1);
		bar_2 = findViewById(R.id.bar_2);
		bar_3 = findViewById(R.id.bar_3);
		bar_4 = findViewById(R.id.bar_4);
		bar_5 = findViewById(R.id.bar_5);
		bar_6 = findViewById(R.id.bar_6);
		bar_7 = findViewById(R.id.bar_7);
		bar_8 = findViewById(R.id.bar_8);
		
		_ads_ad_listener = new AdListener() {
			@Override
			public void onAdLoaded() {
				ads.show();
			}
			
			@Override
			public void onAdFailedToLoad(int _param1) {
				
			}
			
			@Override
			public void onAdOpened() {
				
			}
			
			@Override
			public void onAdClosed() {
				
			}
		};
	}
	
	private void initializeLogic() {
		adview1.loadAd(new AdRequest.Builder().build());
		_NavStatusBarColor("#651FFF", "#651FFF");
		// Warning dialog built from the warning layout. Its window background is made transparent
		// so the rounded background given to bg below is what shows.
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		View inflate = getLayoutInflater().inflate(R.layout.warning, null);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.setView(inflate);
		TextView t1 = inflate.findViewById(R.id.t1);
		TextView t2 = inflate.findViewById(R.id.t2);
		TextView t3 = inflate.findViewById(R.id.t3);
		LinearLayout bg = inflate.findViewById(R.id.bg);
		t1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/google_sans_bold.ttf"), Typeface.NORMAL);
		t2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font.ttf"), Typeface.NORMAL);
		t3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font.ttf"), Typeface.NORMAL);
		// Gives bg a fully transparent fill, a 15 px corner radius and a zero-width stroke, with a
		// ripple in the pressed color on touch.
		_rippleRoundStroke(bg, "#00000000", "#000000", 15, 0, "#000000");
		// Back or an outside touch dismisses the warning, and the test sequence below starts
		// either way.
		dialog.setCancelable(true);
		dialog.show();
		// Keeps the display awake for the whole run, which lasts over 15 minutes.
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		_Background("color_bars");
		// First step: 1500 ms after start the bars are cleared and the black sweep begins. The
		// sweep's last step lands about 400 ms later, near the 1900 ms start of the repeating
		// task.
		time_switch = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Scheduling on a Timer after cancel throws IllegalStateException. A step
						// posted before onDestroy must therefore stop here rather than build the
						// next task.
						if (isDestroyed()) return;
						_Background("transparent");
						_Background("blackbars");
					}
				});
			}
		};
		_timer.schedule(time_switch, 1500);
		// Replaces the field before the first task has run. The timer still holds that first task,
		// so both tasks run.
		time_switch = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (isDestroyed()) return;
						_Background("transparent");
						// Each repetition starts its own chain: clear at t, red at t+25, green at
						// t+50, blue at t+75 ms, each delay counted from when the UI thread runs
						// the previous step. A new repetition comes every 25 ms, so the chains
						// overlap and the background changes roughly every 25 ms. For example, the
						// 1925 ms repetition clears the bars while the first chain turns the
						// background red.
						time_switch = new TimerTask() {
							@Override
							public void run() {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (isDestroyed()) return;
										_Background("red");
										time_switch = new TimerTask() {
											@Override
											public void run() {
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														if (isDestroyed()) return;
														_Background("green");
														time_switch = new TimerTask() {
															@Override
															public void run() {
																runOnUiThread(new Runnable() {
																	@Override
																	public void run() {
																		_Background("blue");
																	}
																});
															}
														};
														_timer.schedule(time_switch, 25);
													}
												});
											}
										};
										_timer.schedule(time_switch, 25);
									}
								});
							}
						};
						_timer.schedule(time_switch, 25);
					}
				});
			}
		};
		// Fixed-rate repetition starts at 1900 ms and repeats every 25 ms. The task never cancels
		// itself, so it runs until onDestroy cancels the timer. At fixed rate, runs delayed by a
		// busy thread are made up in quick succession.
		_timer.scheduleAtFixedRate(time_switch, 1900, 25);
		// Ends the run. At 900000 ms (15 minutes) it schedules open_main, which fires 5500 ms
		// later, so MainActivity opens about 905.5 s after start.
		finish = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (isDestroyed()) return;
						open_main = new TimerTask() {
							@Override
							public void run() {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (isDestroyed()) return;
										// Opens MainActivity and finishes this activity, so back
										// from MainActivity does not return here. The resulting
										// onDestroy cancels the timer, which stops the repeating
										// color task.
										SketchwareUtil.showMessage(getApplicationContext(), "Calibrated screen! ");
										intent.setAction(Intent.ACTION_VIEW);
										intent.setClass(getApplicationContext(), MainActivity.class);
										startActivity(intent);
										finish();
									}
								});
							}
						};
						_timer.schedule(open_main, 5500);
					}
				});
			}
		};
		_timer.schedule(finish, 900000);
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		// Only forwards to the base class, since this activity starts nothing for a result.
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops every waiting task. A step that the timer posted just before this returns at once, so
		// nothing is scheduled on the cancelled timer and MainActivity is not opened again.
		_timer.cancel();
	}
	@Override
	public void onBackPressed() {
		// Double press to exit: the first press shows the hint and raises back to 1, and a reset
		// task lowers it after 2000 ms. Presses at 0 ms and 1500 ms give back == 2 and close the
		// app. Presses at 0 ms and 3000 ms see back fall to 0 at 2000 ms, so the second press only
		// raises it to 1 again.
		SketchwareUtil.showMessage(getApplicationContext(), "Press again to exit.");
		back++;
		if (back == 2) {
			// Finishes every activity in this task stack, then ends the process.
			finishAffinity();
			android.os.Process.killProcess(android.os.Process.myPid());
			Intent startMain = new Intent(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			startActivity(startMain);
		}
		else {
			back_reset = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							back--;
						}
					});
				}
			};
			_timer.schedule(back_reset, 2000);
		}
	}
	/**
	 * Applies one named pattern chosen by exact, case-sensitive match, and _COLOR must not be null
	 * because equals is called on it. The checks are independent ifs, so an unknown name changes
	 * nothing. color_bars, transparent and blackbars act on the eight bars, while red, green and
	 * blue color only the background layout.
	 */
	public void _Background(final String _COLOR) {
		if (_COLOR.equals("color_bars")) {
			bar_1.setBackgroundColor(0xFFFFFFFF);
			bar_2.setBackgroundColor(0xFFC0C000);
			bar_3.setBackgroundColor(0xFF00C0C0);
			bar_4.setBackgroundColor(0xFF00C000);
			bar_5.setBackgroundColor(0xFFC000C0);
			bar_6.setBackgroundColor(0xFFC00000);
			bar_7.setBackgroundColor(0xFF0000C0);
			bar_8.setBackgroundColor(0xFF000000);
		}
		// Zero alpha makes each bar fully transparent, so whatever lies behind it shows through.
		if (_COLOR.equals("transparent")) {
			bar_1.setBackgroundColor(0x00000000);
			bar_2.setBackgroundColor(0x00000000);
			bar_3.setBackgroundColor(0x00000000);
			bar_4.setBackgroundColor(0x00000000);
			bar_5.setBackgroundColor(0x00000000);
			bar_6.setBackgroundColor(0x00000000);
			bar_7.setBackgroundColor(0x00000000);
			bar_8.setBackgroundColor(0x00000000);
		}
		// Black sweep of eight steps 50 ms apart, each step scheduling the next. Within each pair
		// (1,2), (3,4), (5,6) and (7,8), the first bar turns black and the second clear, then the
		// two swap. Steps land at 50, 100, up to 400 ms after the call. After the sweep, bars 2,
		// 4, 6 and 8 stay black until something clears them.
		if (_COLOR.equals("blackbars")) {
			time_switch = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (isDestroyed()) return;
							bar_1.setBackgroundColor(0xFF000000);
							bar_2.setBackgroundColor(0x00000000);
							time_switch = new TimerTask() {
								@Override
								public void run() {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (isDestroyed()) return;
											bar_1.setBackgroundColor(0x00000000);
											bar_2.setBackgroundColor(0xFF000000);
											time_switch = new TimerTask() {
												@Override
												public void run() {
													runOnUiThread(new Runnable() {
														@Override
														public void run() {
															if (isDestroyed()) return;
															bar_3.setBackgroundColor(0xFF000000);
															bar_4.setBackgroundColor(0x00000000);
															time_switch = new TimerTask() {
																@Override
																public void run() {
																	runOnUiThread(new Runnable() {
																		@Override
																		public void run() {
																			if (isDestroyed()) return;
																			bar_3.setBackgroundColor(0x00000000);
																			bar_4.setBackgroundColor(0xFF000000);
																			time_switch = new TimerTask() {
																				@Override
																				public void run() {
																					runOnUiThread(new Runnable() {
																						@Override
																						public void run() {
																							if (isDestroyed()) return;
																							bar_5.setBackgroundColor(0xFF000000);
																							bar_6.setBackgroundColor(0x00000000);
																							time_switch = new TimerTask() {
																								@Override
																								public void run() {
																									runOnUiThread(new Runnable() {
																										@Override
																										public void run() {
																											if (isDestroyed()) return;
																											bar_5.setBackgroundColor(0x00000000);
																											bar_6.setBackgroundColor(0xFF000000);
																											time_switch = new TimerTask() {
																												@Override
																												public void run() {
																													runOnUiThread(new Runnable() {
																														@Override
																														public void run() {
																															if (isDestroyed()) return;
																															bar_7.setBackgroundColor(0xFF000000);
																															bar_8.setBackgroundColor(0x00000000);
																															time_switch = new TimerTask() {
																																@Override
																																public void run() {
																																	runOnUiThread(new Runnable() {
																																		@Override
																																		public void run() {
																																			bar_7.setBackgroundColor(0x00000000);
																																			bar_8.setBackgroundColor(0xFF000000);
																																		}
																																	});
																																}
																															};
																															_timer.schedule(time_switch, 50);
																														}
																													});
																												}
																											};
																											_timer.schedule(time_switch, 50);
																										}
																									});
																								}
																							};
																							_timer.schedule(time_switch, 50);
																						}
																					});
																				}
																			};
																			_timer.schedule(time_switch, 50);
																		}
																	});
																}
															};
															_timer.schedule(time_switch, 50);
														}
													});
												}
											};
											_timer.schedule(time_switch, 50);
										}
									});
								}
							};
							_timer.schedule(time_switch, 50);
						}
					});
				}
			};
			_timer.schedule(time_switch, 50);
		}
		if (_COLOR.equals("red")) {
			background.setBackgroundColor(0xFFC00000);
		}
		if (_COLOR.equals("green")) {
			background.setBackgroundColor(0xFF00C000);
		}
		if (_COLOR.equals("blue")) {
			background.setBackgroundColor(0xFF0000C0);
		}
	}
	
	/**
	 * Wraps a GradientDrawable in a RippleDrawable whose ripple uses _pressed. The inner drawable
	 * is filled with _focus, rounded by _round pixels and outlined _stroke pixels wide.
	 * Color.parseColor throws IllegalArgumentException on a malformed string. _focus and _pressed
	 * must already carry the leading #, while the stroke color is normalized, so "000000" and
	 * "#000000" both become "#000000".
	 */
	public void _rippleRoundStroke(final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeColor) {
		android.graphics.drawable.GradientDrawable gradient = new android.graphics.drawable.GradientDrawable();
		gradient.setColor(Color.parseColor(_focus));
		gradient.setCornerRadius((float)_round);
		gradient.setStroke((int) _stroke,
		Color.parseColor("#"+_strokeColor.replace("#", "")));
		android.graphics.drawable.RippleDrawable ripple = new android.graphics.drawable.RippleDrawable(new android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[]{ (Color.parseColor(_pressed))}), gradient, null);
		_view.setBackground(ripple);
	}
	
	
	/**
	 * Accepts colors with or without the leading #, using the same normalization as the stroke
	 * color in _rippleRoundStroke.
	 */
	public void _NavStatusBarColor(final String _statusColor, final String _navColor) {
		// Runs only on API 21 and above. On older versions the system bars keep their colors.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			android.view.Window window = this.getWindow();
			// The setters below only take effect once translucency is cleared and system bar
			// backgrounds are requested.
			window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.parseColor("#"+_statusColor.replace("#", "")));
			window.setNavigationBarColor(Color.parseColor("#"+_navColor.replace("#", "")));
		}
	}
	
	
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input) {
		// Converts dp to pixels using the display density, so at density 2.0 an input of 16 gives
		// 32.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels() {
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		return getResources().getDisplayMetrics().heightPixels;
	}
	
}
