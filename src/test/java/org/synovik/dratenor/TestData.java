package org.synovik.dratenor;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.synovik.db.MainDatabase;

/** Seeds the bundled database the way the app fills it, and reads the drawn tables back. */
class TestData {

	static MainDatabase open() {
		MainDatabase database = new MainDatabase(RuntimeEnvironment.getApplication());
		database.openDB();
		return database;
	}

	/** Installs the bundled database, as the first launch does, with one user. */
	static void user() throws Exception {
		MainDatabase database = new MainDatabase(RuntimeEnvironment.getApplication());
		database.createDatabaseIfNotExists(RuntimeEnvironment.getApplication(), true);
		database.openDB();
		database.InsertUserTable("Ann Lee", "555-123-4567", "Dr Bo", "555-765-4321", "City Hospital");
		database.CloseDB();
	}

	/** Adds an entry whose four drains hold the given millilitres, with ounces of a tenth of them. */
	static void entry(String date, String time, double... ml) {
		MainDatabase database = open();
		database.InsertDrainTable(date, time, "" + ml[0], "" + ml[1], "" + ml[2], "" + ml[3],
				"" + ml[0] / 10, "" + ml[1] / 10, "" + ml[2] / 10, "" + ml[3] / 10);
		database.CloseDB();
	}

	/** Asserts the texts of one drawn column, top to bottom. */
	static void column(Activity activity, int id, String... texts) {
		LinearLayout column = (LinearLayout) activity.findViewById(id);
		assertEquals(texts.length, column.getChildCount());
		for (int i = 0; i < texts.length; i++)
			assertEquals(texts[i], ((TextView) column.getChildAt(i)).getText().toString());
	}
}
