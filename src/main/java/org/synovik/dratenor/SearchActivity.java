/*
 * Shows the drain records that match the search values passed in the launching Intent, with a
 * Total row at the bottom of each drain column. onCreate reads six extras, queries MainDatabase
 * once for the user details and the matching drain records, and keeps both lists in final locals
 * shared by the listeners and a background thread. That thread builds the PDF through
 * PdfDrainLogger from the same lists. The share button waits for the thread before sending
 * PdfDrainLogger.FILE through an ACTION_SEND Intent. The unit radio group flips inMilliliters and
 * calls SetView again on the in-memory list, with no new query.
 */
package org.synovik.dratenor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.synovik.constant.DrainDetails;
import org.synovik.constant.PdfDrainLogger;
import org.synovik.constant.UserDetails;
import org.synovik.db.MainDatabase;
import org.dratenor.R;

public class SearchActivity extends Activity {
	private RadioGroup radio_group;
	/**
	 * Six column containers filled in lockstep by SetView, so the child at index i in each one
	 * belongs to the same record row.
	 */
	private LinearLayout linearlayout_date,linearlayout_time,linearlayout_drain1,linearlayout_drain2,
	linearlayout_drain3,linearlayout_drain4;
	/** Builds the PDF that share sends. */
	private Thread pdfThread;
	/**
	 * Unit flag read by SetView and by the PDF thread: true selects the DRAINnMILILITERS fields,
	 * false the DRAINnOUNCES fields; it starts true, so the first render uses milliliters.
	 */
	boolean inMilliliters=true;
	@SuppressLint("DefaultLocale")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Has to run before setContentView, because the framework refuses window features
		// requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_surgical);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		TextView left_header=(TextView)findViewById(R.id.left_header);
		TextView right_header=(TextView)findViewById(R.id.right_header);
		radio_group=(RadioGroup)findViewById(R.id.radio_group);
		
		TextView main_header=(TextView)findViewById(R.id.main_header);
		
		main_header.setText("SEARCH RESULT");
		
		linearlayout_date=(LinearLayout)findViewById(R.id.linearlayout_date);
		linearlayout_time=(LinearLayout)findViewById(R.id.linearlayout_time);
		linearlayout_drain1=(LinearLayout)findViewById(R.id.linearlayout_drain1);
		linearlayout_drain2=(LinearLayout)findViewById(R.id.linearlayout_drain2);
		linearlayout_drain3=(LinearLayout)findViewById(R.id.linearlayout_drain3);
		linearlayout_drain4=(LinearLayout)findViewById(R.id.linearlayout_drain4);
		
		ImageView img_back=(ImageView)findViewById(R.id.img_tool);
		ImageView img_share=(ImageView)findViewById(R.id.img_add);
		img_back.setImageResource(R.drawable.backbtn);
		img_share.setImageResource(R.drawable.shareandprint);

		String DRAIN1MILILITERS,DRAIN2MILILITERS,DRAIN3MILILITERS,DRAIN4MILILITERS;
		String DATE,TIME;
		// The extra keys must match those the sender used; a missing extra comes back null and is
		// passed to SearchDrainDetails as is.
		DRAIN1MILILITERS = getIntent().getStringExtra("drain1");
		DRAIN2MILILITERS = getIntent().getStringExtra("drain2");
		DRAIN3MILILITERS = getIntent().getStringExtra("drain3");
		DRAIN4MILILITERS = getIntent().getStringExtra("drain4");
		DATE = getIntent().getStringExtra("date");
		TIME = getIntent().getStringExtra("time");
		
		// The database is open only for the two queries and closed before any view work, so later
		// code relies only on the returned lists.
		final MainDatabase database=new MainDatabase(this);
		database.openDB();
		final ArrayList<UserDetails> userdetail=database.GetUserDetails();
		final ArrayList<DrainDetails> draindetail=database.SearchDrainDetails(DRAIN1MILILITERS,
				DRAIN2MILILITERS,DRAIN3MILILITERS,DRAIN4MILILITERS,DATE,TIME);
		database.CloseDB();
		System.out.println(draindetail.size() + "  72");
		
		// Requires at least one user row, since get(0) on an empty ArrayList throws
		// IndexOutOfBoundsException and onCreate fails before anything is drawn.
		String left_txt="Patient Name\n" + userdetail.get(0).USER_NAME + "\n" + userdetail.get(0).USER_PHONE;
		String right_txt="Physician\n" + userdetail.get(0).PHYSICIAN_NAME + "\n" 
				+ userdetail.get(0).PHYSICIAN_PHONE + "\n"	+ userdetail.get(0).HOSPITAL_NAME;
					
		left_header.setText(left_txt);
		right_header.setText(right_txt);
		
		// First render happens before the PDF thread starts, so the table appears without waiting
		// for the file.
		SetView(draindetail,inMilliliters);
		
		img_share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Waits for the background PDF thread, so the finished file is sent.
				try {
					// A click cannot be handled until onCreate has returned, so pdfThread is
					// already assigned here; join returns as soon as run ends, whether CreatePDF
					// finished or threw, because run catches every Exception.
					pdfThread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// The path is read from the static field at click time, after the join.
				sendEmail(PdfDrainLogger.FILE);
			}
		});

		img_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// The Runnable reads the inMilliliters field when run executes, not when share is pressed,
		// so the PDF uses whichever unit is set at that moment; later radio changes do not rebuild
		// it.
		pdfThread = new Thread(new Runnable() {		
			@Override
			public void run() {
				try {
					// Any failure is only printed and the thread ends; nothing tells the share
					// listener that the build failed.
					PdfDrainLogger.CreatePDF(userdetail,draindetail,inMilliliters);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		pdfThread.start();

		radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// An id that matches neither button leaves the flag unchanged, but the table is
				// still redrawn.
				if(checkedId==R.id.radio__o){
					inMilliliters=false;
				}
				else if(checkedId==R.id.radio__m){
					inMilliliters=true;
				}
				// Redraws from the list loaded in onCreate, recomputing the totals in the new
				// unit.
				SetView(draindetail,inMilliliters);
			} 
		});

	}

	/**
	 * Shares the file at Filepath as a PDF attachment with a fixed subject and body, through
	 * whatever app handles ACTION_SEND.
	 */
	protected void sendEmail(String Filepath) {
        
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("application/pdf");
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Please check the new Drain Logger.");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Please find the attached drain logger...");
    
        String strFile = Filepath;
        // Every space and newline is removed from the path before use, so "dir/my log.pdf" becomes
        // "dir/mylog.pdf".
        strFile=strFile.replace(" ", "");
        strFile=strFile.replace("\n", "");
        // Uri.fromFile produces a file: scheme URI that points straight at the cleaned path.
        emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(strFile)));
        startActivity(emailIntent);

	}

	@SuppressLint("RtlHardcoded")
	private void SetView(ArrayList<DrainDetails> draindetail,boolean inMilliliters) {
		// Running totals for the unit in use; they restart at zero on every call, so switching
		// units never mixes milliliters with ounces.
		double drain1=0.00,drain2=0.00,drain3=0.00,drain4=0.00;
		
		// One slot more than the number of records, for the Total row.
		int size=draindetail.size()+1;
		// Clearing is needed because SetView runs again on each unit change; without it, a second
		// set of rows would be appended below the first.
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
		
		// A single pass both draws each record row and adds to the totals, so when i reaches
		// draindetail.size() the sums already cover every record.
		for (int i = 0; i < txtdate.length; i++) {
			txtdate[i] = new TextView(this);
			// The int height 50 is in pixels; it is the same in every column so the rows line up
			// side by side.
			txtdate[i].setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 50));
			// The last index is the Total row; with an empty result the table holds only this row.
			if(i==draindetail.size()){
				txtdate[i].setText("Total");
			}
			else
				txtdate[i].setText(draindetail.get(i).DATE);
			
			// The id is the row index, so the same id is used in all six columns.
			txtdate[i].setId(i);
			txtdate[i].setTextSize(14);
			txtdate[i].setBackgroundResource(R.drawable.backgrd);
			txtdate[i].setTextColor(Color.WHITE);
			txtdate[i].setGravity(Gravity.CENTER);
			linearlayout_date.addView(txtdate[i]);
			
			txttime[i] = new TextView(this);
			txttime[i].setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 50));
			if(i==draindetail.size()){
				txttime[i].setText("");
			}
			else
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
			if(i==draindetail.size()){
				// The total goes through String.valueOf first, so 0.1 + 0.2 gives
				// "0.30000000000000004", which is longer than five characters and is shown as
				// "0.3".
				txtdrain1[i].setText(setdecimalFormat(String.valueOf(drain1)));	
			}
			else if(inMilliliters){
				// The total adds the parsed value, while the cell shows the stored string through
				// setdecimalFormat; a value that does not parse adds 0 to the total.
				drain1 = drain1 + setdecimal(draindetail.get(i).DRAIN1MILILITERS);
				txtdrain1[i].setText(setdecimalFormat(draindetail.get(i).DRAIN1MILILITERS));	
			}
			else{
				drain1 = drain1 + setdecimal(draindetail.get(i).DRAIN1OUNCES);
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
			if(i==draindetail.size()){
				txtdrain2[i].setText(setdecimalFormat(String.valueOf(drain2)));	
			}
			else	if(inMilliliters){
			drain2 = drain2 + setdecimal(draindetail.get(i).DRAIN2MILILITERS);
			txtdrain2[i].setText(setdecimalFormat(draindetail.get(i).DRAIN2MILILITERS));	
			}
			else{
				drain2 = drain2 + setdecimal(draindetail.get(i).DRAIN2OUNCES);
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
			if(i==draindetail.size()){
				txtdrain3[i].setText(setdecimalFormat(String.valueOf(drain3)));	
			}
			else	if(inMilliliters){
			drain3 = drain3 + setdecimal(draindetail.get(i).DRAIN3MILILITERS);
			txtdrain3[i].setText(setdecimalFormat(draindetail.get(i).DRAIN3MILILITERS));	
			}
			else{
				drain3 = drain3 + setdecimal(draindetail.get(i).DRAIN3OUNCES	);			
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
			if(i==draindetail.size()){
				txtdrain4[i].setText(setdecimalFormat(String.valueOf(drain4)));	
			}
			else	if(inMilliliters){
			drain4 = drain4 + setdecimal(draindetail.get(i).DRAIN4MILILITERS);
			txtdrain4[i].setText(setdecimalFormat(draindetail.get(i).DRAIN4MILILITERS));	
			}
			else{
				drain4 = drain4 + setdecimal(draindetail.get(i).DRAIN4OUNCES	);			
				txtdrain4[i].setText(setdecimalFormat(draindetail.get(i).DRAIN4OUNCES));
			}
			txtdrain4[i].setId(i);
			txtdrain4[i].setTextSize(14);
			txtdrain4[i].setGravity(Gravity.CENTER);
			txtdrain4[i].setTextColor(Color.WHITE);
			txtdrain4[i].setBackgroundResource(R.drawable.backgrd);
		    linearlayout_drain4.addView(txtdrain4[i]);
		}
	}
	
	/**
	 * Parses str as a double and returns 0.0 when it is not a number, so bad values count as zero
	 * in sums; the exception is only printed.
	 */
	public static double setdecimal(String str) {
		double returnval = 0.00;
		try {
			returnval = Double.parseDouble(str);
		} catch (NumberFormatException e) {
			
			e.printStackTrace();
		}
		return returnval;
	}
	
	/**
	 * Strings longer than five characters are parsed and shown with at most four decimals, so
	 * "12.345678" becomes "12.3457". Shorter strings with a decimal point get "000" appended as
	 * text, so "12.5" becomes "12.5000" and a total of "0.0" becomes "0.0000"; "25" stays "25". If
	 * a long string does not parse, the result is "".
	 */
	@SuppressLint("SimpleDateFormat")
	private CharSequence setdecimalFormat(String str) {
		// The pattern keeps every integer digit and rounds to at most four decimals using
		// DecimalFormat's default HALF_EVEN mode; separators follow the default locale, so the
		// result can be "12,3457".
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
}
