/*
 * Shows a drain report for a date range. It reads the range, four drain flags and a unit flag from
 * the launching intent, and loads the user details and drain records from MainDatabase. It fills
 * the two header texts and builds a table with date and time columns, one column per drain, and a
 * final Total row. A background thread meanwhile builds a PDF from the same lists through
 * PdfDrainLogger. The share button joins that thread, then sends the file that PdfDrainLogger.FILE
 * names through an ACTION_SEND intent.
 */
package org.synovik.dratenor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class ReportActivity extends Activity {

	/**
	 * The date, time and four drain columns of the table; SetView empties them and fills them with
	 * one TextView per row.
	 */
	private LinearLayout linearlayout_time;
	private LinearLayout linearlayout_date;
	private LinearLayout linearlayout_drain1, linearlayout_drain2,
			linearlayout_drain3, linearlayout_drain4;
	/** Builds the PDF that share sends. */
	private Thread pdfThread;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content, so this call has
		// to stay ahead of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_surgical);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		TextView left_header = (TextView) findViewById(R.id.left_header);
		TextView right_header = (TextView) findViewById(R.id.right_header);
		TextView main_header = (TextView) findViewById(R.id.main_header);
		main_header.setText("REPORT");
		final View mainView = findViewById(R.id.main_2);
		mainView.setVisibility(View.GONE);
		TextView txt_drain4 = (TextView) findViewById(R.id.txt_drain4);
		TextView txt_drain1 = (TextView) findViewById(R.id.txt_drain1);
		TextView txt_drain2 = (TextView) findViewById(R.id.txt_drain2);
		TextView txt_drain3 = (TextView) findViewById(R.id.txt_drain3);

		linearlayout_date = (LinearLayout) findViewById(R.id.linearlayout_date);
		linearlayout_time = (LinearLayout) findViewById(R.id.linearlayout_time);
		linearlayout_drain1 = (LinearLayout) findViewById(R.id.linearlayout_drain1);
		linearlayout_drain2 = (LinearLayout) findViewById(R.id.linearlayout_drain2);
		linearlayout_drain3 = (LinearLayout) findViewById(R.id.linearlayout_drain3);
		linearlayout_drain4 = (LinearLayout) findViewById(R.id.linearlayout_drain4);

		ImageView img_back = (ImageView) findViewById(R.id.img_tool);
		ImageView img_share = (ImageView) findViewById(R.id.img_add);
		img_back.setImageResource(R.drawable.backbtn);
		img_share.setImageResource(R.drawable.shareandprint);

		// Both dates go unchanged to GetDrainReportDetails; each is null if the launcher did not
		// put that extra.
		String StartDate = getIntent().getStringExtra("start");
		String EndDate = getIntent().getStringExtra("end");

		// Each flag defaults to false, so a drain the launcher did not mention has its heading and
		// column hidden.
		boolean drain1 = getIntent().getBooleanExtra("drain1", false);
		boolean drain2 = getIntent().getBooleanExtra("drain2", false);
		boolean drain3 = getIntent().getBooleanExtra("drain3", false);
		boolean drain4 = getIntent().getBooleanExtra("drain4", false);
		// True shows and sums the milliliter fields, false the ounce fields; the PDF thread
		// receives the same choice.
		final boolean inMilliliters = getIntent().getBooleanExtra("flag", false);

		// Both lists are read before the database is closed; they are final so the click listener
		// and the PDF runnable can capture them.
		final MainDatabase database = new MainDatabase(ReportActivity.this);
		database.openDB();
		final ArrayList<UserDetails> userdetail = database.GetUserDetails();
		final ArrayList<DrainDetails> draindetail = database
				.GetDrainReportDetails(StartDate, EndDate);
		database.CloseDB();

		if (!drain1) {
			txt_drain1.setVisibility(View.GONE);
			linearlayout_drain1.setVisibility(View.GONE);
		}
		if (!drain2) {
			linearlayout_drain2.setVisibility(View.GONE);
			txt_drain2.setVisibility(View.GONE);
		}
		if (!drain3) {
			txt_drain3.setVisibility(View.GONE);
			linearlayout_drain3.setVisibility(View.GONE);
		}
		if (!drain4) {
			txt_drain4.setVisibility(View.GONE);
			linearlayout_drain4.setVisibility(View.GONE);
		}

		// Only the first user row is used, and an empty user list makes get(0) throw. Dashes are
		// stripped from the phone text, so "12-34" shows as "1234".
		String left_txt = "Patient Name" + "\n" + userdetail.get(0).USER_NAME
				+ "\n" + userdetail.get(0).USER_PHONE.replace("-", "");

		String right_txt = "Physician" + "\n"
				+ userdetail.get(0).PHYSICIAN_NAME + "\n"
				+ userdetail.get(0).PHYSICIAN_PHONE.replace("-", "") + "\n"
				+ userdetail.get(0).HOSPITAL_NAME;

		left_header.setText(left_txt);
		right_header.setText(right_txt);

		// The table is built on the UI thread before the PDF thread starts; both only read the two
		// lists.
		SetView(draindetail, inMilliliters);

		img_share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Waits for the background PDF thread, so the finished file that
				// PdfDrainLogger.FILE names is shared.
				try {
					// pdfThread is assigned later in onCreate, so it is set before any click can
					// reach this line. join blocks the UI thread until CreatePDF returns.
					pdfThread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				sendEmail(PdfDrainLogger.FILE);

			}
		});
		img_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ReportActivity.this.finish();
			}
		});

		// The PDF is built off the main thread from the same lists and unit as the screen table.
		// Any failure is only printed.
		pdfThread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {

					PdfDrainLogger.CreatePDF(userdetail, draindetail, inMilliliters);
				} catch (Exception e) {

					e.printStackTrace();
				}

			}
		});
		// A failed CreatePDF leaves join returning normally, so share still runs and sends
		// whatever PdfDrainLogger.FILE points at.
		pdfThread.start();

	}

	/**
	 * Builds a PDF share intent with a fixed subject and body and attaches the file as a file Uri
	 * in EXTRA_STREAM.
	 */
	protected void sendEmail(String Filepath) {
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("application/pdf");
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				"Please check the new Drain Logger.");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
				"Please find the attached drain logger...");

		String strFile = Filepath;
		// Every space and newline is removed from the path, so "my file\n.pdf" becomes
		// "myfile.pdf".
		strFile = strFile.replace(" ", "").replace("\n", "");
		File file = new File(strFile);
		Uri uri = Uri.fromFile(file);
		emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
		startActivity(emailIntent);

	}
	/**
	 * Builds one row per record plus a Total row. Each cell is a 50-pixel-high white-text TextView
	 * whose id is its row index, so cells in different columns share ids.
	 */
	private void SetView(ArrayList<DrainDetails> draindetail, boolean inMilliliters) {

		// The extra slot holds the Total row; with 3 records, size is 4, rows 0 to 2 are records
		// and row 3 is Total.
		int size = draindetail.size() + 1;
		// Clearing first means a repeat call replaces the table rather than appending to it.
		linearlayout_date.removeAllViews();
		linearlayout_time.removeAllViews();
		linearlayout_drain1.removeAllViews();
		linearlayout_drain2.removeAllViews();
		linearlayout_drain3.removeAllViews();
		linearlayout_drain4.removeAllViews();

		TextView[] txtdate = new TextView[size];
		TextView[] txttime = new TextView[size];
		TextView[] txtdrain1 = new TextView[size];
		TextView[] txtdrain2 = new TextView[size];
		TextView[] txtdrain3 = new TextView[size];
		TextView[] txtdrain4 = new TextView[size];

		// Totals build up in the unit that inMilliliters picks. They are complete only because the
		// Total row is the last pass of the loop.
		double drain1 = 0, drain2 = 0, drain3 = 0, drain4 = 0;
		for (int i = 0; i < size; i++) {

			txtdate[i] = new TextView(ReportActivity.this);
			txtdate[i].setLayoutParams(new RelativeLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, 50));
			// The index equal to the record count marks the Total row in every column.
			if (i == (draindetail.size()))
				txtdate[i].setText("Total");
			else
				txtdate[i].setText(draindetail.get(i).DATE);
			txtdate[i].setId(i);
			txtdate[i].setTextSize(14);
			txtdate[i].setBackgroundResource(R.drawable.backgrd);
			txtdate[i].setTextColor(Color.WHITE);
			txtdate[i].setGravity(Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER_VERTICAL);
			linearlayout_date.addView(txtdate[i]);

			txttime[i] = new TextView(ReportActivity.this);
			txttime[i].setLayoutParams(new RelativeLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, 50));
			if (i == (draindetail.size())) {

				// The Total row leaves the time cell empty.
				txttime[i].setText("");
			} else {
				txttime[i].setText(draindetail.get(i).TIME);
			}
			txttime[i].setId(i);
			txttime[i].setTextSize(14);
			txttime[i].setGravity(Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER_VERTICAL);
			txttime[i].setBackgroundResource(R.drawable.backgrd);
			txttime[i].setTextColor(Color.WHITE);
			linearlayout_time.addView(txttime[i]);

			txtdrain1[i] = new TextView(ReportActivity.this);
			txtdrain1[i].setLayoutParams(new RelativeLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, 50));
			if (i == (draindetail.size())) {
				// The sum is turned into text with Double.toString first. For example, 12.5
				// becomes "12.5", which is five characters or fewer, so it shows as "12.5000".
				txtdrain1[i].setText(setdecimalFormat("" + drain1));
			} else if (inMilliliters) {
				// A field that does not parse adds 0 to the sum through setdecimal, while its cell
				// still shows the result of setdecimalFormat for the raw text.
				drain1 = drain1 + setdecimal(draindetail.get(i).DRAIN1MILILITERS);
				txtdrain1[i].setText(setdecimalFormat(draindetail.get(i).DRAIN1MILILITERS));
			} else {
				drain1 = drain1 + setdecimal(draindetail.get(i).DRAIN1OUNCES);
				txtdrain1[i].setText(setdecimalFormat(draindetail.get(i).DRAIN1OUNCES));
			}

			txtdrain1[i].setId(i);
			txtdrain1[i].setTextSize(14);
			txtdrain1[i].setGravity(Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER_VERTICAL);
			txtdrain1[i].setTextColor(Color.WHITE);
			txtdrain1[i].setBackgroundResource(R.drawable.backgrd);
			linearlayout_drain1.addView(txtdrain1[i]);

			txtdrain2[i] = new TextView(ReportActivity.this);
			txtdrain2[i].setLayoutParams(new RelativeLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, 50));
			if (i == (draindetail.size())) {
				txtdrain2[i].setText(setdecimalFormat(""+drain2));
			} else if (inMilliliters) {
				drain2 = drain2 + setdecimal(draindetail.get(i).DRAIN2MILILITERS);
				txtdrain2[i].setText(setdecimalFormat(draindetail.get(i).DRAIN2MILILITERS));
			} else {
				drain2 = drain2 + setdecimal(draindetail.get(i).DRAIN2OUNCES);
				txtdrain2[i].setText(setdecimalFormat(draindetail.get(i).DRAIN2OUNCES));
			}

			txtdrain2[i].setId(i);
			txtdrain2[i].setTextSize(14);
			txtdrain2[i].setGravity(Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER_VERTICAL);
			txtdrain2[i].setTextColor(Color.WHITE);
			txtdrain2[i].setBackgroundResource(R.drawable.backgrd);
			linearlayout_drain2.addView(txtdrain2[i]);

			txtdrain3[i] = new TextView(ReportActivity.this);
			txtdrain3[i].setLayoutParams(new RelativeLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, 50));
			if (i == (draindetail.size())) {
				txtdrain3[i].setText(setdecimalFormat(""+drain3));
			} else if (inMilliliters) {
				drain3 = drain3 + setdecimal(draindetail.get(i).DRAIN3MILILITERS);
				txtdrain3[i].setText(setdecimalFormat(draindetail.get(i).DRAIN3MILILITERS));
			} else {
				drain3 = drain3 + setdecimal(draindetail.get(i).DRAIN3OUNCES);
				txtdrain3[i].setText(setdecimalFormat(draindetail.get(i).DRAIN3OUNCES));
			}
			txtdrain3[i].setId(i);
			txtdrain3[i].setTextSize(14);
			txtdrain3[i].setGravity(Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER_VERTICAL);
			txtdrain3[i].setTextColor(Color.WHITE);
			txtdrain3[i].setBackgroundResource(R.drawable.backgrd);
			linearlayout_drain3.addView(txtdrain3[i]);

			txtdrain4[i] = new TextView(ReportActivity.this);
			txtdrain4[i].setLayoutParams(new RelativeLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, 50));
			if (i == (draindetail.size())) {
				txtdrain4[i].setText(setdecimalFormat(""+drain4));
			} else if (inMilliliters) {
				drain4 = drain4 + setdecimal(draindetail.get(i).DRAIN4MILILITERS);
				txtdrain4[i].setText(setdecimalFormat(draindetail.get(i).DRAIN4MILILITERS));
			} else {
				drain4 = drain4 + setdecimal(draindetail.get(i).DRAIN4OUNCES);
				txtdrain4[i].setText(setdecimalFormat(draindetail.get(i).DRAIN4OUNCES));
			}
			txtdrain4[i].setId(i);
			txtdrain4[i].setTextSize(14);
			txtdrain4[i].setGravity(Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER_VERTICAL);
			txtdrain4[i].setTextColor(Color.WHITE);
			txtdrain4[i].setBackgroundResource(R.drawable.backgrd);
			linearlayout_drain4.addView(txtdrain4[i]);

		}

	}

	/**
	 * Returns the parsed number, or 0.0 if the text is not a number, so one bad record does not
	 * stop the total; for "abc" it returns 0.0.
	 */
	public static double setdecimal(String value) {
		double drain = 0.0;
		try {

			drain = Double.parseDouble(value);
		} catch (NumberFormatException e) {

			e.printStackTrace();
		}
		return drain;
	}
	// Long values are rounded to four decimals, short decimals get "000" appended
	private CharSequence setdecimalFormat(String value) {
			// The pattern keeps at most four fraction digits and drops trailing zeros, using the
			// default locale's decimal separator.
			DecimalFormat df = new DecimalFormat("##.####");
			
			String numberAsString = "";
			try {
				// Only strings longer than five characters are parsed. "3.141592" becomes
				// "3.1416", "2.5" becomes "2.5000" and "40" stays "40". A long string that does
				// not parse returns the empty string.
				if (value.length() > 5)
					numberAsString = df.format(Double.parseDouble(value));
				else
					numberAsString = value.contains(".") ? value + "000" : value;
				
			} catch (NumberFormatException e) {

				e.printStackTrace();
			}
			return numberAsString;
		}

}
