/*
 * Exercises the cleaning screen under Robolectric with fixed storage figures, a paused AsyncTask
 * executor and a ManualTimer in place of the screen's timer, so each scan stage, dialog and
 * delayed step runs only when a test fires it by its delay. Tests make folders and files on
 * external storage before start, then check texts, dialogs, deleted folders and the screen started
 * next. removeMadeFolders clears what they made after each test.
 */
package com.LanvaTro.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class CleaningActivityTest {
	
	/**
	 * Folders that some tests make to raise the full-folder dialog, and that removeMadeFolders
	 * deletes after every test.
	 */
	private static final String WHATSAPP = "/storage/emulated/0/WhatsApp";
	private static final String WHATSAPP_MEDIA = "/storage/emulated/0/Android/media/com.whatsapp";
	
	private final Application application = RuntimeEnvironment.getApplication();
	/**
	 * Read when the test instance is built, before any test makes folders. If /storage was absent,
	 * everything a test creates under it can be removed at once.
	 */
	private final boolean storageExisted = new File("/storage").exists();
	private final PausedExecutorService background = new PausedExecutorService();
	private ActivityController<CleaningActivity> controller;
	private CleaningActivity activity;
	private ManualTimer timer;
	
	@Before
	public void storage() {
		// As a device would report it: 64 GiB in 4096-byte blocks, 16 GiB of them free.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 16777216, 4194304, 4194304);
		// Sends AsyncTask work to the paused executor, so the app list loads only when a test
		// calls runAll.
		ShadowPausedAsyncTask.overrideExecutor(background);
	}
	
	@After
	public void removeMadeFolders() {
		// If /storage already existed, only the WHATSAPP tree is removed and other content there
		// is left alone; otherwise the whole /storage tree the tests made goes.
		FileUtil.deleteFile(storageExisted ? WHATSAPP : "/storage");
		FileUtil.deleteFile(WHATSAPP_MEDIA);
		FileUtil.deleteFile("sdcard");
	}
	
	/** Starts the screen as Android does; with granted false the request is answered with a refusal. */
	private void start(boolean granted) throws Exception {
		if (granted) {
			shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		controller = Robolectric.buildActivity(CleaningActivity.class);
		// Installed between build and setup, so tasks scheduled while the screen is created and
		// resumed land in the ManualTimer rather than in the screen's own Timer.
		timer = ManualTimer.install(controller.get());
		activity = controller.setup().get();
		if (!granted) {
			ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
			// The screen is expected to ask with code 1000. The refusal below answers that same
			// code with two denials, one for each permission asked.
			assertEquals(1000, request.requestCode);
			activity.onRequestPermissionsResult(1000, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
		}
		// Runs what the screen posted to the main thread during start, before any view is checked.
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
	
	private void scan() {
		// Fires the 20000 ms test stage, then the 10000 ms result stage, then runs what they
		// posted to the main thread.
		timer.run(20000);
		timer.run(10000);
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	@Test
	public void setupAfterThePermissionAnswerShowsStorageInEnglish() throws Exception {
		start(true);
		// From the registered figures: 64 GB total minus 16 GB free leaves 48 GB used, and 48 of
		// 64 is the 75 the bar shows.
		assertEquals("48 GB used • total 64 GB", text(R.id.textview3));
		assertEquals(75, ((ProgressBar) activity.findViewById(R.id.progressbarDect)).getProgress());
		assertEquals("BACK", text(R.id.textview6));
		assertEquals("analyzing files...", text(R.id.textdetect));
		assertEquals("Applications", text(R.id.textview5));
		assertEquals("Files", text(R.id.textview4));
		assertEquals("Storage", text(R.id.textview7));
		assertNotEquals(View.VISIBLE, activity.findViewById(R.id._fab).getVisibility());
		assertFalse(ShadowToast.showedToast("Error Loading Font"));
	}
	
	@Test
	@Config(qualifiers = "pt")
	public void setupAfterARefusalKeepsTheLayoutsPortugueseTexts() throws Exception {
		// Under Portuguese resources a refusal keeps the layout's own texts, while the size line
		// is still filled from the same storage figures.
		start(false);
		assertEquals("48 GB used • total 64 GB", text(R.id.textview3));
		assertEquals("VOLTAR", text(R.id.textview6));
		assertEquals("analisando arquivos...", text(R.id.textdetect));
		assertEquals("Armazenamento", text(R.id.textview7));
	}
	
	@Test
	public void scanShowsTheTestStageThenTheAmountFound() throws Exception {
		String storage = Environment.getExternalStorageDirectory().getPath();
		new File(storage + "/.thumbnails").mkdirs();
		new File(storage + "/MIUI").mkdirs();
		// A 3 MiB thumbnail plus a log of 1 MiB and 5 bytes makes 4194309 bytes. The result line
		// is expected to show this as 4, with the 5 bytes too small to show.
		try (RandomAccessFile thumbnail = new RandomAccessFile(storage + "/.thumbnails/a.jpg", "rw")) {
			thumbnail.setLength(3 * 1048576L);
		}
		try (RandomAccessFile log = new RandomAccessFile(storage + "/MIUI/b.log", "rw")) {
			log.setLength(1048576L + 5);
		}
		start(true);
		// Only the first stage runs here, so the in-between text can be seen before the result
		// stage replaces it.
		timer.run(20000);
		assertEquals("Testando aplicativo...", text(R.id.textdetect));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.progressbarDect).getVisibility());
		// No WHATSAPP folder exists in this test, so no full-folder dialog may appear.
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		timer.run(10000);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("4", text(R.id.textview1));
		assertEquals("Resíduos encontrado", text(R.id.textdetect));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.textview2).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id._fab).getVisibility());
	}
	
	@Test
	public void whatsappDialogCleansBothWhatsappFolders() throws Exception {
		// Both folders exist before start, which the test expects to raise the dialog at the 20000
		// ms stage.
		new File(WHATSAPP, "Media").mkdirs();
		new File(WHATSAPP_MEDIA).mkdirs();
		start(true);
		timer.run(20000);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Pasta do whatsapp esta cheia! ", shadowOf(dialog).getTitle().toString());
		// The positive button must delete both trees, not only the one under WHATSAPP, and close
		// the dialog.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(new File(WHATSAPP).exists());
		assertFalse(new File(WHATSAPP_MEDIA).exists());
		assertFalse(dialog.isShowing());
	}
	
	@Test
	public void cleaningButtonFreesTheJunkFoldersAndOpensSettings() throws Exception {
		String storage = Environment.getExternalStorageDirectory().getPath();
		// Every folder cleaning is expected to remove. Each one gets a child folder, so the
		// deletion of folders that are not empty is tested too.
		String[] junk = {"/.estrongs", "/MIUI", "/Pictures/.thumbnails", "/.thumbnails", "/Android/data/com.dts.freefireth/cache", "/Android/data/com.dts.freefireth/files/ImageCache"};
		for (String folder : junk) {
			new File(storage + folder, "junk").mkdirs();
		}
		start(true);
		scan();
		activity.findViewById(R.id._fab).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());
		// The 3500 ms task closes the progress dialog. By the end of the 5500 ms task the toast,
		// the deletions and the settings screen are all expected.
		timer.run(3500);
		assertFalse(progress.isShowing());
		timer.run(5500);
		assertEquals(text(R.id.textview1) + "MB liberados !", ShadowToast.getTextOfLatestToast());
		for (String folder : junk) {
			assertFalse(folder, new File(storage + folder).exists());
		}
		// A relative path: the screen is expected to leave a plain file named sdcard in the
		// working directory, which removeMadeFolders deletes.
		assertTrue(new File("sdcard").isFile());
		assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
	
	/**
	 * A minimal package record whose label comes from nonLocalizedLabel, so no resources are
	 * needed to name it.
	 */
	private static PackageInfo app(String packageName, String label, String version) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionName = version;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		return info;
	}
	
	@Test
	public void installedAppsBecomeRowsSortedByName() throws Exception {
		// Installed out of order, so Alpha coming first shows the rows are sorted by name, not by
		// install order.
		shadowOf(application.getPackageManager()).installPackage(app("org.example.zeta", "Zeta", "2.1"));
		shadowOf(application.getPackageManager()).installPackage(app("org.example.alpha", "Alpha", "1.0"));
		start(true);
		ListView list = activity.findViewById(R.id.listview);
		assertEquals(null, list.getAdapter());
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		ListAdapter adapter = list.getAdapter();
		// Three rows: the two packages installed here plus one already present. Zeta sorts last,
		// at index 2.
		assertEquals(3, adapter.getCount());
		View first = adapter.getView(0, null, list);
		assertEquals("Alpha", ((TextView) first.findViewById(R.id.text_name)).getText().toString());
		assertEquals("org.example.alpha", ((TextView) first.findViewById(R.id.text_package)).getText().toString());
		assertEquals("1.0", ((TextView) first.findViewById(R.id.text_version)).getText().toString());
		View last = adapter.getView(2, null, list);
		assertEquals("Zeta", ((TextView) last.findViewById(R.id.text_name)).getText().toString());
		assertEquals("2.1", ((TextView) last.findViewById(R.id.text_version)).getText().toString());
	}
	
	@Test
	public void backIconAndBackBothOpenSettings() throws Exception {
		start(true);
		activity.findViewById(R.id.imageview3).performClick();
		assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
		// Starting again builds a fresh screen and ManualTimer, so the back-key check does not see
		// the first screen's started intent.
		start(true);
		activity.onBackPressed();
		assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
	
	@Test
	public void leavingStopsTheScanAndDropsAStageAlreadyPosted() throws Exception {
		start(true);
		controller.pause().stop().destroy();
		// Leaving must cancel or clear the scan, so no 20000 ms task is left and run fails.
		assertThrows(AssertionError.class, () -> timer.run(20000));
		start(true);
		// Run off the main thread as a real Timer would, so the stage it posts waits in the main
		// looper. Destroying the screen before idling checks that the posted stage is dropped and
		// the text stays unchanged.
		Thread timerThread = new Thread(() -> timer.run(20000));
		timerThread.start();
		timerThread.join();
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("analyzing files...", text(R.id.textdetect));
	}
	
	@Test
	public void materialDialogShowsItsTextsAndItsSecondButtonDeletesWhatsapp() throws Exception {
		new File(WHATSAPP).mkdirs();
		start(true);
		activity._MaterialDialog("Título", "Mensagem", "Fechar", "Excluir");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Título", ((TextView) dialog.findViewById(R.id.t1)).getText().toString());
		assertEquals("Mensagem", ((TextView) dialog.findViewById(R.id.t2)).getText().toString());
		assertEquals("Fechar", ((TextView) dialog.findViewById(R.id.b1)).getText().toString());
		// b2 is the second button; clicking it must delete WHATSAPP and close the dialog.
		dialog.findViewById(R.id.b2).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(new File(WHATSAPP).exists());
	}
	
	@Test
	public void fileSizeShowsTheSizeInTheLargestUnit() throws Exception {
		start(true);
		String path = Environment.getExternalStorageDirectory().getPath() + "/size.bin";
		// 1,536,000 single-byte characters make a 1,536,000-byte file. This is above a megabyte
		// and below a gigabyte, so it is expected as 1.5 MB, rounded to one decimal.
		FileUtil.writeFile(path, new String(new char[1536000]).replace('\0', 'a'));
		TextView view = activity.findViewById(R.id.textview3);
		activity._FileSize(view, path);
		assertEquals("1.5 MB", view.getText().toString());
		FileUtil.writeFile(path, "");
		activity._FileSize(view, path);
		assertEquals("0 B", view.getText().toString());
	}
}
