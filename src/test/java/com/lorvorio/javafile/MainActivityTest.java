/*
 * Runs MainActivity under Robolectric with MediaProvider registered at authority "media". The
 * tests pick tones from the list and options from the SettingDialog by simulated clicks. They then
 * check the file written, the intents started, the resolver updates, the default tone URIs and the
 * toasts. Setup makes the loader finish before each test, so all seven titles are present. The
 * static SettingDialog.filePath is how pick learns which file was written.
 */
package com.lorvorio.javafile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.widget.ListView;

import com.lorvorio.Takbir.Merdu.Lebaran.Idul.Fitri.R;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

import media.MediaProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MediaProvider media;
	private MainActivity activity;

	@Before
	public void launch() {
		// Runs the task's background work on the calling thread, so the load completes during
		// setup.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		media = Robolectric.setupContentProvider(MediaProvider.class, "media");
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Delivers results posted to the main looper, such as the loaded titles, before any test
		// runs.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The returned file is read from SettingDialog.filePath, so it only reflects this click if the
	 * click opened a new dialog.
	 */
	private File pick(int tone) {
		ListView tones = activity.findViewById(R.id.main_grid_view);
		tones.performItemClick(null, tone, tone);
		return new File(SettingDialog.filePath);
	}

	private void choose(int option) {
		// Option positions are 0 Ringtone, 1 Alarm, 2 Notification, 3 Contact and 4 Share, as the
		// options test asserts.
		ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.main_grid_view);
		options.performItemClick(null, option, option);
		// Idling lets the work and toasts triggered by the option finish before the assertions
		// run.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Uri actual(int type) {
		return RingtoneManager.getActualDefaultRingtoneUri(activity, type);
	}

	@Test
	public void launchListsTheSevenTitlesInOrder() {
		ListView tones = activity.findViewById(R.id.main_grid_view);
		assertEquals(7, tones.getAdapter().getCount());
		for (int i = 0; i < 7; i++)
			assertEquals("Takbir Lebaran Merdu " + (i + 1), tones.getAdapter().getItem(i));
	}

	@Test
	public void pickingAToneWritesItsBytesAndOpensTheOptions() throws Exception {
		File file = pick(2);
		assertEquals("Takbir Lebaran Merdu 3.mp3", file.getName());
		// The test expects position 2 to be backed by R.raw.tba and the copy to match it byte for
		// byte.
		try (InputStream in = activity.getResources().openRawResource(R.raw.tba)) {
			assertArrayEquals(in.readAllBytes(), Files.readAllBytes(file.toPath()));
		}
		ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.main_grid_view);
		String[] expected = { "Ringtone", "Alarm", "Notification", "Contact", "Share" };
		assertEquals(expected.length, options.getAdapter().getCount());
		for (int i = 0; i < expected.length; i++)
			assertEquals(expected[i], options.getAdapter().getItem(i));
	}

	@Test
	public void shareStartsAChooserForTheFile() {
		File file = pick(0);
		choose(4);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("audio/*", send.getType());
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void contactGetsTheToneOnlyWhenPicked() {
		File file = pick(1);
		choose(3);
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, started.intent.getAction());
		assertEquals(ContactsContract.Contacts.CONTENT_TYPE, started.intent.getType());
		Uri contact = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 42);
		ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
		// A cancelled result must leave the resolver untouched, even though its intent carries a
		// contact URI.
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, new Intent().setData(contact));
		assertTrue(resolver.getUpdateStatements().isEmpty());

		// The same request with RESULT_OK must make exactly one update, on the contact URI.
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(contact));
		List<ShadowContentResolver.UpdateStatement> updates = resolver.getUpdateStatements();
		assertEquals(1, updates.size());
		assertEquals(contact, updates.get(0).getUri());
		assertEquals(Uri.fromFile(file).toString(),
				updates.get(0).getContentValues().getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
		assertEquals("Set", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void ringtoneSetsTheInsertedRow() {
		File file = pick(0);
		choose(0);
		// The provider numbers rows from 1, so the first insert gets id 1 and the default ringtone
		// URI ends in 1.
		assertEquals(1, media.rows.size());
		assertEquals(file.getAbsolutePath(), media.rows.get(0).getAsString(MediaStore.MediaColumns.DATA));
		assertEquals(1, ContentUris.parseId(actual(RingtoneManager.TYPE_RINGTONE)));
		assertEquals("Set", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void alarmAndNotificationLeaveTheRingtone() {
		// This is captured before any choice, so the final check shows that the alarm and
		// notification choices left the ringtone default unchanged.
		Uri ringtone = actual(RingtoneManager.TYPE_RINGTONE);
		pick(0);
		choose(1);
		assertEquals(1, ContentUris.parseId(actual(RingtoneManager.TYPE_ALARM)));
		pick(1);
		choose(2);
		// This is the second insert in this test, so its id is 2.
		assertEquals(2, ContentUris.parseId(actual(RingtoneManager.TYPE_NOTIFICATION)));
		assertEquals(ringtone, actual(RingtoneManager.TYPE_RINGTONE));
	}

	@Test
	public void missingFileShowsErrorAndInsertsNothing() {
		// This bypasses the list, so the dialog gets a path that was never written.
		new SettingDialog(activity, new File(activity.getFilesDir(), "none.mp3").getPath()).showDialog();
		choose(0);
		assertEquals("Error--404", ShadowToast.getTextOfLatestToast());
		assertTrue(media.rows.isEmpty());
	}
}
