/*
 * Collects a report request (a start and end date, a unit and a set of drains) and launches
 * ReportActivity with it. onCreate fills the six date spinners from fixed string arrays whose
 * entry 0 is a placeholder, and preselects today on both ends. onClick handles four views: home
 * and back close the screen, clear resets the inputs, and report checks them one at a time. The
 * report check stops at the first missing value with a toast, and only when every value is set
 * does it build the extras and start ReportActivity.
 */
package org.synovik.dratenor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.Calendar;

import org.dratenor.R;

public class GenerateReportActivity extends Activity implements
		View.OnClickListener {

	/**
	 * In each of these spinners position 0 is the placeholder text; for month and day the position
	 * also equals the number shown, which the date strings in onClick rely on.
	 */
	private Spinner spin_start_year, spin_start_month, spin_start_date,
			spin_end_year, spin_end_month, spin_end_date;
	private RadioGroup radio_group;
	/**
	 * At least one of these must be checked for a report, and each one's state is sent as its own
	 * extra.
	 */
	private CheckBox check_drain4,check_drain1,check_drain2,check_drain3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title bar is dropped here, before setContentView, because Android rejects window
		// features requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_generate_report);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		ImageView img_home = (ImageView) findViewById(R.id.img_home);
		ImageView img_back = (ImageView) findViewById(R.id.img_back);

		spin_start_year = (Spinner) findViewById(R.id.spin_start_year);
		spin_start_month = (Spinner) findViewById(R.id.spin_start_month);
		spin_start_date = (Spinner) findViewById(R.id.spin_start_date);

		spin_end_year = (Spinner) findViewById(R.id.spin_end_year);
		spin_end_month = (Spinner) findViewById(R.id.spin_end_month);
		spin_end_date = (Spinner) findViewById(R.id.spin_end_date);

		radio_group = (RadioGroup) findViewById(R.id.radio_group);

		Button btn_report = (Button) findViewById(R.id.btn_report);
		Button btn_clear = (Button) findViewById(R.id.btn_clear);

		check_drain4 = (CheckBox) findViewById(R.id.check_drain4);
		check_drain1 = (CheckBox) findViewById(R.id.check_drain1);
		check_drain2 = (CheckBox) findViewById(R.id.check_drain2);
		check_drain3 = (CheckBox) findViewById(R.id.check_drain3);
		// Index 0 is the placeholder and index i holds year 1999 + i, so the list covers 2000 to
		// 2098.
		String[] year = { "YYYY", "2000", "2001", "2002", "2003", "2004",
				"2005", "2006", "2007", "2008", "2009", "2010", "2011", "2012",
				"2013", "2014", "2015", "2016", "2017", "2018", "2019", "2020",
				"2021", "2022", "2023", "2024", "2025", "2026", "2027", "2028",
				"2029", "2030", "2031", "2032", "2033", "2034", "2035", "2036",
				"2037", "2038", "2039", "2040", "2041", "2042", "2043", "2044",
				"2045", "2046", "2047", "2048", "2049", "2050", "2051", "2052",
				"2053", "2054", "2055", "2056", "2057", "2058", "2059", "2060",
				"2061", "2062", "2063", "2064", "2065", "2066", "2067", "2068",
				"2069", "2070", "2071", "2072", "2073", "2074", "2075", "2076",
				"2077", "2078", "2079", "2080", "2081", "2082", "2083", "2084",
				"2085", "2086", "2087", "2088", "2089", "2090", "2091", "2092",
				"2093", "2094", "2095", "2096", "2097", "2098" };
		String[] month = { "MM", "1", "2", "3", "4", "5", "6", "7", "8", "9",
				"10", "11", "12" };
		String[] date = { "DD", "1", "2", "3", "4", "5", "6", "7", "8", "9",
				"10", "11", "12", "13", "14", "15", "16", "17", "18", "19",
				"20", "21", "22", "23", "24", "25", "26", "27", "28", "29",
				"30", "31" };

		// Start and end spinners share each adapter; the adapter only supplies the items, and each
		// spinner keeps its own selection.
		ArrayAdapter<String> dateAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, date);
		dateAdapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
		spin_start_date.setAdapter(dateAdapter);
		spin_end_date.setAdapter(dateAdapter);

		ArrayAdapter<String> monthAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, month);
		monthAdapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
		spin_start_month.setAdapter(monthAdapter);
		spin_end_month.setAdapter(monthAdapter);

		ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, year);
		yearAdapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
		spin_start_year.setAdapter(yearAdapter);
		spin_end_year.setAdapter(yearAdapter);

		Calendar c = Calendar.getInstance();
		int c_DATE = c.get(Calendar.DATE);
		// Calendar.MONTH counts from 0 for January, which is why the month loop compares against
		// c_MONTH + 1.
		int c_MONTH = c.get(Calendar.MONTH);
		int c_YEAR = c.get(Calendar.YEAR);

		// Each loop selects, on both the start and end spinner, the entry whose text equals
		// today's value; e.g. on the 7th, date[7] is "7". If the current year is not in the list,
		// nothing matches and both year spinners stay on the placeholder.
		for (int i = 0; i < year.length; i++) {
			if (year[i].toString().trim().equals(Integer.toString(c_YEAR)))
			{
				spin_end_year.setSelection(i);
				spin_start_year.setSelection(i);
			}
		}
		for (int i = 0; i < month.length; i++) {
			if (month[i].toString().trim().equals(Integer.toString(c_MONTH + 1)))
			{
				spin_end_month.setSelection(i);
				spin_start_month.setSelection(i);
			}
		}
		for (int i = 0; i < date.length; i++) {
			if (date[i].toString().trim().equals(Integer.toString(c_DATE)))
			{
				spin_end_date.setSelection(i);
				spin_start_date.setSelection(i);
			}
		}
		
		btn_report.setOnClickListener(this);
		btn_clear.setOnClickListener(this);
		img_back.setOnClickListener(this);
		img_home.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Home sets the static ToolsActivity.flagforfinish before closing; back only closes.
		if (v.getId() == R.id.img_home)
		{
			ToolsActivity.flagforfinish=true;
			finish();
		}
		else if (v.getId() == R.id.img_back)
			{
			finish();
			}
		else if (v.getId() == R.id.btn_clear)
		{
			// Every spinner returns to its placeholder, so a new report needs all six values
			// picked again; the unit radio group is left as it was.
			spin_end_date.setSelection(0);
			spin_end_month.setSelection(0);
			spin_end_year.setSelection(0);

			spin_start_date.setSelection(0);
			spin_start_month.setSelection(0);
			spin_start_year.setSelection(0);

			check_drain1.setChecked(false);
			check_drain2.setChecked(false);
			check_drain3.setChecked(false);
			check_drain4.setChecked(false);
		}
		else if (v.getId() == R.id.btn_report)
		{
			// getCheckedRadioButtonId returns -1 when nothing is checked, and radioButton is then
			// null. It is only used inside the unitChosen check.
			int selectedId = radio_group.getCheckedRadioButtonId();
			RadioButton radioButton = (RadioButton) this
					.findViewById(selectedId);
			boolean unitChosen = false;
			if (selectedId != -1)
				unitChosen = true;
			// Checks run in a fixed order: start year, month and day, then end month, day and
			// year, then drains, then unit. The toast names the first value found missing, and
			// nothing after it is checked.
			if (spin_start_year.getSelectedItemPosition() != 0)
			{
				if (spin_start_month.getSelectedItemPosition() != 0)
				{
					if (spin_start_date.getSelectedItemPosition() != 0)
					{
						if (spin_end_month.getSelectedItemPosition() != 0)
						{
							if (spin_end_date.getSelectedItemPosition() != 0)
							{
								if (spin_end_year.getSelectedItemPosition() != 0)
								{
									// Any one checked drain is enough to go on.
									if(check_drain1.isChecked()||check_drain2.isChecked()||check_drain3.isChecked()||check_drain4.isChecked())
									{
									if (unitChosen) {
										boolean inMilliliters;
										// inMilliliters is true only when radio__m is the checked
										// button.
										if (radioButton.getId() == R.id.radio__m)
											inMilliliters = true;
										else
											inMilliliters = false;

										// Dates are joined as year-month-day with month and day
										// zero-padded (their positions are their numbers), e.g.
										// 2024, 3, 7 gives "2024-03-07", so they compare as text
										// with the stored dates.
										String start_StringDate = spin_start_year
												.getSelectedItem().toString()
												.trim()
												+ "-"
												+ String.format("%02d", spin_start_month
														.getSelectedItemPosition())
												+ "-"
												+ String.format("%02d", spin_start_date
														.getSelectedItemPosition());
										// Built the same way as the start date, so both strings
										// have the same yyyy-MM-dd layout.
										String end_StringDate = spin_end_year
												.getSelectedItem().toString()
												.trim()
												+ "-"
												+ String.format("%02d", spin_end_month
														.getSelectedItemPosition())
												+ "-"
												+ String.format("%02d", spin_end_date
														.getSelectedItemPosition());

										// Extras: "start" and "end" are the date strings, "flag"
										// is the millilitres choice, and "drain1" to "drain4" are
										// the checkbox states. A receiver must read them under
										// these exact keys.
										startActivity(new Intent(
												GenerateReportActivity.this,
												ReportActivity.class)
												.putExtra("start",
														start_StringDate)
												.putExtra("end",
														end_StringDate)
												.putExtra("flag", inMilliliters)
												.putExtra("drain1", check_drain1.isChecked())
												.putExtra("drain2", check_drain2.isChecked())
												.putExtra("drain3", check_drain3.isChecked())
												.putExtra("drain4", check_drain4.isChecked()));

									} else
										ShowToast("Please select quantity measurement");
									
									}
									else
									{
										ShowToast("Please Check atleast one Drain");
									}
								} else
									ShowToast("Please set End Year");
							} else
								ShowToast("Please set End Date");
						} else
							ShowToast("Please set End Month");
					} else
						ShowToast("Please set Start Date");
				} else
					ShowToast("Please set Start Month");
			} else
				ShowToast("Please set Start Year");
		}
	}

	/**
	 * Every validation message is shown as a long toast.
	 */
	protected void ShowToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}
}
