/*
 * Builds one drain entry from six date and time spinners and four amount fields, then either
 * writes it through MainDatabase or hands the raw values to SearchActivity. onCreate fills the
 * spinners and, for add and edit, preselects a date and time with setDateTime. On save, onClick
 * validates and calls Save, which converts every amount into both units before inserting or
 * updating. The spinner item texts are the stored DATE and TIME formats, so numbers, getDate,
 * getTime and setDateTime must keep the same formats.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.synovik.constant.DrainDetails;
import org.synovik.db.MainDatabase;
import org.dratenor.R;

/**
 * Form for one drain entry. The "flag" extra picks the mode: 0 (or absent) adds an entry, 1
 * edits the entry at "pos" in GetDrainDetails, 2 collects search values for SearchActivity.
 */
public class AddDrainActivity extends Activity implements View.OnClickListener {

	/**
	 * Millilitres in one fluid ounce.
	 */
	private static final double MILLILITERS_PER_OUNCE = 29.5735;

	/**
	 * Each spinner's position 0 holds its placeholder; getDate and getTime treat that position as
	 * unset.
	 */
	private Spinner spin_year, spin_month, spin_date, spin_hr, spin_min, spin_t;
	private RadioGroup radio_group;
	/**
	 * Index i maps to drain i+1 in the database columns, the edit values and the search extras, so
	 * the order here must not change.
	 */
	private EditText[] et_drains;
	/**
	 * Read once in onCreate; onClick and Save branch on it.
	 */
	private int mode;
	/**
	 * The entry being edited; only set when mode is 1.
	 */
	private DrainDetails drain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before setContentView, or the window refuses it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_drain);
		// Keeps the keyboard closed when the form opens, even if a drain field takes focus.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		TextView main_header = (TextView) findViewById(R.id.main_header);
		ImageView img_home = (ImageView) findViewById(R.id.img_home);
		ImageView img_back = (ImageView) findViewById(R.id.img_back);
		Button btn_save = (Button) findViewById(R.id.btn_save);
		Button btn_cancel = (Button) findViewById(R.id.btn_cancel);

		spin_year = (Spinner) findViewById(R.id.spin_year);
		spin_month = (Spinner) findViewById(R.id.spin_month);
		spin_date = (Spinner) findViewById(R.id.spin_date);
		spin_hr = (Spinner) findViewById(R.id.spin_hr);
		spin_min = (Spinner) findViewById(R.id.spin_min);
		spin_t = (Spinner) findViewById(R.id.spin_t);
		radio_group = (RadioGroup) findViewById(R.id.radio_group);
		et_drains = new EditText[] { (EditText) findViewById(R.id.et_drain1),
				(EditText) findViewById(R.id.et_drain2),
				(EditText) findViewById(R.id.et_drain3),
				(EditText) findViewById(R.id.et_drain4) };

		// Index 0 of each list is a placeholder that counts as unset. Month, day and minute are
		// zero-padded, so a stored DATE such as "2024-03-07" sorts as text.
		setList(spin_year, numbers("YYYY", 2000, 2098, "%d"));
		setList(spin_month, numbers("MM", 1, 12, "%02d"));
		setList(spin_date, numbers("DD", 1, 31, "%02d"));
		// The hour is not zero-padded, matching the "h" in "h:mm a", so nine o'clock is item "9".
		// The minute is padded, so five past is "05", and "9:05 PM" splits into items that exist
		// in these lists.
		setList(spin_hr, numbers("HH", 1, 12, "%d"));
		setList(spin_min, numbers("MM", 0, 59, "%02d"));
		setList(spin_t, Arrays.asList("AM/PM", "AM", "PM"));

		// With no extra the mode is 0, which adds an entry.
		mode = getIntent().getIntExtra("flag", 0);
		// Search never calls setDateTime, so every date and time spinner stays at its placeholder
		// unless the user picks a value.
		if (mode == 2) {
			// Search matches the millilitre columns, so the unit choice is hidden.
			main_header.setText("FIND DRAIN");
			findViewById(R.id.main_3).setVisibility(View.GONE);
		} else if (mode == 1) {
			main_header.setText("EDIT DRAIN");
			// pos is an index into the list GetDrainDetails returns, not a row id. An index
			// outside that list makes get throw. The row id kept in drain.id is what Save later
			// updates.
			MainDatabase database = new MainDatabase(this);
			database.openDB();
			drain = database.GetDrainDetails().get(
					getIntent().getIntExtra("pos", 0));
			database.CloseDB();
			setDateTime(drain.DATE, drain.TIME);
			String[] milliliters = { drain.DRAIN1MILILITERS,
					drain.DRAIN2MILILITERS, drain.DRAIN3MILILITERS,
					drain.DRAIN4MILILITERS };
			// The fields receive the stored millilitre strings, such as "20.0".
			for (int i = 0; i < et_drains.length; i++)
				et_drains[i].setText(milliliters[i]);
		} else {
			// A new entry defaults to now. Locale.US keeps the digits ASCII and the marker "AM" or
			// "PM", so 21:05 on 7 March 2024 becomes "2024-03-07" and "9:05 PM", and both match
			// list items.
			Date now = new Date();
			setDateTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now),
					new SimpleDateFormat("h:mm a", Locale.US).format(now));
		}

		btn_save.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		img_back.setOnClickListener(this);
		img_home.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.img_home) {
			// From the tools menu, home closes that menu too.
			if (mode == 2)
				ToolsActivity.flagforfinish = true;
			finish();
		} else if (v.getId() == R.id.img_back || v.getId() == R.id.btn_cancel) {
			finish();
		} else if (v.getId() == R.id.btn_save) {
			// Trimming makes a field holding only spaces count as empty. filled becomes true if
			// any of the four fields has text.
			String[] typed = new String[et_drains.length];
			boolean filled = false;
			for (int i = 0; i < et_drains.length; i++) {
				typed[i] = et_drains[i].getText().toString().trim();
				if (!typed[i].equals(""))
					filled = true;
			}
			// Search mode skips all validation, so empty fields and unset dates or times are sent
			// as "".
			if (mode == 2) {
				startActivity(new Intent(this, SearchActivity.class)
						.putExtra("drain1", typed[0])
						.putExtra("drain2", typed[1])
						.putExtra("drain3", typed[2])
						.putExtra("drain4", typed[3])
						.putExtra("date", getDate())
						.putExtra("time", getTime()));
			} else if (!getDate().equals("")) {
				if (!getTime().equals("")) {
					if (filled) {
						Save(typed);
					} else
						ShowToast("Please fill atleast one Drain");
				} else
					ShowToast("Please set Time");
			} else
				ShowToast("Please set Date");
		}
	}

	/**
	 * Stores the typed values in both units, an empty drain as 0, and has the log reload.
	 */
	private void Save(String[] typed) {
		// Only radio__m makes the amounts millilitres. Any other state, including no button
		// checked, treats them as ounces.
		boolean inMilliliters = radio_group.getCheckedRadioButtonId() == R.id.radio__m;
		String[] milliliters = new String[typed.length];
		String[] ounces = new String[typed.length];
		for (int i = 0; i < typed.length; i++) {
			// An empty field comes back as 0. String.valueOf then writes it as "0.0", and typed
			// "25" becomes "25.0". For example, 25 ml gives 25 / 29.5735 ≈ 0.84535 oz, and 2 oz
			// gives 2 × 29.5735 = 59.147 ml.
			double value = ReportActivity.setdecimal(typed[i]);
			milliliters[i] = String.valueOf(inMilliliters ? value : value
					* MILLILITERS_PER_OUNCE);
			ounces[i] = String.valueOf(inMilliliters ? value
					/ MILLILITERS_PER_OUNCE : value);
		}
		MainDatabase database = new MainDatabase(this);
		database.openDB();
		// An update rewrites the row drain.id names in place and leaves the row count unchanged.
		// Any other mode inserts a new row.
		if (mode == 1)
			database.UpdateDrainTable(getDate(), getTime(), milliliters[0],
					milliliters[1], milliliters[2], milliliters[3], ounces[0],
					ounces[1], ounces[2], ounces[3], drain.id);
		else
			database.InsertDrainTable(getDate(), getTime(), milliliters[0],
					milliliters[1], milliliters[2], milliliters[3], ounces[0],
					ounces[1], ounces[2], ounces[3]);
		database.CloseDB();
		// The flag is static, so it remains set after this activity finishes, until the log reads
		// it.
		SurgicalActivity.flagForNew = true;
		finish();
	}

	/**
	 * "yyyy-MM-dd", or "" unless year, month and day are all set.
	 */
	private String getDate() {
		// Example: items "2024", "03" and "07" join to "2024-03-07". The padding of month and day
		// keeps the fixed width.
		if (spin_year.getSelectedItemPosition() == 0
				|| spin_month.getSelectedItemPosition() == 0
				|| spin_date.getSelectedItemPosition() == 0)
			return "";
		return spin_year.getSelectedItem() + "-" + spin_month.getSelectedItem()
				+ "-" + spin_date.getSelectedItem();
	}

	/**
	 * "h:mm AM", or "" unless hour, minute and AM/PM are all set.
	 */
	private String getTime() {
		// The minute placeholder sits at position 0, and "00" sits at position 1, so a time on the
		// hour still counts as set. Example: "9", "05" and "PM" become "9:05 PM".
		if (spin_hr.getSelectedItemPosition() == 0
				|| spin_min.getSelectedItemPosition() == 0
				|| spin_t.getSelectedItemPosition() == 0)
			return "";
		return spin_hr.getSelectedItem() + ":" + spin_min.getSelectedItem()
				+ " " + spin_t.getSelectedItem();
	}

	/**
	 * Selects the spinner items of a date and a time in the stored forms "yyyy-MM-dd" and
	 * "h:mm AM".
	 */
	private void setDateTime(String date, String time) {
		// The date must have three parts split by '-', and the time must be hour, minute and
		// marker split by ':' or a space. For example, "11:45 PM" gives "11", "45" and "PM". A
		// shorter string throws ArrayIndexOutOfBoundsException.
		String[] d = date.split("-");
		String[] t = time.split("[: ]");
		select(spin_year, d[0]);
		select(spin_month, d[1]);
		select(spin_date, d[2]);
		select(spin_hr, t[0]);
		select(spin_min, t[1]);
		select(spin_t, t[2]);
	}

	@SuppressWarnings("unchecked")
	private void select(Spinner spinner, String item) {
		// The cast holds because setList installs an ArrayAdapter of String on every spinner.
		// getPosition returns -1 for text that is not in the list.
		spinner.setSelection(((ArrayAdapter<String>) spinner.getAdapter())
				.getPosition(item));
	}

	/**
	 * The list holds the placeholder and then every value from from to to inclusive, so it has to
	 * − from + 2 items. For years, 2000 to 2098 gives 100 items, with "2024" at position 25.
	 */
	private List<String> numbers(String placeholder, int from, int to,
			String format) {
		List<String> list = new ArrayList<String>();
		list.add(placeholder);
		for (int i = from; i <= to; i++)
			list.add(String.format(Locale.US, format, i));
		return list;
	}

	private void setList(Spinner spinner, List<String> items) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, items);
		// The dropdown rows use the single-choice dialog layout, and the closed spinner shows the
		// plain item layout.
		adapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
		spinner.setAdapter(adapter);
	}

	protected void ShowToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}
}
