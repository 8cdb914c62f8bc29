/*
 * Builds a fixed list of seven bundled audio resources with display titles. It hands them to the
 * starting activity one at a time while a progress dialog shows. The constructor shows the dialog
 * and takes the activity as its listener, so it must be built on the UI thread by an activity that
 * implements ResultLoadListner. The background step publishes each entry, the UI-thread progress
 * callback forwards it, and the post-execute step closes the dialog.
 */
package com.lorvorio.javathread;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.lorvorio.Takbir.Merdu.Lebaran.Idul.Fitri.R;
import com.lorvorio.javafile.ResultLoadListner;
import com.lorvorio.javafile.RingtoneDetails;

import java.util.ArrayList;
import java.util.List;

public class LoadRingtonThread extends AsyncTask<String, RingtoneDetails, Void> {

	private ProgressDialog dialog;
	private ResultLoadListner resultLoadListner;
	private final static String RINGTONE_TITLE_1 = "Takbir Lebaran Merdu 1";
	private final static String RINGTONE_TITLE_2 = "Takbir Lebaran Merdu 2";
	private final static String RINGTONE_TITLE_3 = "Takbir Lebaran Merdu 3";
	private final static String RINGTONE_TITLE_4 = "Takbir Lebaran Merdu 4";
	private final static String RINGTONE_TITLE_5 = "Takbir Lebaran Merdu 5";
	private final static String RINGTONE_TITLE_6 = "Takbir Lebaran Merdu 6";
	private final static String RINGTONE_TITLE_7 = "Takbir Lebaran Merdu 7";

	public LoadRingtonThread(Activity activity){
		dialog = new ProgressDialog(activity);
		// The cast throws ClassCastException when the activity does not implement the listener
		// interface.
		resultLoadListner = (ResultLoadListner)activity;
		dialog.setMessage("Loading...");
		dialog.show();
	}
	
	@Override
	protected Void doInBackground(String... params) {
		List<RingtoneDetails> listRingtone = getRingtoneDetails();
		for(int i=0, len=listRingtone.size(); i<len; i++){
			RingtoneDetails details = listRingtone.get(i);
			// Each call delivers one entry, so the listener gets seven single-element arrays in
			// list order rather than one batch.
			publishProgress(details);
		}
		return null;
	}
	

	@Override
	protected void onProgressUpdate(RingtoneDetails... values) {
		resultLoadListner.onResultLoad(values);
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(Void result) {
		if(dialog.isShowing())
			dialog.dismiss();
		super.onPostExecute(result);
	}
	
	

	/**
	 * The order here sets the order the listener receives: entry 1 is resource tbaa1 titled
	 * "Takbir Lebaran Merdu 1", through to entry 7, resource tb2.
	 */
	public List<RingtoneDetails> getRingtoneDetails() {
		List<RingtoneDetails> listRingtone = new ArrayList<RingtoneDetails>();
		RingtoneDetails ringtone_1 = new RingtoneDetails();
		ringtone_1.setRingtoneid(R.raw.tbaa1);
		ringtone_1.setTitle(RINGTONE_TITLE_1);
		listRingtone.add(ringtone_1);
		
		RingtoneDetails ringtone_2 = new RingtoneDetails();
		ringtone_2.setRingtoneid(R.raw.tba1);
		ringtone_2.setTitle(RINGTONE_TITLE_2);
		listRingtone.add(ringtone_2);
		
		RingtoneDetails ringtone_3 = new RingtoneDetails();
		ringtone_3.setRingtoneid(R.raw.tba);
		ringtone_3.setTitle(RINGTONE_TITLE_3);
		listRingtone.add(ringtone_3);
		
		RingtoneDetails ringtone_4 = new RingtoneDetails();
		ringtone_4.setRingtoneid(R.raw.tbaa);
		ringtone_4.setTitle(RINGTONE_TITLE_4);
		listRingtone.add(ringtone_4);
		
		RingtoneDetails ringtone_5 = new RingtoneDetails();
		ringtone_5.setRingtoneid(R.raw.tb);
		ringtone_5.setTitle(RINGTONE_TITLE_5);
		listRingtone.add(ringtone_5);
		
		RingtoneDetails ringtone_6 = new RingtoneDetails();
		ringtone_6.setRingtoneid(R.raw.tb1);
		ringtone_6.setTitle(RINGTONE_TITLE_6);
		listRingtone.add(ringtone_6);
		
		RingtoneDetails ringtone_7 = new RingtoneDetails();
		ringtone_7.setRingtoneid(R.raw.tb2);
		ringtone_7.setTitle(RINGTONE_TITLE_7);
		listRingtone.add(ringtone_7);
		
		return listRingtone;
	}

}
