/*
 * Shows a list dialog for one audio file and runs the chosen action: set it as the default
 * ringtone, alarm or notification sound, pick a contact, or share it. The constructor writes the
 * path into a static field that every action reads. As a result, the last instance built decides
 * which file all instances use. Setting a sound first adds the file to the media store, then
 * points the system default at the new entry.
 */
package com.lorvorio.javafile;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.lorvorio.Takbir.Merdu.Lebaran.Idul.Fitri.R;

import java.io.File;

public class SettingDialog implements AdapterView.OnItemClickListener {
	private Dialog dialog;
	private String[] optionArray;
	private Activity act;

	public SettingDialog(Activity act,String filePath) {
		this.act = act;
		this.filePath=filePath;
		dialog = new Dialog(act);
		dialog.setTitle("Save As a");
	}

	public void showDialog() {
		dialog.setContentView(R.layout.layout_listview);
		ListView listview = dialog.findViewById(R.id.main_grid_view);
		// The click handler maps positions 0 to 4 by index, so the order of this string array must
		// match the switch in onItemClick.
		optionArray = act.getResources().getStringArray(R.array.setting_dialog);
		listview.setAdapter(new ArrayAdapter(act,
				android.R.layout.simple_list_item_1, optionArray));
		listview.setOnItemClickListener(this);
		listview.setBackgroundColor(Color.parseColor("#ffffff"));
		dialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The flag order is ringtone, notification, alarm. So position 1 sets the alarm and
		// position 2 the notification. Any other position only closes the dialog.
		switch (position) {
		case 0:
			useToneAs(true, false, false);
			break;

		case 1:
			useToneAs(false, false, true);
			break;

		case 2:
			useToneAs(false, true, false);
			break;

		case 3:
			contactRingtone();// show list view of available contacts
			break;

		case 4:
			shareRingtone();
			break;

		default:
			break;
		}
		dialog.dismiss();
	}

	public void shareRingtone() {
		File file = new File(filePath);
		// Shares a file Uri built straight from the path. The generic audio type lets receivers of
		// any audio format be offered.
		Uri uri = Uri.fromFile(file);
		Intent sendIntent = new Intent(Intent.ACTION_SEND);

		sendIntent.setType("audio/*");

		sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
		act.startActivity(Intent.createChooser(sendIntent, "Share Via"));
	}

	/**
	 * The picked contact comes back to the activity's onActivityResult under this request code.
	 */
	public static final int CONTACT_CHOOSER_ACTIVITY_CODE = 0x12001;
	/**
	 * Static, so all instances share it and each constructor call overwrites it.
	 */
	public static String filePath;

	public void contactRingtone() {

		Intent chooseContactIntent = new Intent(Intent.ACTION_PICK);
		chooseContactIntent.setType(ContactsContract.Contacts.CONTENT_TYPE);

		act.startActivityForResult(chooseContactIntent,
				CONTACT_CHOOSER_ACTIVITY_CODE);
	}

	/**
	 * Only the first true flag is applied, in the order ringtone, notification, alarm. If none is
	 * true, the entry is still inserted and "Set" is still shown.
	 */
	public void useToneAs(boolean ringtone, boolean notification, boolean alarm) {
		File file = new File(filePath);
		if (file.exists()) {
			// annoying step 1: add this ringtone to the media content database.
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
			values.put(MediaStore.MediaColumns.TITLE, "ring");
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
			values.put(MediaStore.MediaColumns.SIZE, file.length());
			// Appending the time since boot gives each insert a distinct artist value, e.g.
			// "tone123456".
			values.put(MediaStore.Audio.Media.ARTIST, "tone"
					+ SystemClock.elapsedRealtime());
			// All three tone flags are set whatever the caller asked for, so the entry is listed
			// in every system sound picker.
			values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
			values.put(MediaStore.Audio.Media.IS_ALARM, true);
			values.put(MediaStore.Audio.Media.IS_MUSIC, false);

			Uri uri = MediaStore.Audio.Media.getContentUriForPath(file
					.getAbsolutePath());
			Uri newUri = act.getContentResolver().insert(uri, values);

			// annoying step 2: using the handy Android api, set your tone
			try {
				// A failed insert becomes an exception, so it reaches the catch below and shows
				// "Error" instead of setting a null Uri.
				if (newUri == null) {
					throw new IllegalStateException("Media insert failed: " + uri);
				}
				if (ringtone) {
					RingtoneManager.setActualDefaultRingtoneUri(act,
							RingtoneManager.TYPE_RINGTONE, newUri);
					Log.i("ring_path", file.getAbsolutePath());
				} else if (notification) {
					RingtoneManager.setActualDefaultRingtoneUri(act,
							RingtoneManager.TYPE_NOTIFICATION, newUri);
					Log.i("notification_path", file.getAbsolutePath());

				} else if (alarm) {
					RingtoneManager.setActualDefaultRingtoneUri(act,
							RingtoneManager.TYPE_ALARM, newUri);
					Log.i("alarm_path", file.getAbsolutePath());

				}
				Toast.makeText(act, "Set", Toast.LENGTH_SHORT).show();
			} catch (Throwable t) {
				t.printStackTrace();
				Toast.makeText(act, "Error", Toast.LENGTH_SHORT).show();
			}
		} else {
			Log.i("file path", file.getAbsolutePath());
			Toast.makeText(act, "Error--404", Toast.LENGTH_SHORT).show();
		}
	}
}
