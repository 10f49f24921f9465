/*
 * Robolectric tests for the user profile form. The first test starts the app from its launcher
 * entry and checks the validation toasts. It then checks that a complete form saves the user and
 * opens SurgicalActivity, and that a later launch with a stored user goes straight there. The
 * second test checks the clear button and the automatic focus move between phone boxes.
 */
package org.synovik.dratenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.dratenor.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.synovik.db.MainDatabase;

@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest {

	/**
	 * Sets the text directly, which still fires the field's text watchers, so focus logic reacts
	 * as it would to typing.
	 */
	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Starts the app as a launcher does, from the manifest's MAIN/LAUNCHER activity. */
	@SuppressWarnings("unchecked")
	private static Activity launch() throws Exception {
		// Resolving the manifest's launcher activity tests the real entry point. If the package
		// has no launcher entry, the intent is null and the next line throws.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("org.dratenor");
		// setup() runs create, start and resume, so any start-up redirect has already happened
		// when the test inspects the activity.
		return Robolectric.buildActivity((Class<Activity>) Class.forName(
				launch.getComponent().getClassName()), launch).setup().get();
	}

	@Test
	public void firstLaunchChecksTheFormSavesTheUserAndLaterLaunchesGoStraightToTheLog() throws Exception {
		Activity profile = launch();
		assertTrue(profile instanceof UserProfileActivity);
		assertFalse(profile.isFinishing());

		// With only a phone box filled, the name check fails first and nothing is stored, so the
		// user count stays 0.
		type(profile, R.id.et_ph_1, "555");
		profile.findViewById(R.id.btn_save).performClick();
		assertEquals("Fill User Name", ShadowToast.getTextOfLatestToast());
		assertEquals(0, TestData.open().GetUserTable());

		type(profile, R.id.et_first_name, "Ann");
		type(profile, R.id.et_last_name, "Lee");
		profile.findViewById(R.id.btn_save).performClick();
		assertEquals("Fill Physician's Name", ShadowToast.getTextOfLatestToast());

		type(profile, R.id.et_physi_First, "Bo");
		type(profile, R.id.et_phy_ph_3, "4321");
		type(profile, R.id.et_name_of_hosp, "City Hospital");
		profile.findViewById(R.id.btn_save).performClick();
		MainDatabase database = TestData.open();
		assertEquals("Ann  Lee", database.GetUserDetails().get(0).USER_NAME);
		// The empty first two physician phone boxes leave the two hyphens joining the parts in
		// front of "4321".
		assertEquals("--4321", database.GetUserDetails().get(0).PHYSICIAN_PHONE);
		assertEquals(SurgicalActivity.class.getName(),
				shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
		assertTrue(profile.isFinishing());

		// Now that a user row exists, the launcher activity forwards and finishes at once.
		Activity again = launch();
		assertEquals(SurgicalActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertTrue(again.isFinishing());
	}

	@Test
	public void clearEmptiesTheFieldsAndAFullPhoneBoxMovesFocusOn() {
		Activity profile = Robolectric.setupActivity(UserProfileActivity.class);
		type(profile, R.id.et_ph_1, "555");
		// Three digits fill the first phone box, so focus moves on to the second.
		assertTrue(profile.findViewById(R.id.et_ph_2).isFocused());
		type(profile, R.id.et_first_name, "Ann");
		profile.findViewById(R.id.btn_clear).performClick();
		assertEquals("", ((EditText) profile.findViewById(R.id.et_first_name)).getText().toString());
		assertEquals("", ((EditText) profile.findViewById(R.id.et_ph_1)).getText().toString());
	}
}
