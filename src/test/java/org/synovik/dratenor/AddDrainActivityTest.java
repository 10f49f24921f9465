/*
 * Runs AddDrainActivity under Robolectric in add, edit and search mode against a database that
 * TestData installs and seeds. The tests check stored rows in both units, the validation toasts,
 * the search intent and the static flags that link the form to the log and the tools menu.
 */
package org.synovik.dratenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import org.dratenor.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.synovik.constant.DrainDetails;

@RunWith(RobolectricTestRunner.class)
public class AddDrainActivityTest {

	/**
	 * The static flags outlive each activity and each test, so they are reset before every test.
	 */
	@Before
	public void setUp() throws Exception {
		TestData.user();
		SurgicalActivity.flagForNew = false;
		ToolsActivity.flagforfinish = false;
	}

	/**
	 * Every form gets pos 1, but only edit mode reads it.
	 */
	private static Activity form(int flag) {
		return Robolectric.buildActivity(AddDrainActivity.class,
				new Intent().putExtra("flag", flag).putExtra("pos", 1)).setup().get();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Selects an item by its text. If the text is absent, the selection stays as it was.
	 */
	private static void select(Activity activity, int id, String item) {
		Spinner spinner = (Spinner) activity.findViewById(id);
		for (int i = 0; i < spinner.getCount(); i++)
			if (spinner.getItemAtPosition(i).equals(item))
				spinner.setSelection(i);
	}

	@Test
	public void addStoresBothUnitsAndTheLogShowsTheEntryWhenItResumes() {
		TestData.entry("2024-03-01", "8:00 AM", 10, 0, 0, 0);
		// The log is built and paused before the add, so the redraw on resume at the end proves
		// the flag reloads it.
		ActivityController<SurgicalActivity> log = Robolectric.buildActivity(SurgicalActivity.class).setup();
		log.pause();

		Activity add = Robolectric.setupActivity(AddDrainActivity.class);
		// Add mode preselects the current date and time, so no spinner is left at its placeholder.
		assertTrue(((Spinner) add.findViewById(R.id.spin_year)).getSelectedItemPosition() > 0);
		assertTrue(((Spinner) add.findViewById(R.id.spin_t)).getSelectedItemPosition() > 0);
		select(add, R.id.spin_year, "2024");
		select(add, R.id.spin_month, "03");
		select(add, R.id.spin_date, "07");
		select(add, R.id.spin_hr, "9");
		select(add, R.id.spin_min, "05");
		select(add, R.id.spin_t, "PM");
		type(add, R.id.et_drain1, "25");
		type(add, R.id.et_drain3, "12.5");
		add.findViewById(R.id.btn_save).performClick();
		assertTrue(add.isFinishing());

		// The seeded 2024-03-01 row is first, so the new entry is read at index 1.
		DrainDetails stored = TestData.open().GetDrainDetails().get(1);
		assertEquals("2024-03-07", stored.DATE);
		assertEquals("9:05 PM", stored.TIME);
		// The typed "25" is stored as "25.0", and the empty drain 2 is stored as "0.0".
		assertEquals("25.0", stored.DRAIN1MILILITERS);
		assertEquals("0.0", stored.DRAIN2MILILITERS);
		assertEquals("12.5", stored.DRAIN3MILILITERS);
		// 25 / 29.5735 is about 0.84535. The stored string must parse back to it within 1e-9.
		assertEquals(25 / 29.5735, Double.parseDouble(stored.DRAIN1OUNCES), 1e-9);
		assertEquals(12.5 / 29.5735, Double.parseDouble(stored.DRAIN3OUNCES), 1e-9);

		log.resume();
		TestData.column(log.get(), R.id.linearlayout_date, "2024-03-01", "2024-03-07");
		// The log shows millilitres to four decimals, so 25.0 appears as "25.0000".
		TestData.column(log.get(), R.id.linearlayout_drain1, "10.0000", "25.0000");
	}

	@Test
	public void ouncesAreConvertedToMillilitres() {
		Activity add = Robolectric.setupActivity(AddDrainActivity.class);
		((RadioGroup) add.findViewById(R.id.radio_group)).check(R.id.radio__o);
		type(add, R.id.et_drain2, "2");
		add.findViewById(R.id.btn_save).performClick();

		DrainDetails stored = TestData.open().GetDrainDetails().get(0);
		assertEquals("2.0", stored.DRAIN2OUNCES);
		// 2 oz is stored as 2 × 29.5735 = 59.147 ml.
		assertEquals(2 * 29.5735, Double.parseDouble(stored.DRAIN2MILILITERS), 1e-9);
		assertTrue(SurgicalActivity.flagForNew);
	}

	@Test
	public void saveNeedsADateATimeAndADrain() {
		Activity add = Robolectric.setupActivity(AddDrainActivity.class);
		// The default date and time pass, so the first failing check is the empty drains.
		add.findViewById(R.id.btn_save).performClick();
		assertEquals("Please fill atleast one Drain", ShadowToast.getTextOfLatestToast());

		type(add, R.id.et_drain4, "5");
		((Spinner) add.findViewById(R.id.spin_min)).setSelection(0);
		add.findViewById(R.id.btn_save).performClick();
		assertEquals("Please set Time", ShadowToast.getTextOfLatestToast());

		((Spinner) add.findViewById(R.id.spin_month)).setSelection(0);
		add.findViewById(R.id.btn_save).performClick();
		assertEquals("Please set Date", ShadowToast.getTextOfLatestToast());
		// No failed save writes a row or closes the form.
		assertEquals(0, TestData.open().GetDrainDetails().size());
		assertFalse(add.isFinishing());
	}

	@Test
	public void editOpensTheEntryAtPosFilledInAndUpdatesOnlyThatRow() {
		TestData.entry("2024-03-01", "8:00 AM", 10, 0, 0, 0);
		TestData.entry("2024-11-23", "11:45 PM", 20, 4, 0, 0);
		// pos 1 selects the second seeded entry. Its stored "11:45 PM" and "2024-11-23" must land
		// on the matching spinner items.
		Activity edit = form(1);
		assertEquals("2024", ((Spinner) edit.findViewById(R.id.spin_year)).getSelectedItem());
		assertEquals("11", ((Spinner) edit.findViewById(R.id.spin_month)).getSelectedItem());
		assertEquals("23", ((Spinner) edit.findViewById(R.id.spin_date)).getSelectedItem());
		assertEquals("11", ((Spinner) edit.findViewById(R.id.spin_hr)).getSelectedItem());
		assertEquals("45", ((Spinner) edit.findViewById(R.id.spin_min)).getSelectedItem());
		assertEquals("PM", ((Spinner) edit.findViewById(R.id.spin_t)).getSelectedItem());
		// TestData stored the amounts as "20.0" and "4.0", and the fields show those strings
		// unchanged.
		assertEquals("20.0", ((EditText) edit.findViewById(R.id.et_drain1)).getText().toString());
		assertEquals("4.0", ((EditText) edit.findViewById(R.id.et_drain2)).getText().toString());

		type(edit, R.id.et_drain2, "6");
		edit.findViewById(R.id.btn_save).performClick();
		// The edit updates in place: the count stays 2 and the first row keeps its value.
		assertEquals(2, TestData.open().GetDrainDetails().size());
		assertEquals("10.0", TestData.open().GetDrainDetails().get(0).DRAIN1MILILITERS);
		DrainDetails edited = TestData.open().GetDrainDetails().get(1);
		assertEquals("2024-11-23", edited.DATE);
		assertEquals("20.0", edited.DRAIN1MILILITERS);
		assertEquals("6.0", edited.DRAIN2MILILITERS);
	}

	@Test
	public void findSendsTheTypedValuesToTheSearch() {
		Activity find = form(2);
		assertEquals(View.GONE, find.findViewById(R.id.main_3).getVisibility());
		// Search mode leaves the date spinners at their placeholders.
		assertEquals(0, ((Spinner) find.findViewById(R.id.spin_year)).getSelectedItemPosition());
		type(find, R.id.et_drain1, "25");
		select(find, R.id.spin_hr, "9");
		select(find, R.id.spin_min, "05");
		select(find, R.id.spin_t, "AM");
		find.findViewById(R.id.btn_save).performClick();

		Intent search = shadowOf(find).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("25", search.getStringExtra("drain1"));
		// An empty field and an unset date both reach the search as "".
		assertEquals("", search.getStringExtra("drain2"));
		assertEquals("", search.getStringExtra("date"));
		assertEquals("9:05 AM", search.getStringExtra("time"));

		// In search mode, home also sets the tools menu's static flag.
		find.findViewById(R.id.img_home).performClick();
		assertTrue(ToolsActivity.flagforfinish);
		assertTrue(find.isFinishing());
	}
}
