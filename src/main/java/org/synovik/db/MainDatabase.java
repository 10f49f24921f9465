/*
 * Stores and reads a contact record and timed drain readings in a local SQLite file, where each
 * reading holds four millilitre and four ounce values, all kept as text. A caller first runs
 * createDatabaseIfNotExists to place the file, optionally overwriting it with the copy bundled in
 * raw resources. It then calls openDB, which sets the single shared database handle that every
 * query and write method uses, and finally CloseDB. Read methods turn each cursor row into a
 * UserDetails or DrainDetails object by fixed column position. Most failures are caught and become
 * an empty list, a zero count or a silent no-op.
 */
package org.synovik.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.synovik.constant.DrainDetails;
import org.synovik.constant.UserDetails;
import org.dratenor.R;

public class MainDatabase {
	// The Android's default system path of your application database.
	private String DB_PATH = "/data/data/org.dratenor/databases/";
	/**
	 * One name serves both as the file written by createDatabaseIfNotExists and as the database
	 * opened by openDB, which keeps the two pointing at the same file.
	 */
	private String DB_NAME = "Logger.sqlite";
	private Context m_contextObj = null;
	/**
	 * Shared handle set by openDB; it stays null until then, and every other data method uses it
	 * directly.
	 */
	private SQLiteDatabase m_sqlDataBaseObj = null;

	public MainDatabase(Context ctx) {
		m_contextObj = ctx;
		// Replaces the hard-coded path with the directory the platform reports for DB_NAME plus a
		// trailing separator, so DB_PATH + DB_NAME is the same file that openOrCreateDatabase
		// opens by name.
		DB_PATH = ctx.getDatabasePath(DB_NAME).getParent() + File.separator;
	}

	/**
	 * Creates the database folder if needed and, when requested, copies the
	 * bundled database from the raw resources over the database file.
	 * */
	public void createDatabaseIfNotExists(Context c, Boolean upgrade)
			throws IOException {
		File folder = new File(DB_PATH);
		File databaseFile = new File(DB_PATH + DB_NAME);

		if (!folder.exists()) {
			// mkdir creates only the last directory level, and its result is not checked.
			folder.mkdir();
		} else if (databaseFile.exists()) {
			boolean deleteExisting = false;
			if (deleteExisting) {
				databaseFile.delete();
			}
		}
		// When upgrade is true, the database file is replaced by the bundled raw resource whether
		// or not it already exists; when false, an existing file is left as it is. A null Boolean
		// throws NullPointerException on unboxing.
		if (upgrade) {
			String outFileName = DB_PATH + DB_NAME;
			OutputStream dbOutputStream = new FileOutputStream(outFileName);
			byte[] buffer = new byte[1024];
			int length;
			/**
			 * Open your local db as the input stream
			 */

			InputStream dbInputStream = m_contextObj.getResources()
					.openRawResource(R.raw.logger);

			// Copies in 1024-byte chunks until read returns no bytes, so a 2500-byte resource
			// takes three writes of 1024, 1024 and 452 bytes.
			while ((length = dbInputStream.read(buffer)) > 0) {
				dbOutputStream.write(buffer, 0, length);
			}

			dbInputStream.close();

			/**
			 * Close the streams
			 */

			dbInputStream.close();
			dbOutputStream.flush();
			dbOutputStream.close();
		}
	}

	public void openDB() {
		try {
			// Opens the file by name in the app's private database directory and creates an empty
			// database if it is absent; an exception leaves the handle as it was.
			m_sqlDataBaseObj = m_contextObj.openOrCreateDatabase(DB_NAME,
					Context.MODE_PRIVATE, null);
		} catch (Exception e) {

		}
	}

	public void CloseDB() {
		try {
			// All exceptions are swallowed, including the one raised when openDB never set the
			// handle.
			m_sqlDataBaseObj.close();
		} catch (Exception e) {

		}
	}

	/**
	 * Counts the rows of the named table by loading them all through a cursor. The name is pasted
	 * into the SQL text, so it must be a valid table identifier. An SQLException yields 0.
	 */
	public int CheckForLenghtofTablecontant(String TableName) {
		Cursor cursor = null;
		int i = 0;
		try {

			cursor = m_sqlDataBaseObj.rawQuery("SELECT * from " + TableName,
					null);
			if (cursor != null) {
				i = cursor.getCount();
				System.out.println("111 " + i);
				cursor.close();
			}
		} catch (SQLException e) {
		} finally {
			// Closes the cursor when the query or count throws after the cursor was obtained.
			if (cursor != null) {
				cursor.close();
			}
		}
		return i;
	}

	/**
	 * Adds one User row with the five given texts. insert signals failure by its return value,
	 * which is discarded here, and any thrown exception is only printed.
	 */
	public void InsertUserTable(String USER_NAME, String USER_PHONE,
			String PHYSICIAN_NAME, String PHYSICIAN_PHONE, String HOSPITAL_NAME) {

		ContentValues cVal = new ContentValues();

		try {
			cVal.put("USER_NAME", USER_NAME);
			cVal.put("USER_PHONE", USER_PHONE);
			cVal.put("PHYSICIAN_NAME", PHYSICIAN_NAME);
			cVal.put("PHYSICIAN_PHONE", PHYSICIAN_PHONE);
			cVal.put("HOSPITAL_NAME", HOSPITAL_NAME);
			m_sqlDataBaseObj.insert("User", null, cVal);
		} catch (Exception e) {
			System.out.println("125  " + e.toString());
		}

	}

	/**
	 * Gives the same row count as CheckForLenghtofTablecontant, but for the User table only, with
	 * 0 on SQLException.
	 */
	public int GetUserTable() {
		try {
			Cursor cursor = m_sqlDataBaseObj.rawQuery("SELECT * from User",
					null);
			if (cursor != null) {
				int intCount = cursor.getCount();
				cursor.close();
				return intCount;
			}
		} catch (SQLException e) {

		}
		return 0;
	}

	/**
	 * Builds one UserDetails per User row, reading columns 1 to 5 and leaving column 0 unread.
	 */
	public ArrayList<UserDetails> GetUserDetails() {
		ArrayList<UserDetails> objList = new ArrayList<UserDetails>();
		UserDetails objDetail = new UserDetails();
		Cursor cursor = null;
		try {

			cursor = m_sqlDataBaseObj.rawQuery("SELECT * from User", null);
			if (cursor != null) {
				int intCount = cursor.getCount();
				// With zero rows, moveToFirst returns false and the loop does not run, so an empty
				// table gives an empty list. The loop is bounded by the row count rather than by
				// the result of moveToNext.
				cursor.moveToFirst();
				for (int i = 0; i < intCount; i++) {
					objDetail = new UserDetails();
					objDetail.USER_NAME = cursor.getString(1);
					objDetail.USER_PHONE = cursor.getString(2);
					objDetail.PHYSICIAN_NAME = cursor.getString(3);
					objDetail.PHYSICIAN_PHONE = cursor.getString(4);
					objDetail.HOSPITAL_NAME = cursor.getString(5);
					objList.add(objDetail);
					cursor.moveToNext();
				}
				cursor.close();
			}

		} catch (SQLException e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return objList;
	}

	/**
	 * Adds one DrainLogger row from the given texts; no conversion between millilitres and ounces
	 * happens here.
	 */
	public void InsertDrainTable(String DATE, String TIME,
			String DRAIN1MILILITERS, String DRAIN2MILILITERS,
			String DRAIN3MILILITERS, String DRAIN4MILILITERS,
			String DRAIN1OUNCES, String DRAIN2OUNCES, String DRAIN3OUNCES,
			String DRAIN4OUNCES) {

		ContentValues cVal = new ContentValues();

		try {
			cVal.put("DATE", DATE);
			cVal.put("TIME", TIME);
			cVal.put("DRAIN1MILILITERS", DRAIN1MILILITERS);
			cVal.put("DRAIN2MILILITERS", DRAIN2MILILITERS);
			cVal.put("DRAIN3MILILITERS", DRAIN3MILILITERS);
			cVal.put("DRAIN4MILILITERS", DRAIN4MILILITERS);
			cVal.put("DRAIN1OUNCES", DRAIN1OUNCES);
			cVal.put("DRAIN2OUNCES", DRAIN2OUNCES);
			cVal.put("DRAIN3OUNCES", DRAIN3OUNCES);
			cVal.put("DRAIN4OUNCES", DRAIN4OUNCES);
			m_sqlDataBaseObj.insert("DrainLogger", null, cVal);
		} catch (Exception e) {
			System.out.println("125  " + e.toString());
		}

	}

	public void UpdateDrainTable(String DATE, String TIME,
			String DRAIN1MILILITERS, String DRAIN2MILILITERS,
			String DRAIN3MILILITERS, String DRAIN4MILILITERS,
			String DRAIN1OUNCES, String DRAIN2OUNCES, String DRAIN3OUNCES,
			String DRAIN4OUNCES, int id) {

		ContentValues cVal = new ContentValues();

		try {
			cVal.put("DATE", DATE);
			cVal.put("TIME", TIME);
			cVal.put("DRAIN1MILILITERS", DRAIN1MILILITERS);
			cVal.put("DRAIN2MILILITERS", DRAIN2MILILITERS);
			cVal.put("DRAIN3MILILITERS", DRAIN3MILILITERS);
			cVal.put("DRAIN4MILILITERS", DRAIN4MILILITERS);
			cVal.put("DRAIN1OUNCES", DRAIN1OUNCES);
			cVal.put("DRAIN2OUNCES", DRAIN2OUNCES);
			cVal.put("DRAIN3OUNCES", DRAIN3OUNCES);
			cVal.put("DRAIN4OUNCES", DRAIN4OUNCES);

			// Overwrites all ten value columns of any row whose ID equals id. If no row matches,
			// nothing changes, and errors are swallowed.
			m_sqlDataBaseObj.update("DrainLogger", cVal, "ID = " + id, null);
		} catch (Exception e) {

		}

	}

	/**
	 * Loads every DrainLogger row in storage order, unfiltered and unsorted.
	 */
	public ArrayList<DrainDetails> GetDrainDetails() {
		ArrayList<DrainDetails> objList = new ArrayList<DrainDetails>();
		DrainDetails objDetail = new DrainDetails();
		Cursor cursor = null;
		try {

			cursor = m_sqlDataBaseObj.rawQuery(
					"SELECT * from DrainLogger", null);
			if (cursor != null) {
				int intCount = cursor.getCount();
				cursor.moveToFirst();
				for (int i = 0; i < intCount; i++) {
					objDetail = new DrainDetails();
					// Column 0 is read as the integer id that UpdateDrainTable and
					// DeleteDrainDetail take. Columns 1 to 10 are taken to be DATE, TIME, the four
					// millilitre values and the four ounce values, in that order.
					objDetail.id = cursor.getInt(0);
					objDetail.DATE = cursor.getString(1);
					objDetail.TIME = cursor.getString(2);
					objDetail.DRAIN1MILILITERS = cursor.getString(3);
					objDetail.DRAIN2MILILITERS = cursor.getString(4);
					objDetail.DRAIN3MILILITERS = cursor.getString(5);
					objDetail.DRAIN4MILILITERS = cursor.getString(6);
					objDetail.DRAIN1OUNCES = cursor.getString(7);
					objDetail.DRAIN2OUNCES = cursor.getString(8);
					objDetail.DRAIN3OUNCES = cursor.getString(9);
					objDetail.DRAIN4OUNCES = cursor.getString(10);

					objList.add(objDetail);
					cursor.moveToNext();
				}
				cursor.close();
			}

		} catch (SQLException e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return objList;
	}

	public ArrayList<DrainDetails> GetDrainReportDetails(String StartDate,
			String EndDate) {
		ArrayList<DrainDetails> objList = new ArrayList<DrainDetails>();
		DrainDetails objDetail = new DrainDetails();
		Cursor cursor = null;
		try {

			// Both bounds are inclusive and compared as text, so the range follows calendar order
			// only when the stored DATE format sorts character by character, such as year first
			// with zero-padded fields. String.valueOf turns a null bound into the text "null", and
			// rows sharing a DATE come back in no set TIME order.
			cursor = m_sqlDataBaseObj.rawQuery(
					"select * from DrainLogger where DATE >= ?"
							+ " AND DATE <= ? Order by DATE ASC",
					new String[] { String.valueOf(StartDate),
							String.valueOf(EndDate) });
			if (cursor != null) {
				int intCount = cursor.getCount();
				cursor.moveToFirst();
				for (int i = 0; i < intCount; i++) {
					objDetail = new DrainDetails();
					// Uses the same column mapping as GetDrainDetails.
					objDetail.id = cursor.getInt(0);
					objDetail.DATE = cursor.getString(1);
					objDetail.TIME = cursor.getString(2);
					objDetail.DRAIN1MILILITERS = cursor.getString(3);
					objDetail.DRAIN2MILILITERS = cursor.getString(4);
					objDetail.DRAIN3MILILITERS = cursor.getString(5);
					objDetail.DRAIN4MILILITERS = cursor.getString(6);
					objDetail.DRAIN1OUNCES = cursor.getString(7);
					objDetail.DRAIN2OUNCES = cursor.getString(8);
					objDetail.DRAIN3OUNCES = cursor.getString(9);
					objDetail.DRAIN4OUNCES = cursor.getString(10);

					objList.add(objDetail);
					cursor.moveToNext();
				}
				cursor.close();
			}

		} catch (SQLException e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return objList;
	}

	public void DeleteDrainDetail(int id) {
		try {
			// Removes rows whose ID matches id, quoted as text in the where clause; errors are
			// ignored.
			m_sqlDataBaseObj.delete("DrainLogger", "ID  = '" + id + "'", null);

		} catch (Exception e) {
		}
	}

	/**
	 * Finds DrainLogger rows whose four millilitre values, DATE and TIME each contain the given
	 * text; the ounce columns are not filtered.
	 */
	public ArrayList<DrainDetails> SearchDrainDetails(String DRAIN1MILILITERS,String DRAIN2MILILITERS,String DRAIN3MILILITERS,String DRAIN4MILILITERS,String DATE,String TIME) {
		ArrayList<DrainDetails> objList = new ArrayList<DrainDetails>();
		DrainDetails objDetail = new DrainDetails();
		Cursor cursor = null;
		try {

			// Each term is wrapped in % for a substring match, so "5" for drain 1 matches 5, 15
			// and 50. An empty term becomes %% and matches any non-null value, a null term becomes
			// %null%, and a row with NULL in any searched column never matches. Any % or _ in a
			// term acts as a wildcard, and SQLite's LIKE ignores ASCII case.
			cursor = m_sqlDataBaseObj.rawQuery(
					"select * from DrainLogger where "+
							"DRAIN1MILILITERS like ? AND "+
							"DRAIN2MILILITERS like ? AND "+
							"DRAIN3MILILITERS like ? AND "+
							"DRAIN4MILILITERS like ? AND "+
							"DATE like ? AND "+
							"TIME like ? "+
							"Order by DATE ASC",
					new String[] { "%"+DRAIN1MILILITERS+"%",
							"%"+DRAIN2MILILITERS+"%",
							"%"+DRAIN3MILILITERS+"%",
							"%"+DRAIN4MILILITERS+"%",
							"%"+DATE+"%",
							"%"+TIME+"%" });
			if (cursor != null) {
				int intCount = cursor.getCount();
				cursor.moveToFirst();
				for (int i = 0; i < intCount; i++) {
					objDetail = new DrainDetails();
					objDetail.id = cursor.getInt(0);
					objDetail.DATE = cursor.getString(1);
					objDetail.TIME = cursor.getString(2);
					objDetail.DRAIN1MILILITERS = cursor.getString(3);
					objDetail.DRAIN2MILILITERS = cursor.getString(4);
					objDetail.DRAIN3MILILITERS = cursor.getString(5);
					objDetail.DRAIN4MILILITERS = cursor.getString(6);
					objDetail.DRAIN1OUNCES = cursor.getString(7);
					objDetail.DRAIN2OUNCES = cursor.getString(8);
					objDetail.DRAIN3OUNCES = cursor.getString(9);
					objDetail.DRAIN4OUNCES = cursor.getString(10);

					objList.add(objDetail);
					cursor.moveToNext();
				}
				cursor.close();
			}

		} catch (SQLException e) {
			// Only SQLException is caught and printed; the method then returns the list built so
			// far.
			System.out.println("Excepyions 401  "+e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return objList;
	}

}
