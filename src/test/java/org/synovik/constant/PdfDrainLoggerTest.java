/*
 * Writes a PDF through PdfDrainLogger.CreatePDF for one user and three entries, once in each unit.
 * It then reads page 1 back as text and checks the header, the dates, the formatted values and the
 * column totals.
 */
package org.synovik.constant;

import static org.junit.Assert.assertTrue;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PdfDrainLoggerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * All four drains get the same value, so a row's drain cells read like "AM 40 40 40 40" after
	 * the time.
	 */
	private static DrainDetails entry(String date, String ml, String oz) {
		DrainDetails drain = new DrainDetails();
		drain.DATE = date;
		drain.TIME = "9:05 AM";
		drain.DRAIN1MILILITERS = drain.DRAIN2MILILITERS = drain.DRAIN3MILILITERS = drain.DRAIN4MILILITERS = ml;
		drain.DRAIN1OUNCES = drain.DRAIN2OUNCES = drain.DRAIN3OUNCES = drain.DRAIN4OUNCES = oz;
		return drain;
	}

	private String write(boolean inMilliliters) throws Exception {
		UserDetails user = new UserDetails();
		user.USER_NAME = "Ann Lee";
		user.PHYSICIAN_NAME = "Dr Bo";
		ArrayList<UserDetails> users = new ArrayList<UserDetails>();
		users.add(user);
		ArrayList<DrainDetails> drains = new ArrayList<DrainDetails>();
		// The third entry uses whole-number strings. This shows that a stored "40" stays "40"
		// while "25.0" is padded to four decimals.
		drains.add(entry("2024-03-02", "25.0", "0.8453514125"));
		drains.add(entry("2024-03-07", "12.5", "0.4226757062"));
		drains.add(entry("2024-03-09", "40", "1"));
		File pdf = folder.newFile();
		// FILE is a static path that CreatePDF writes to, so pointing it at a fresh temporary file
		// keeps each test separate.
		PdfDrainLogger.FILE = pdf.getPath();
		PdfDrainLogger.CreatePDF(users, drains, inMilliliters);
		assertTrue(pdf.length() > 0);
		return PdfTextExtractor.getTextFromPage(new PdfReader(pdf.getPath()), 1);
	}

	@Test
	public void createPdfWritesTheHeaderTheEntriesAndTheirTotals() throws Exception {
		String text = write(true);
		assertTrue(text, text.contains("Ann Lee"));
		assertTrue(text, text.contains("Dr Bo"));
		assertTrue(text, text.contains("2024-03-02"));
		assertTrue(text, text.contains("2024-03-07"));
		assertTrue(text, text.contains("25.0000"));
		assertTrue(text, text.contains("AM 40 40 40 40"));
		// Per drain column: 25 + 12.5 + 40 = 77.5, printed as "77.5000".
		assertTrue(text, text.contains("Total 77.5000"));
	}

	@Test
	public void ouncesReportTotalsTheOunceColumns() throws Exception {
		String text = write(false);
		assertTrue(text, text.contains("0.8454"));
		assertTrue(text, text.contains("AM 1 1 1 1"));
		// 0.8453514125 + 0.4226757062 + 1 = 2.2680271187, so the test checks only the leading
		// "2.268".
		assertTrue(text, text.contains("Total 2.268"));
		// The millilitre total must not appear when ounces are chosen.
		assertTrue(text, !text.contains("77.5"));
	}
}
