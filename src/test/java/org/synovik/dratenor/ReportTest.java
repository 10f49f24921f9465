/*
 * Seeds three entries, one of them outside March 2024, and runs the whole report path.
 * GenerateReportActivity validates and builds the request intent, ReportActivity draws the
 * filtered table with totals and hidden columns and shares its PDF, and SearchActivity shows
 * matches in either unit.
 */
package org.synovik.dratenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.util.Calendar;

import org.dratenor.R;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.synovik.constant.PdfDrainLogger;
import org.synovik.db.MainDatabase;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		TestData.user();
		// This entry's 99s lie outside every range requested below, so any 99 in a column would
		// mean the date filter let it through. TestData stores ounces as a tenth of the
		// millilitres.
		TestData.entry("2024-02-28", "8:00 AM", 99, 99, 99, 99);
		TestData.entry("2024-03-02", "9:05 AM", 25, 1, 0, 0);
		TestData.entry("2024-03-11", "9:05 PM", 12.5, 2, 0, 0);
	}

	private static int position(Activity activity, int id) {
		return ((Spinner) activity.findViewById(id)).getSelectedItemPosition();
	}

	private static void set(Activity activity, int id, int position) {
		((Spinner) activity.findViewById(id)).setSelection(position);
	}

	/**
	 * The assertions below show that year position = year − 1999, and that month and day positions
	 * equal their numbers. So 25 selects 2024, and 3 selects March. The request checks drain 1 in
	 * millilitres only.
	 */
	private static Intent request(int startDay, int endDay) {
		Activity request = Robolectric.setupActivity(GenerateReportActivity.class);
		for (int[] spinner : new int[][] { { R.id.spin_start_year, 25 }, { R.id.spin_end_year, 25 },
				{ R.id.spin_start_month, 3 }, { R.id.spin_end_month, 3 },
				{ R.id.spin_start_date, startDay }, { R.id.spin_end_date, endDay } })
			set(request, spinner[0], spinner[1]);
		((CheckBox) request.findViewById(R.id.check_drain1)).setChecked(true);
		((RadioGroup) request.findViewById(R.id.radio_group)).check(R.id.radio__m);
		request.findViewById(R.id.btn_report).performClick();
		// Returns the intent the button started, without starting the next activity.
		return shadowOf(request).getNextStartedActivity();
	}

	@Test
	public void requestPreselectsTodayReportsTheFirstUnsetFieldAndOpensTheReport() {
		Activity request = Robolectric.setupActivity(GenerateReportActivity.class);
		Calendar today = Calendar.getInstance();
		// Position 0 is a placeholder, so today's month and day sit at their own numbers. For
		// example, the 15th is at position 15, and 2024 is at 25.
		assertEquals(today.get(Calendar.MONTH) + 1, position(request, R.id.spin_start_month));
		assertEquals(today.get(Calendar.DATE), position(request, R.id.spin_end_date));
		assertEquals(today.get(Calendar.YEAR) - 1999, position(request, R.id.spin_end_year));

		// Today's dates pass, so the first failure is that no drain is checked, and then that no
		// unit is chosen.
		request.findViewById(R.id.btn_report).performClick();
		assertEquals("Please Check atleast one Drain", ShadowToast.getTextOfLatestToast());
		((CheckBox) request.findViewById(R.id.check_drain2)).setChecked(true);
		request.findViewById(R.id.btn_report).performClick();
		assertEquals("Please select quantity measurement", ShadowToast.getTextOfLatestToast());

		// Clear resets the spinners and checkboxes. After only the start date is set, the reported
		// gap moves on to the end month.
		request.findViewById(R.id.btn_clear).performClick();
		assertEquals(0, position(request, R.id.spin_start_year));
		assertTrue(!((CheckBox) request.findViewById(R.id.check_drain2)).isChecked());
		request.findViewById(R.id.btn_report).performClick();
		assertEquals("Please set Start Year", ShadowToast.getTextOfLatestToast());
		set(request, R.id.spin_start_year, 25);
		set(request, R.id.spin_start_month, 3);
		set(request, R.id.spin_start_date, 1);
		request.findViewById(R.id.btn_report).performClick();
		assertEquals("Please set End Month", ShadowToast.getTextOfLatestToast());

		Intent report = request(1, 17);
		assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
		// Both bounds use the stored DATE format. The boolean flag is true because millilitres
		// were chosen.
		assertEquals("2024-03-01", report.getStringExtra("start"));
		assertEquals("2024-03-17", report.getStringExtra("end"));
		assertTrue(report.getBooleanExtra("flag", false));
		assertTrue(report.getBooleanExtra("drain1", false));
		assertTrue(!report.getBooleanExtra("drain2", true));
	}

	@Test
	public void reportShowsTheRangeWithItsTotalHidesUncheckedDrainsAndSharesThePdf() throws Exception {
		// The report writes its PDF to this static path, so it is redirected before the activity
		// starts.
		PdfDrainLogger.FILE = new File(folder.getRoot(), "report.pdf").getPath();
		Activity report = Robolectric.buildActivity(ReportActivity.class, request(1, 17)).setup().get();
		TestData.column(report, R.id.linearlayout_date, "2024-03-02", "2024-03-11", "Total");
		// Only the 2024-03-02 and 2024-03-11 rows fall within the 1st to the 17th, and their total
		// is 25 + 12.5 = 37.5, shown as "37.5000".
		TestData.column(report, R.id.linearlayout_drain1, "25.0000", "12.5000", "37.5000");
		assertEquals(View.VISIBLE, report.findViewById(R.id.linearlayout_drain1).getVisibility());
		assertEquals(View.GONE, report.findViewById(R.id.linearlayout_drain2).getVisibility());
		assertEquals(View.GONE, report.findViewById(R.id.txt_drain2).getVisibility());
		assertEquals(View.GONE, report.findViewById(R.id.main_2).getVisibility());

		report.findViewById(R.id.img_add).performClick();
		Intent share = shadowOf(report).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("application/pdf", share.getType());
		// The share attaches the same file that FILE names, as a file URI.
		assertEquals(Uri.fromFile(new File(PdfDrainLogger.FILE)), share.getParcelableExtra(Intent.EXTRA_STREAM));
		// Share waits for the background PDF, so the file it sends is complete.
		assertTrue(PdfTextExtractor.getTextFromPage(new PdfReader(PdfDrainLogger.FILE), 1).contains("2024-03-11"));
		report.findViewById(R.id.img_tool).performClick();
		assertTrue(report.isFinishing());
	}

	@Test
	public void reportInOuncesTotalsTheOunceColumns() {
		MainDatabase database = TestData.open();
		// This row is written directly with the ounce string "3", not as a tenth from TestData.
		database.InsertDrainTable("2024-03-02", "9:30 AM", "89", "0", "0", "0", "3", "0", "0", "0");
		database.CloseDB();
		// Day 2 to day 2 keeps only the two 2024-03-02 rows, with 2.5 oz and 3 oz. The flag extra
		// is overwritten to false to select ounces.
		Intent ounces = request(2, 2).putExtra("flag", false);
		Activity report = Robolectric.buildActivity(ReportActivity.class, ounces).setup().get();
		// A value stored as a whole number shows as it is, without padding digits.
		TestData.column(report, R.id.linearlayout_drain1, "2.5000", "3", "5.5000");
	}

	@Test
	public void searchShowsTheMatchesWithATotalInEitherUnitAndSharesThePdf() {
		// With drain 1 "12" and time "9:05 PM", the search returns only the 2024-03-11 entry. The
		// empty date and other drains are sent as "".
		Intent find = new Intent().putExtra("drain1", "12").putExtra("drain2", "").putExtra("drain3", "")
				.putExtra("drain4", "").putExtra("date", "").putExtra("time", "9:05 PM");
		Activity search = Robolectric.buildActivity(SearchActivity.class, find).setup().get();
		TestData.column(search, R.id.linearlayout_date, "2024-03-11", "Total");
		TestData.column(search, R.id.linearlayout_drain1, "12.5000", "12.5000");

		((RadioGroup) search.findViewById(R.id.radio_group)).check(R.id.radio__o);
		// Switching to ounces redraws the table, so the 2 ml drain 2 shows its stored tenth,
		// "0.2000", together with the total.
		TestData.column(search, R.id.linearlayout_drain2, "0.2000", "0.2000");

		search.findViewById(R.id.img_add).performClick();
		Intent share = shadowOf(search).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(Uri.fromFile(new File(PdfDrainLogger.FILE)), share.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
