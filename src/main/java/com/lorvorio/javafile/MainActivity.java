/*
 * Shows the titles of the built-in tones in a list, filled as LoadRingtonThread passes them to
 * onResultLoad. Tapping a row copies that tone's raw resource to a file named after its title in
 * the app's external files directory, then opens a SettingDialog with that file's path. When the
 * contact pick started under SettingDialog.CONTACT_CHOOSER_ACTIVITY_CODE returns OK,
 * onActivityResult stores the file's URI as that contact's custom ringtone.
 */
package com.lorvorio.javafile;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.lorvorio.Takbir.Merdu.Lebaran.Idul.Fitri.R;
import com.lorvorio.javathread.LoadRingtonThread;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the built-in tones; picking one copies it to a file and opens the SettingDialog for it.
 */
public class MainActivity extends Activity implements ResultLoadListner, AdapterView.OnItemClickListener {
	/**
	 * Kept in the same order as the adapter's titles, so a clicked position indexes both.
	 */
	private List<RingtoneDetails> listRingtone = new ArrayList<RingtoneDetails>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_listview);
		ListView listview = findViewById(R.id.main_grid_view);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		new LoadRingtonThread(this).execute();
	}

	@Override
	public void onResultLoad(RingtoneDetails... values) {
		for (RingtoneDetails details : values) {
			listRingtone.add(details);
			adapter.add(details.getTitle());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RingtoneDetails details = listRingtone.get(position);
		// An existing file of the same name is overwritten; picking the third tone twice rewrites
		// "Takbir Lebaran Merdu 3.mp3".
		File file = new File(getExternalFilesDir(null), details.getTitle() + ".mp3");
		try (InputStream in = getResources().openRawResource(details.getRingtoneid());
				OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
		} catch (IOException e) {
			e.printStackTrace();
			// A failed copy opens no dialog.
			return;
		}
		new SettingDialog(this, file.getAbsolutePath()).showDialog();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == SettingDialog.CONTACT_CHOOSER_ACTIVITY_CODE && resultCode == RESULT_OK) {
			ContentValues values = new ContentValues();
			values.put(ContactsContract.Contacts.CUSTOM_RINGTONE,
					Uri.fromFile(new File(SettingDialog.filePath)).toString());
			getContentResolver().update(data.getData(), values, null, null);
			Toast.makeText(this, "Set", Toast.LENGTH_SHORT).show();
		}
	}
}
