/*
 * Shows a form for the user's name and phone, the physician's name and phone, and the hospital
 * name, and skips straight to the surgical screen when a user record already exists. On create it
 * opens the database, builds the tables once per install (tracked by a shared preference), reads
 * the user count and closes the database again. Save reopens the same database object to insert
 * one row, after checking that each field group is non-empty; clear blanks every field. Text
 * watchers on the first two parts of each phone number move focus to the next part once a part
 * grows past two characters.
 */
package org.synovik.dratenor;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;

import org.synovik.db.MainDatabase;
import org.dratenor.R;

public class UserProfileActivity extends Activity {

	@SuppressWarnings("resource")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_profile);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		//to get Edit Text View
		final EditText et_first_name    = (EditText) findViewById(R.id.et_first_name);
		final EditText et_middle_name   = (EditText) findViewById(R.id.et_middle_name);
		final EditText et_last_name   	= (EditText) findViewById(R.id.et_last_name);
		
		//to get Edit Text View for user phone
		final EditText et_ph_1      = (EditText) findViewById(R.id.et_ph_1);
		final EditText et_ph_2 		= (EditText) findViewById(R.id.et_ph_2);
		final EditText et_ph_3 		= (EditText) findViewById(R.id.et_ph_3);
		
		//to get Edit Text View for hospital name
		final EditText et_name_of_hosp  = (EditText) findViewById(R.id.et_name_of_hosp);
		
		//to get Edit Text View for Physi Phone
		final EditText et_phy_ph_1    	= (EditText) findViewById(R.id.et_phy_ph_1);
		final EditText et_phy_ph_2 		= (EditText) findViewById(R.id.et_phy_ph_2);
		final EditText et_phy_ph_3 		= (EditText) findViewById(R.id.et_phy_ph_3);
		
		//to get Edit Text View
		final EditText et_physi_First     = (EditText) findViewById(R.id.et_physi_First);
		final EditText et_physi_last      = (EditText) findViewById(R.id.et_physi_last);
		
		
		//to get Button View
		Button btn_save      	= (Button) findViewById(R.id.btn_save);
		Button btn_clear  	 	= (Button) findViewById(R.id.btn_clear); 
		
		SharedPreferences appSharedPrefs;
		// Both values are overwritten below. If the database code throws, count stays 0, so the
		// form stays on screen.
		boolean firstLaunch = true;
		int count = 0;
		appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// The "table" preference defaults to true, so the tables are created only on the first
		// run, after which it is stored as false.
		firstLaunch = appSharedPrefs.getBoolean("table",true);
		
		final MainDatabase database = new MainDatabase(this);
		database.openDB();
		
		try {
			
			if(firstLaunch){
				database.createDatabaseIfNotExists(this,firstLaunch);
				SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
				prefsEditor.putBoolean("table", false);
				// commit writes the preference synchronously. If createDatabaseIfNotExists throws,
				// this step is skipped and creation is tried again on the next launch.
				prefsEditor.commit();
			}
			// The return value is treated as the number of stored users; anything above zero means
			// the profile is already filled in.
			count = database.GetUserTable();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		database.CloseDB();
		
		// startActivity and finish do not end onCreate, so the listeners below are still attached
		// before the activity closes.
		if(count > 0){
			
			startActivity(new Intent(this, SurgicalActivity.class));
			finish();
		}
		
		btn_clear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				et_first_name.setText("");
				et_last_name.setText("");
				et_middle_name.setText("");
				et_ph_1.setText("");
				et_ph_2.setText("");
				et_ph_3.setText("");
				et_phy_ph_1.setText("");
				et_phy_ph_2.setText("");
				et_phy_ph_3.setText("");
				et_physi_First.setText("");
				et_physi_last.setText("");
				et_name_of_hosp.setText("");
			}
		});
		
		btn_save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				
				// The parts are joined with separators, so empty boxes still give a non-empty
				// string: three blank name boxes give "  ", which trims to "" and fails the check
				// below, while a single filled part passes.
				String name = et_first_name.getText().toString().trim()+" "+et_middle_name.getText().toString().trim()+" "+et_last_name.getText().toString().trim();
				// Three blank phone boxes give "--", which becomes "" once the dashes are removed
				// in the check.
				String ph = et_ph_1.getText().toString().trim()+"-"+et_ph_2.getText().toString().trim()+"-"+et_ph_3.getText().toString().trim();
				String phy_name = et_physi_First.getText().toString().trim()+" "+et_physi_last.getText().toString().trim();
				String phy_ph = et_phy_ph_1.getText().toString().trim()+"-"+et_phy_ph_2.getText().toString().trim()+"-"+et_phy_ph_3.getText().toString().trim();
				String hospitalname = et_name_of_hosp.getText().toString().trim();
				
				// The checks run in form order, and only the first missing group is reported in a
				// toast.
				if(!name.toString().trim().equals("")){
					
					// phone numbers are joined with "-", so ignore the separators when checking for empty input
					if(!ph.toString().replace("-", "").trim().equals("")){
						
						if(!phy_name.toString().trim().equals("")){
							
							if(!phy_ph.toString().replace("-", "").trim().equals("")){
								
								if(!hospitalname.toString().trim().equals("")){
									// The database was closed after the count in onCreate, so it
									// is reopened just for this insert and then closed again.
									database.openDB();
									database.InsertUserTable(name, ph, phy_name, phy_ph, hospitalname);
									database.CloseDB();
									startActivity(new Intent(UserProfileActivity.this, SurgicalActivity.class));
									finish();
								}else{
									ShowToast("Fill Name of Hospital");
								}
							}else{
								ShowToast("Fill Physician's Phone Number");
							}
						}else{
							ShowToast("Fill Physician's Name");
						}
					}else{
						ShowToast("Fill User Phone Number ");
					}
				}else{
					ShowToast("Fill User Name");
				}
				
				
			}
		});
		
		et_ph_1.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Focus moves once the box holds more than two characters, so typing a third
				// digit, as in "415", jumps to et_ph_2. The last parts, et_ph_3 and et_phy_ph_3,
				// have no watcher.
				int length=2;
				ChangeEtBox(et_ph_1,et_ph_2,length);
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		et_ph_2.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			// With the same limit of 2, a third character in the middle part moves focus to
			// et_ph_3.
			int length=2;
				ChangeEtBox(et_ph_2,et_ph_3,length);
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		et_phy_ph_1.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				int length=2;
				ChangeEtBox(et_phy_ph_1,et_phy_ph_2,length);
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		et_phy_ph_2.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			int length=2;
				ChangeEtBox(et_phy_ph_2,et_phy_ph_3,length);
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		
	}
	
	/**
	 * Only moves focus. The typed text is left as it is, and no maximum length is enforced here.
	 */
	protected void ChangeEtBox(EditText current, EditText next, int length) {
		
		if (current.getText().toString().length() > length) {
			next.requestFocus();
		}
	}
	
	protected void ShowToast(String string) {
		Toast.makeText(this, string, Toast.LENGTH_LONG).show();
		
	}
}
