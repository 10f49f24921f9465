/*
 * Checks that ToolsActivity's buttons open the report request, help, and AddDrainActivity in
 * search mode (flag 2), and that back closes it. It also checks that setting the static
 * flagforfinish while the menu is paused makes it finish on resume and clears the flag, so a later
 * menu stays open.
 */
package org.synovik.dratenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.dratenor.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ToolsActivityTest {

	@Test
	public void shareHelpAndFindOpenTheirScreens() {
		// A value left by another test would make the menu finish by itself, so the flag is
		// cleared first.
		ToolsActivity.flagforfinish = false;
		Activity tools = Robolectric.setupActivity(ToolsActivity.class);

		tools.findViewById(R.id.img_share).performClick();
		assertEquals(GenerateReportActivity.class.getName(),
				shadowOf(tools).getNextStartedActivity().getComponent().getClassName());
		tools.findViewById(R.id.txt_help).performClick();
		assertEquals(HelpActivity.class.getName(),
				shadowOf(tools).getNextStartedActivity().getComponent().getClassName());
		tools.findViewById(R.id.img_arrow_find).performClick();
		Intent find = shadowOf(tools).getNextStartedActivity();
		assertEquals(AddDrainActivity.class.getName(), find.getComponent().getClassName());
		assertEquals(2, find.getIntExtra("flag", -1));

		tools.findViewById(R.id.img_back).performClick();
		assertTrue(tools.isFinishing());
	}

	@Test
	public void flagforfinishClosesTheMenuOnce() {
		ActivityController<ToolsActivity> tools = Robolectric.buildActivity(ToolsActivity.class).setup();
		// Setting the flag while paused mimics a screen opened from the menu pressing home before
		// the menu resumes.
		tools.pause();
		ToolsActivity.flagforfinish = true;
		tools.resume();
		assertTrue(tools.get().isFinishing());
		// The flag is cleared as the menu finishes, so a new instance opens normally.
		assertFalse(ToolsActivity.flagforfinish);
		assertFalse(Robolectric.setupActivity(ToolsActivity.class).isFinishing());
	}
}
