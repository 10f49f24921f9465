/*
 * Checks SurgicalActivity, the main log. It builds the header texts from the user row, draws one
 * row per entry in either unit, opens the add form by itself when there are no entries, starts add
 * and tools from its buttons, and gives each drain cell a dialog that edits or deletes that cell's
 * entry.
 */
package org.synovik.dratenor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.dratenor.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SurgicalActivityTest {

	@Before
	public void setUp() throws Exception {
		TestData.user();
	}

	@Test
	public void logShowsTheHeaderAndOneRowPerEntryInEitherUnit() {
		TestData.entry("2024-03-02", "9:05 AM", 25, 12.5, 0, 0);
		TestData.entry("2024-03-03", "10:15 PM", 30, 0, 0, 0);
		Activity log = Robolectric.setupActivity(SurgicalActivity.class);

		// Each header joins its label and the stored user fields with line breaks.
		assertEquals("Patient Name\nAnn Lee\n555-123-4567",
				((TextView) log.findViewById(R.id.left_header)).getText().toString());
		assertEquals("Physician\nDr Bo\n555-765-4321\nCity Hospital",
				((TextView) log.findViewById(R.id.right_header)).getText().toString());
		TestData.column(log, R.id.linearlayout_date, "2024-03-02", "2024-03-03");
		TestData.column(log, R.id.linearlayout_time, "9:05 AM", "10:15 PM");
		TestData.column(log, R.id.linearlayout_drain1, "25.0000", "30.0000");

		((RadioGroup) log.findViewById(R.id.radio_group)).check(R.id.radio__o);
		TestData.column(log, R.id.linearlayout_drain1, "2.5000", "3.0000");
		TestData.column(log, R.id.linearlayout_date, "2024-03-02", "2024-03-03");
	}

	@Test
	public void anEmptyLogOpensTheAddScreenAndTheButtonsOpenAddAndTools() {
		Activity log = Robolectric.setupActivity(SurgicalActivity.class);
		// With no entries, setup starts the add form at once. That intent is taken first so the
		// button intents that follow can be read in order.
		assertEquals(AddDrainActivity.class.getName(),
				shadowOf(log).getNextStartedActivity().getComponent().getClassName());

		log.findViewById(R.id.img_add).performClick();
		Intent add = shadowOf(log).getNextStartedActivity();
		assertEquals(AddDrainActivity.class.getName(), add.getComponent().getClassName());
		// The add button sends flag 0, which is add mode.
		assertEquals(0, add.getIntExtra("flag", -1));
		log.findViewById(R.id.img_tool).performClick();
		assertEquals(ToolsActivity.class.getName(),
				shadowOf(log).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aDrainCellOffersEditAndDeleteOnItsOwnEntry() {
		TestData.entry("2024-03-02", "9:05 AM", 25, 0, 0, 0);
		TestData.entry("2024-03-03", "9:05 AM", 30, 0, 0, 0);
		Activity log = Robolectric.setupActivity(SurgicalActivity.class);
		LinearLayout drain3 = (LinearLayout) log.findViewById(R.id.linearlayout_drain3);

		// A drain column's children map one to one to entries, so child 1 is the second entry.
		drain3.getChildAt(1).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Edit", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs queued main-thread work so the button's action has finished before the started
		// intent is read.
		ShadowLooper.idleMainLooper();
		Intent edit = shadowOf(log).getNextStartedActivity();
		// The edit intent carries flag 1 and the row's index as pos, which AddDrainActivity uses
		// to look the entry up.
		assertEquals(1, edit.getIntExtra("flag", -1));
		assertEquals(1, edit.getIntExtra("pos", -1));

		drain3.getChildAt(0).performClick();
		// The neutral button on the first entry's cell deletes that entry. The database and the
		// redrawn log then hold only 2024-03-03.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, TestData.open().GetDrainDetails().size());
		assertEquals("2024-03-03", TestData.open().GetDrainDetails().get(0).DATE);
		TestData.column(log, R.id.linearlayout_date, "2024-03-03");
	}
}
