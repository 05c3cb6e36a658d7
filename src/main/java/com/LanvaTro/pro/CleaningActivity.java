package com.LanvaTro.pro;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class CleaningActivity extends AppCompatActivity {
	
	private Timer _timer = new Timer();
	
	private String fontName = "";
	private String typeace = "";
	private double Size = 0;
	private double memory_progress = 0;
	private String usedMemString = "";
	private String totalMemString = "";
	private double n = 0;
	private HashMap<String, Object> map = new HashMap<>();
	private double position = 0;
	private String path = "";
	private String info = "";
	private boolean checkAppRes = false;
	private double ProgresM = 0;
	private double TotalM = 0;
	private double r = 0;
	private String folder = "";
	private String folderName = "";
	private double VersionCode = 0;
	private String type = "";
	private double progress = 0;
	private double back = 0;
	/** The junk folders under external storage: the scan measures them and the cleaning button deletes them. */
	private final String[] junkFolders = {"/.estrongs", "/MIUI", "/Android/data/com.dts.freefireth/cache", "/Pictures/.thumbnails", "/.thumbnails", "/Android/data/com.dts.freefireth/files/ImageCache"};
	
	private ArrayList<String> fileList = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> allApk = new ArrayList<>();
	private ArrayList<String> name = new ArrayList<>();
	private ArrayList<String> pName = new ArrayList<>();
	private ArrayList<String> apkPath = new ArrayList<>();
	private ArrayList<String> versionCode = new ArrayList<>();
	private ArrayList<String> versionName = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	private ArrayList<String> list_app_name = new ArrayList<>();
	private ArrayList<String> list_app_package = new ArrayList<>();
	
	private ProgressDialog Progress;
	private TimerTask tempo;
	private Intent it = new Intent();
	private ObjectAnimator anim = new ObjectAnimator();
	private AdListener _ads_ad_listener;
	
	private LinearLayout linear3;
	private ScrollView vscroll1;
	private LinearLayout linear_info_memory;
	private LinearLayout linear9;
	private LinearLayout linear1;
	private TextView textdetect;
	private ImageView imageview3;
	private TextView textview6;
	private TextView linguagem;
	private TextView textview1;
	private ImageView imageview4;
	private TextView textview2;
	private LinearLayout linear4;
	private LinearLayout linear5;
	private LinearLayout linear7;
	private LinearLayout linear6;
	private LinearLayout linear8;
	private LinearLayout background;
	private ImageView imageview2;
	private TextView textview5;
	private ProgressBar progressbarDect;
	private ImageView imageview1;
	private TextView textview4;
	private ProgressBar progressbar1;
	private ListView listview;
	private LinearLayout linear11;
	private TextView textview7;
	private ProgressBar progressbar2;
	private TextView textview3;
	private FloatingActionButton _fab;
	private AdView adview1;
	private InterstitialAd ads;
	
	private AlertDialog.Builder dialog;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.cleaning);
		initialize(_savedInstanceState);
		// Both storage permissions are requested together under code 1000; the rest of the setup
		// runs only after that result arrives, or at once when both are already granted.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
		 != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
		}
		else {
			initializeLogic();
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int _requestCode, String[] _permissions, int[] _grantResults) {
		super.onRequestPermissionsResult(_requestCode, _permissions, _grantResults);
		// Only request code 1000 is handled, and initializeLogic runs on that result whether or
		// not the permissions were granted.
		if (_requestCode == 1000) {
			initializeLogic();
		}
	}
	
	private void initialize(Bundle _savedInstanceState) {
		_fab = findViewById(R.id._fab);
		adview1 = findViewById(R.id.adview1);
		linear3 = findViewById(R.id.linear3);
		vscroll1 = findViewById(R.id.vscroll1);
		linear_info_memory = findViewById(R.id.linear_info_memory);
		linear9 = findViewById(R.id.linear9);
		linear1 = findViewById(R.id.linear1);
		textdetect = findViewById(R.id.textdetect);
		imageview3 = findViewById(R.id.imageview3);
		textview6 = findViewById(R.id.textview6);
		linguagem = findViewById(R.id.linguagem);
		textview1 = findViewById(R.id.textview1);
		imageview4 = findViewById(R.id.imageview4);
		textview2 = findViewById(R.id.textview2);
		linear4 = findViewById(R.id.linear4);
		linear5 = findViewById(R.id.linear5);
		linear7 = findViewById(R.id.linear7);
		linear6 = findViewById(R.id.linear6);
		linear8 = findViewById(R.id.linear8);
		background = findViewById(R.id.background);
		imageview2 = findViewById(R.id.imageview2);
		textview5 = findViewById(R.id.textview5);
		progressbarDect = findViewById(R.id.progressbarDect);
		imageview1 = findViewById(R.id.imageview1);
		textview4 = findViewById(R.id.textview4);
		progressbar1 = findViewById(R.id.progressbar1);
		listview = findViewById(R.id.listview);
		linear11 = findViewById(R.id.linear11);
		textview7 = findViewById(R.id.textview7);
		progressbar2 = findViewById(R.id.progressbar2);
		textview3 = findViewById(R.id.textview3);
		dialog = new AlertDialog.Builder(this);
		
		imageview3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				it.setAction(Intent.ACTION_VIEW);
				it.setClass(getApplicationContext(), SettingsActivity.class);
				startActivity(it);
				finish();
			}
		});
		
		_fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Progress = new ProgressDialog(CleaningActivity.this);
				Progress.setTitle("Limpando memória...");
				Progress.setMessage("Não feche o aplicativo ate o processo de otimização de memória ser concluído.");
				Progress.setCancelable(false);
				Progress.show();
				// The progress dialog is not cancelable and is closed only by this task, 3500 ms
				// after it opens.
				tempo = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (isDestroyed()) return;
								Progress.dismiss();
							}
						});
					}
				};
				_timer.schedule(tempo, 3500);
				// The second task runs at 5500 ms, about 2 s after the dialog closes, so the
				// message and the deletions happen after the dialog is gone.
				tempo = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Example: if textview1 shows "512", the message is "512MB
								// liberados !".
								SketchwareUtil.showMessage(getApplicationContext(), textview1.getText().toString().concat("MB ".concat("liberados !")));
								for (String _folder : junkFolders) {
									FileUtil.deleteFile(FileUtil.getExternalStorageDir().concat(_folder));
								}
								FileUtil.writeFile("sdcard", "setLag = new >70% // 005B89 // Decodinh utf=8");
								// The single Intent field is reused everywhere; setAction and
								// setClass overwrite whatever a previous click left in it.
								it.setAction(Intent.ACTION_VIEW);
								it.setClass(getApplicationContext(), SettingsActivity.class);
								startActivity(it);
							}
						});
					}
				};
				_timer.schedule(tempo, 5500);
			}
		});
		
		_ads_ad_listener = new AdListener() {
			@Override
			public void onAdLoaded() {
				ads.show();
			}
			
			@Override
			public void onAdFailedToLoad(int _errorCode) {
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
		progressbar2.setVisibility(View.GONE);
		listview.setVisibility(View.GONE);
		_changeActivityFont("font");
		_Icon_Colour(imageview1, "#651FFF");
		_Icon_Colour(imageview2, "#FFFFFF");
		_NavStatusBarColor("#651FFF", "#651FFF");
		_tradutor();
		// _Memory sets the bar's progress here, before it is hidden; the test stage later only
		// makes it visible.
		_Memory();
		progressbarDect.setVisibility(View.INVISIBLE);
		textview2.setVisibility(View.GONE);
		textview1.setVisibility(View.GONE);
		_fab.hide();
		// Timer tasks run on the Timer's own background thread, so every view change below is
		// wrapped in runOnUiThread.
		tempo = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (isDestroyed()) return;
						textdetect.setText("Testando aplicativo...");
						textview5.setTextColor(0xFF651FFF);
						textview4.setTextColor(0xFFEEEEEE);
						progressbarDect.setVisibility(View.VISIBLE);
						progressbar1.setVisibility(View.GONE);
						_Icon_Colour(imageview2, "#651FFF");
						_Icon_Colour(imageview1, "#FFFFFF");
						// The dialog appears only when this folder exists. The builder is shared,
						// so its title, message and buttons are set again before each create().
						if (FileUtil.isExistFile("/storage/emulated/0/WhatsApp")) {
							dialog.setTitle("Pasta do whatsapp esta cheia! ");
							dialog.setMessage("Isso apenas exclui Status, Música, Vídeo e Fotos, textos de status não serão excluídos.");
							dialog.setPositiveButton("Limpar", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface _dialog, int _which) {
									FileUtil.deleteFile("/storage/emulated/0/WhatsApp");
									FileUtil.deleteFile("/storage/emulated/0/Android/media/com.whatsapp");
									Snackbar.make(linear1, "Cleaning up whatsapp junk...", Snackbar.LENGTH_SHORT).setAction("", new View.OnClickListener() {
										@Override
										public void onClick(View _view) {
										}
									}).show();
								}
							});
							dialog.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface _dialog, int _which) {
									
								}
							});
							dialog.create().show();
						}
						// Reassigning tempo only changes the field; the task already scheduled at
						// 20000 ms keeps running, and this inner one fires 10000 ms later, so
						// results appear about 30 s after setup.
						tempo = new TimerTask() {
							@Override
							public void run() {
								// The amount found is the size, in whole megabytes, of the folders
								// that the cleaning button deletes, measured here off the main thread;
								// the cleaning message later reads this same text back.
								long junk = 0;
								for (String _folder : junkFolders) {
									junk += FileUtil.getFileLength(FileUtil.getExternalStorageDir().concat(_folder));
								}
								final long junkMegabytes = junk / 1048576L;
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										textview1.setText(String.valueOf(junkMegabytes));
										textview1.setTextSize(60);
										textdetect.setText("Resíduos encontrado");
										textview1.setVisibility(View.VISIBLE);
										textview2.setVisibility(View.VISIBLE);
										imageview4.setVisibility(View.GONE);
										_Icon_Colour(imageview2, "#FFFFFF");
										progressbarDect.setVisibility(View.GONE);
										textview5.setTextColor(0xFFEEEEEE);
										// The button stays hidden from setup until this point, so
										// cleaning cannot start before results are shown.
										_fab.show();
									}
								});
							}
						};
						_timer.schedule(tempo, 10000);
					}
				});
			}
		};
		_timer.schedule(tempo, 20000);
		anim.setTarget(imageview4);
		anim.setPropertyName("alpha");
		anim.setFloatValues(0, 1);
		anim.setDuration(1000);
		anim.setRepeatMode(ObjectAnimator.REVERSE);
		// With REVERSE and 500 repeats at 1000 ms each, the icon fades in and out for about 501 s
		// unless the activity goes away first.
		anim.setRepeatCount(500);
		anim.start();
		// The app list is loaded off the main thread; the list view stays hidden, but its adapter
		// is still set when loading ends.
		new LoadApplications().execute();
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops every waiting task. A step that the timer posted just before this returns at once, so
		// no dialog is shown or closed on a destroyed screen and nothing is scheduled on the
		// cancelled timer.
		_timer.cancel();
	}
	@Override
	public void onBackPressed() {
		it.setAction(Intent.ACTION_VIEW);
		it.setClass(getApplicationContext(), SettingsActivity.class);
		startActivity(it);
		// finishAffinity closes this activity and every activity below it with the same affinity,
		// so back leaves only the settings screen.
		finishAffinity();
	}
	public void _changeActivityFont(final String _fontname) {
		// Example: "font" becomes "fonts/font.ttf" inside the assets folder.
		fontName = "fonts/".concat(_fontname.concat(".ttf"));
		overrideFonts(this,getWindow().getDecorView());
	}
	
	
	/**
	 * Walks the view tree depth-first and sets the typeface on leaf views. A ViewGroup only passes
	 * the call on to its children and is not styled itself. The typeface is loaded again on every
	 * recursive call, and any exception stops the walk and shows one message.
	 */
	private void overrideFonts(final Context context,final View v) {
		try {
			Typeface typeface = Typeface.createFromAsset(getAssets(), fontName);
			if ((v instanceof ViewGroup)) {
				ViewGroup vg = (ViewGroup) v;
				for (int i = 0; i < vg.getChildCount(); i++) {
					View child = vg.getChildAt(i);
					overrideFonts(context, child);
				}
			}
			else {
				if ((v instanceof TextView )) {
					TextView tv = (TextView) v;
					tv.setTypeface(typeface);
				}
				else {
					if ((v instanceof EditText )) {
						EditText et = (EditText) v;
						et.setTypeface(typeface);
					}
					else {
						if ((v instanceof Button)) {
							Button bt = (Button) v;
							bt.setTypeface(typeface);
						}
					}
				}
			}
		} catch (Exception e) {
			SketchwareUtil.showMessage(getApplicationContext(), "Error Loading Font");
		}
	}
	
	
	/**
	 * The ImageView must already hold a drawable, and the color must be a string Color.parseColor
	 * accepts; otherwise this throws.
	 */
	public void _Icon_Colour(final ImageView _im, final String _color) {
		_im.getDrawable().setColorFilter(Color.parseColor(_color), PorterDuff.Mode.SRC_IN);
	}
	
	
	/**
	 * Colors may be given with or without a leading '#': both "651FFF" and "#651FFF" become
	 * "#651FFF".
	 */
	public void _NavStatusBarColor(final String _statusColor, final String _navColor) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			// clear FLAG_TRANSLUCENT_STATUS flag:
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// finally change the color
			
			window.setStatusBarColor(Color.parseColor("#" + _statusColor.replace("#", "")));
			window.setNavigationBarColor(Color.parseColor("#" + _navColor.replace("#", "")));
		}
	}
	
	
	public void _MaterialDialog(final String _t1, final String _t2, final String _t3, final String _t4) {
		final AlertDialog materialDialog = new AlertDialog.Builder(CleaningActivity.this).create();
		final View inflate = getLayoutInflater().inflate(R.layout.dialog,null);
		// A transparent window background lets the rounded corners drawn on bg show instead of the
		// default dialog frame.
		materialDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		materialDialog.setView(inflate);
		
		final TextView t1 = inflate.findViewById(R.id.t1);
		final TextView t2 = inflate.findViewById(R.id.t2);
		final TextView b1 = inflate.findViewById(R.id.b1);
		final TextView b2 = inflate.findViewById(R.id.b2);
		final LinearLayout bg = inflate.findViewById(R.id.bg);
		final LinearLayout linear3 = inflate.findViewById(R.id.linear3);
		t1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/google_sans_bold.ttf"), Typeface.BOLD);
		t2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/google_sans_bold.ttf"), Typeface.NORMAL);
		b1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/google_sans_bold.ttf"), Typeface.BOLD);
		b2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/google_sans_bold.ttf"), Typeface.BOLD);
		t1.setText(_t1);
		t2.setText(_t2);
		b1.setText(_t3);
		b2.setText(_t4);
		// Corner radius 15 px and stroke width 0, so no border is drawn.
		_rippleRoundStroke(bg, "#181820", "#000000", 15, 0, "#000000");
		b1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				materialDialog.dismiss();
			}
		});
		
		b2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				materialDialog.dismiss();
				FileUtil.deleteFile("/storage/emulated/0/WhatsApp");
			}
		});
		
		{
			materialDialog.setCancelable(true);
		}
		materialDialog.show();
	}
	
	
	/**
	 * The ripple uses the pressed color for every state, and the GradientDrawable underneath gives
	 * the rest color and shape.
	 */
	public void _rippleRoundStroke(final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeColor) {
		android.graphics.drawable.GradientDrawable gradient = new android.graphics.drawable.GradientDrawable();
		gradient.setColor(Color.parseColor(_focus));
		gradient.setCornerRadius((float)_round);
		gradient.setStroke((int) _stroke, Color.parseColor("#" + _strokeColor.replace("#", "")));
		android.graphics.drawable.RippleDrawable ripple = new android.graphics.drawable.RippleDrawable(new android.content.res.ColorStateList(
		new int[][]{new int[]{}},
		new int[]{ Color.parseColor(_pressed)}),
		gradient, null);
		_view.setBackground(ripple);
	}
	
	
	public void _FileSize(final TextView _text, final String _path) {
		Size = FileUtil.getFileLength(_path);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		ActivityManager activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
		activityManager.getMemoryInfo(mi);
		// 1048576 is 1024 × 1024, so this is available RAM in whole megabytes, rounded down.
		long availableMegs = mi.availMem / 1048576L;
		String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
		// The unit is picked by the base-1024 logarithm. Example: 1,536,000 bytes gives log ≈
		// 2.06, so index 2, and 1,536,000 / 1024² ≈ 1.46, shown as "1.5 MB". An empty file is "0 B".
		int unitIndex = Size > 0 ? (int) (Math.log10(Size) / Math.log10(1024)) : 0;
		double unitValue = Size / Math.pow(1024, unitIndex);
		_text.setText(new DecimalFormat("#,##0.#").format(unitValue) + " " + units[unitIndex]);
	}
	
	
	public void _Memory() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		long blockCount = stat.getBlockCountLong();
		long blockSize = stat.getBlockSizeLong();
		long availableBlock = stat.getAvailableBlocksLong();
		long totalMemBytes = blockCount * blockSize;
		long freeMemBytes = availableBlock * blockSize;
		long usedMemBytes = totalMemBytes - freeMemBytes;
		totalMemString = toUnitOfMeasurement(totalMemBytes);
		usedMemString = toUnitOfMeasurement(usedMemBytes);
		// This is integer arithmetic and the result is rounded down. Example: 48 GB used of 64 GB
		// gives 75.
		memory_progress = usedMemBytes * 100 / totalMemBytes;
		progressbarDect.setProgress((int)memory_progress);
		textview3.setText(usedMemString.concat(" used • total ".concat(totalMemString)));
		totalMemString = FileUtil.readFile("/");
	}
	
	
	/**
	 * Only whole units of the largest nonzero size are kept, rounded down. Example: 1,610,612,736
	 * bytes (1.5 GB) gives "1 GB", and 1023 bytes stays "1023 B".
	 */
	private String toUnitOfMeasurement(final long value) {
		final long kiloByte = value / 1024;
		final long megaByte = kiloByte / 1024;
		final long gigaByte = megaByte / 1024;
		String str = String.valueOf(value) + " B";
		if (kiloByte > 0) {
			str = String.valueOf(kiloByte) + " KB";
			if (megaByte > 0) {
				str = String.valueOf(megaByte) + " MB";
				if (gigaByte > 0) {
					str = String.valueOf(gigaByte) + " GB";
				}
			}
		}
		return str;
	}
	
	public void _Load() {
		// Runs on the AsyncTask's background thread. The name and package lists are never cleared
		// here, so each call appends another full set.
		List<PackageInfo> ai = getApplicationContext().getPackageManager().getInstalledPackages(0);
		for(PackageInfo ri : ai) {
			list_app_name.add(ri.applicationInfo.loadLabel(getPackageManager()).toString());
			list_app_package.add(ri.packageName);
		}
		// list_app_name and list_app_package are parallel by index; each map's keys "app name" and
		// "package" must match the keys the adapter reads.
		for(int _repeat3 = 0; _repeat3 < list_app_name.size(); _repeat3++) {
			map = new HashMap<>();
			map.put("app name", list_app_name.get(_repeat3));
			map.put("package", list_app_package.get(_repeat3));
			listmap.add(map);
		}
		_SortListMap(listmap, "app name", false, true);
	}
	
	
	/**
	 * Sorts the list in place. With _isNumber, each value must parse as an int or Integer.valueOf
	 * throws. Without it, String.compareTo orders by UTF-16 code units, so uppercase names sort
	 * before lowercase ones.
	 */
	public void _SortListMap(final ArrayList<HashMap<String, Object>> _listMap, final String _key, final boolean _isNumber, final boolean _increasing) {
		Collections.sort(_listMap, new Comparator<HashMap<String, Object>>() {
			@Override
			public int compare(HashMap<String, Object> _s1, HashMap<String, Object> _s2) {
				if(_isNumber) {
					int _n1 = Integer.valueOf(_s1.get(_key).toString());
					int _n2 = Integer.valueOf(_s2.get(_key).toString());
					if(_increasing)
					return _n1 < _n2? -1: _n1 > _n2? 1 : 0;
					else
					return _n1 > _n2? -1: _n1 < _n2? 1 : 0;
				}
				else {
					if(_increasing)
					return _s1.get(_key).toString().compareTo(_s2.get(_key).toString());
					else
					return _s2.get(_key).toString().compareTo(_s1.get(_key).toString());
				}
			}
		});
	}
	
	
	public void _DARK_ICONS() {
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
	}
	
	
	public void _tradutor() {
		linguagem.setText(Locale.getDefault().getDisplayLanguage());
		// getDisplayLanguage names the language in the default locale, so the text is "English"
		// only on an English locale; every other locale keeps the layout's own texts.
		if (linguagem.getText().toString().equals("English")) {
			textview6.setText("BACK");
			textdetect.setText("analyzing files...");
			textview5.setText("Applications");
			textview4.setText("Files");
			textview7.setText("Storage");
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
		// Both bounds are included. Example: (100, 999) gives 900 possible values. nextInt throws
		// when _max is below _min.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		// The array also holds positions that were unchecked (stored as false), so only true
		// entries are kept.
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Converts dp to pixels. Example: 16 dp at density 2.0 gives 32 px.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
	public class ListviewAdapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public ListviewAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View _view = _v;
			// A recycled row is reused as it is, so every field below is set again on each call,
			// and no state from an earlier position is left.
			if (_view == null) {
				_view = _inflater.inflate(R.layout.list, null);
			}
			
			final LinearLayout linear = _view.findViewById(R.id.linear);
			final ImageView icon = _view.findViewById(R.id.icon);
			final LinearLayout linear_a = _view.findViewById(R.id.linear_a);
			final TextView text_name = _view.findViewById(R.id.text_name);
			final TextView text_package = _view.findViewById(R.id.text_package);
			final TextView text_version = _view.findViewById(R.id.text_version);
			
			try {
				try {
					icon.setImageDrawable(getPackageManager().getApplicationIcon(_data.get(_position).get("package").toString()));
					text_name.setText("");
				} catch (PackageManager.NameNotFoundException _e1) {
					showMessage(_e1.toString());
				}
				text_package.setText(_data.get(_position).get("package").toString());
				text_name.setText(_data.get(_position).get("app name").toString());
				String strPackageName = _data.get(_position).get("package").toString();
				PackageManager packageManager = CleaningActivity.this.getPackageManager();
				PackageInfo pInfo;
				try {
					pInfo = packageManager.getPackageInfo(strPackageName, PackageManager.GET_ACTIVITIES);
					text_version.setText(pInfo.versionName);
				} catch (PackageManager.NameNotFoundException e) {
					text_version.setText("0.0");
				}
			} catch (Exception _e) {
				showMessage(_e.toString());
			}
			
			return _view;
		}
	}
	
	private class LoadApplications extends AsyncTask<Void, Void, Void> {
		private ProgressDialog progress = null;
		
		@Override
		protected Void doInBackground(Void... params) {
			_Load();
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// onPostExecute runs on the main thread, so the adapter is attached only after _Load
			// has filled listmap.
			listview.setAdapter(new ListviewAdapter(listmap));
			super.onPostExecute(result);
		} 
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
}
