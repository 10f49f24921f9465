/*
 * Main table of every stored drain record for the patient, with date, time and four drain columns,
 * and no total row. onCreate loads the user details and all drain records from MainDatabase into
 * fields. If there are no records, it opens AddDrainActivity at once. Otherwise SetView builds one
 * row per record and wires each drain cell to an Edit, Delete or Cancel dialog. The draindetail
 * field is replaced after a delete and in onResume when the static flagForNew is set, and the
 * table is rebuilt each time. Positions captured by the cell listeners therefore always index the
 * list current at the last render.
 */
package org.synovik.dratenor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.synovik.constant.DrainDetails;
import org.synovik.constant.UserDetails;
import org.synovik.db.MainDatabase;
import org.dratenor.R;

@SuppressWarnings("deprecation")
public class SurgicalActivity extends Activity {
	private RadioGroup radio_group;
	private LinearLayout linearlayout_date,linearlayout_time,linearlayout_drain1,linearlayout_drain2,
	linearlayout_drain3,linearlayout_drain4;
	/**
	 * Both lists start empty but are replaced by query results in onCreate; SetView and the dialog
	 * index into whatever draindetail holds at the time.
	 */
	ArrayList<UserDetails> userdetail=new ArrayList<UserDetails>();
	ArrayList<DrainDetails> draindetail=new ArrayList<DrainDetails>();
	/**
	 * Kept as a field because onResume and the Delete button reopen it after onCreate closed it.
	 */
	private MainDatabase database;
	boolean inMilliliters=true;
	/**
	 * Public and static so it can be set outside this instance; onResume reloads only while it is
	 * true and then clears it.
	 */
	public static boolean flagForNew=false;
	
	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_surgical);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		TextView left_header=(TextView)findViewById(R.id.left_header);
		TextView right_header=(TextView)findViewById(R.id.right_header);
		radio_group=(RadioGroup)findViewById(R.id.radio_group);
		linearlayout_date=(LinearLayout)findViewById(R.id.linearlayout_date);
		linearlayout_time=(LinearLayout)findViewById(R.id.linearlayout_time);
		linearlayout_drain1=(LinearLayout)findViewById(R.id.linearlayout_drain1);
		linearlayout_drain2=(LinearLayout)findViewById(R.id.linearlayout_drain2);
		linearlayout_drain3=(LinearLayout)findViewById(R.id.linearlayout_drain3);
		linearlayout_drain4=(LinearLayout)findViewById(R.id.linearlayout_drain4);
		ImageView img_tool=(ImageView)findViewById(R.id.img_tool);
		ImageView img_add=(ImageView)findViewById(R.id.img_add);
		database=new MainDatabase(this);
		database.openDB();
		userdetail=database.GetUserDetails();
		// The database is closed right after loading, and every later use opens and closes it
		// again around its own query.
		draindetail=database.GetDrainDetails();
		database.CloseDB();
				
		// Needs at least one user row, since get(0) on an empty ArrayList throws
		// IndexOutOfBoundsException.
		String left_txt="Patient Name\n" + userdetail.get(0).USER_NAME + "\n" + userdetail.get(0).USER_PHONE;
		String right_txt="Physician\n" + userdetail.get(0).PHYSICIAN_NAME + "\n" 
				+ userdetail.get(0).PHYSICIAN_PHONE + "\n"	+ userdetail.get(0).HOSPITAL_NAME;
					
		left_header.setText(left_txt);
		right_header.setText(right_txt);
		
		// With no records, AddDrainActivity starts without a "flag" extra and the columns stay
		// empty; this screen stays underneath.
		if(draindetail.size()==0){
			startActivity(new Intent(SurgicalActivity.this,AddDrainActivity.class));
		}
		else{
			SetView(inMilliliters);
		}
		
		img_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Flag 0 is the add entry; the Edit dialog sends flag 1 with a position instead.
				startActivity(new Intent(SurgicalActivity.this,AddDrainActivity.class).putExtra("flag", 0));
			}
		});
		img_tool.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SurgicalActivity.this,ToolsActivity.class));
			}
		});
		radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId==R.id.radio__o){
					inMilliliters=false;
				}
				else if(checkedId==R.id.radio__m){
					inMilliliters=true;
				}
				// Redraws the list already in memory in the chosen unit; nothing is read from the
				// database here.
				SetView(inMilliliters);
			} 
		});
	}

	@SuppressLint({ "RtlHardcoded", "SimpleDateFormat" })
	private void SetView(boolean inMilliliters) {
		// Exactly one row per record, unlike the search screen, which adds a Total row.
		int size=draindetail.size();
		// Clearing first is needed because SetView runs again after unit changes, deletes and
		// reloads; otherwise rows would be appended.
		linearlayout_date.removeAllViews();
		linearlayout_time.removeAllViews();
		linearlayout_drain1.removeAllViews();
		linearlayout_drain2.removeAllViews();
		linearlayout_drain3.removeAllViews();
		linearlayout_drain4.removeAllViews();
		
		TextView[] txtdate=new TextView[size];
		TextView[] txttime=new TextView[size];
		TextView[] txtdrain1=new TextView[size];
		TextView[] txtdrain2=new TextView[size];
		TextView[] txtdrain3=new TextView[size];
		TextView[] txtdrain4=new TextView[size];
		
		// Each record is added to all six columns in the same iteration, so index i lines up
		// across them.
		for (int i = 0; i < txtdate.length; i++) {
			txtdate[i] = new TextView(this);
			// The int height 50 is in pixels and is the same in every column, which keeps the rows
			// aligned.
			txtdate[i].setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 50));
			txtdate[i].setText(draindetail.get(i).DATE);
			txtdate[i].setId(i);
			txtdate[i].setTextSize(14);
			txtdate[i].setBackgroundResource(R.drawable.backgrd);
			txtdate[i].setTextColor(Color.WHITE);
			txtdate[i].setGravity(Gravity.CENTER);
			linearlayout_date.addView(txtdate[i]);
			
			txttime[i] = new TextView(this);
			txttime[i].setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 50));
			txttime[i].setText(draindetail.get(i).TIME);
			txttime[i].setId(i);
			txttime[i].setTextSize(14);
			txttime[i].setGravity(Gravity.CENTER);
			txttime[i].setBackgroundResource(R.drawable.backgrd);
			txttime[i].setTextColor(Color.WHITE);
			linearlayout_time.addView(txttime[i]);
			
			txtdrain1[i] = new TextView(this);
			txtdrain1[i].setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 50));
			// The unit flag passed in picks either the milliliter or the ounce string; no sums are
			// kept.
			if(inMilliliters){
				txtdrain1[i].setText(setdecimalFormat(draindetail.get(i).DRAIN1MILILITERS));	
			}
			else{
				txtdrain1[i].setText(setdecimalFormat(draindetail.get(i).DRAIN1OUNCES));
			}
			txtdrain1[i].setId(i);
			txtdrain1[i].setTextSize(14);
			txtdrain1[i].setGravity(Gravity.CENTER);
			txtdrain1[i].setTextColor(Color.WHITE);
			txtdrain1[i].setBackgroundResource(R.drawable.backgrd);
				linearlayout_drain1.addView(txtdrain1[i]);
				
			txtdrain2[i] = new TextView(this);
			txtdrain2[i].setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 50));
			
			if(inMilliliters){
				txtdrain2[i].setText(setdecimalFormat(draindetail.get(i).DRAIN2MILILITERS));	
				}
				else{
					txtdrain2[i].setText(setdecimalFormat(draindetail.get(i).DRAIN2OUNCES));
				}
			txtdrain2[i].setId(i);
			txtdrain2[i].setTextSize(14);
			txtdrain2[i].setGravity(Gravity.CENTER);
			txtdrain2[i].setTextColor(Color.WHITE);
			txtdrain2[i].setBackgroundResource(R.drawable.backgrd);
		    linearlayout_drain2.addView(txtdrain2[i]);
		    
		    txtdrain3[i] = new TextView(this);
			txtdrain3[i].setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 50));
			
			if(inMilliliters){
				txtdrain3[i].setText(setdecimalFormat(draindetail.get(i).DRAIN3MILILITERS));	
				}
				else{
					txtdrain3[i].setText(setdecimalFormat(draindetail.get(i).DRAIN3OUNCES));
				}
			txtdrain3[i].setId(i);
			txtdrain3[i].setTextSize(14);
			txtdrain3[i].setGravity(Gravity.CENTER);
			txtdrain3[i].setTextColor(Color.WHITE);
			txtdrain3[i].setBackgroundResource(R.drawable.backgrd);
		    linearlayout_drain3.addView(txtdrain3[i]);

		    txtdrain4[i] = new TextView(this);
			txtdrain4[i].setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 50));
			
			if(inMilliliters){
				txtdrain4[i].setText(setdecimalFormat(draindetail.get(i).DRAIN4MILILITERS));	
				}
				else{
					txtdrain4[i].setText(setdecimalFormat(draindetail.get(i).DRAIN4OUNCES));
				}
			txtdrain4[i].setId(i);
			txtdrain4[i].setTextSize(14);
			txtdrain4[i].setGravity(Gravity.CENTER);
			txtdrain4[i].setTextColor(Color.WHITE);
			txtdrain4[i].setBackgroundResource(R.drawable.backgrd);
		    linearlayout_drain4.addView(txtdrain4[i]);
		    
		    // A final copy of i for the anonymous listeners, fixing the list index for this
		    // render.
		    final int pos=i;
		    
		    // Only the four drain cells open the dialog; the date and time cells have no listener.
		    txtdrain1[i].setOnClickListener(new View.OnClickListener() {
		    			    	
		    	@Override
		    	public void onClick(View v) {
		    		DialogEditDelete(pos);
		    	}
		    });
		    txtdrain2[i].setOnClickListener(new View.OnClickListener() {
		    	
		    	@Override
		    	public void onClick(View v) {
		    		DialogEditDelete(pos);
		    	}
		    });
		    txtdrain3[i].setOnClickListener(new View.OnClickListener() {
		    	
		    	@Override
		    	public void onClick(View v) {
		    		DialogEditDelete(pos);
		    	}
		    });
		    txtdrain4[i].setOnClickListener(new View.OnClickListener() {
		    	
		    	@Override
		    	public void onClick(View v) {
		    		DialogEditDelete(pos);
		    	}
		    });
		    
		}
	}
	/**
	 * Strings longer than five characters are parsed and shown with at most four decimals, so
	 * "12.345678" becomes "12.3457". Shorter strings with a decimal point get "000" appended as
	 * text, so "12.5" becomes "12.5000"; "25" stays "25". If a long string does not parse, the
	 * result is "".
	 */
	@SuppressLint("SimpleDateFormat")
	private CharSequence setdecimalFormat(String str) {
		// Rounds to at most four decimals using DecimalFormat's default HALF_EVEN mode; the
		// separators follow the default locale.
		DecimalFormat myFormatter = new DecimalFormat("##.####");
	    
		String output="";
		try {
			if(str.length()>5){
				output = myFormatter.format(Double.parseDouble(str));
			}
			else
				output = str.contains(".") ? str + "000" : str;
			
		} 
		catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return output;
	}
	@Override
	protected void onResume() {
		// The reload happens only when the flag is set, so an ordinary return to this screen does
		// not query the database.
		if(flagForNew){
			database.openDB();
			draindetail=database.GetDrainDetails();
			database.CloseDB();
			SetView(inMilliliters);
			// Cleared after the reload so that the next resume skips it until the flag is set
			// again.
			flagForNew=false;
		}
		super.onResume();
	}
	
	private void DialogEditDelete(final int pos) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
	
		alertDialogBuilder.setTitle("Choose One");
		// With setCancelable(false), back and outside touches do not close the dialog; only one of
		// the three buttons does.
		alertDialogBuilder.setMessage("")
				.setCancelable(false)
				.setPositiveButton("Edit",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
									// Passes pos, the row's index in draindetail, not the record's
									// database id.
									startActivity(new Intent(SurgicalActivity.this,AddDrainActivity.class).putExtra("flag",1).putExtra("pos", pos));
								}
							}
				).setNeutralButton("Delete",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
							dialog.dismiss();
							database.openDB();
							// Deletes by the record's id taken from the list row at pos, then
							// reloads and redraws, so the captured positions match the new list.
							database.DeleteDrainDetail(draindetail.get(pos).id);
							draindetail=database.GetDrainDetails();
							database.CloseDB();
							SetView(inMilliliters);
						}
					}
				)
				.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
							dialog.dismiss();
						}
				});
	
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

}
