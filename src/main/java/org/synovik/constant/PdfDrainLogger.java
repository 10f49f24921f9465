/*
 * Builds an A4 PDF report of drain readings and writes it to one fixed file on external storage,
 * replacing any earlier report. CreatePDF creates the writer, opens the document and hands off to
 * addTitlePage. addTitlePage first draws the patient and physician header straight onto the page
 * canvas from the first UserDetails entry. It then fills one paragraph with spacing, a rule, and a
 * table of every DrainDetails row plus a totals row. The inMilliliters flag picks which set of
 * fields feeds both the cells and the totals, and which of the two header boxes is filled black.
 */
package org.synovik.constant;

import android.os.Environment;
import android.util.Log;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.LineSeparator;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.synovik.dratenor.ReportActivity;

public class PdfDrainLogger {

	private static final String TAG = "PdfDrainLoggerActivity";
	/**
	 * Set by CreatePDF and read by createHeader; the header cannot be drawn before this writer
	 * exists.
	 */
	private static PdfWriter writer;
	/**
	 * Built once when the class loads; each CreatePDF call opens a new FileOutputStream on this
	 * path, which overwrites the previous report.
	 */
	public static String FILE = Environment.getExternalStorageDirectory()
			+ File.separator + "surgicaldrainlogreport.pdf";
	private static Font catFont = new Font(Font.FontFamily.TIMES_ROMAN, 14,
			Font.BOLD, BaseColor.BLUE);
	private static Font smallBoldBlack = new Font(Font.FontFamily.TIMES_ROMAN,
			10, Font.BOLD, BaseColor.BLACK);
	private static Font smallBold = new Font(Font.FontFamily.TIMES_ROMAN, 12,
			Font.BOLD);
	private static Font small = new Font(Font.FontFamily.TIMES_ROMAN, 10,
			Font.NORMAL);

	/**
	 * inMilliliters true reports milliliters, false reports ounces. Any exception, including an empty
	 * userdetail list, is only logged, so the caller gets no failure signal.
	 */
	public static void CreatePDF(ArrayList<UserDetails> userdetail,
			ArrayList<DrainDetails> draindetail, boolean inMilliliters) {
		
		try 
		{
			Document document = new Document();
			// The writer has to be attached before open so that it records everything added to the
			// document.
			writer= PdfWriter.getInstance(document, new FileOutputStream(
					FILE));

			// The page size is set before open so that it also applies to the first page.
			document.setPageSize(PageSize.A4);
			document.open();
			Log.e(TAG, "Open Document");

			addMetaData(document);
			addTitlePage(document, userdetail, draindetail, inMilliliters);
			document.close();
			Log.e(TAG, "Close Document");

		} catch (Exception e) {
			// Concatenating with an empty string logs the exception's toString text.
			Log.e(TAG, "" + e);
		}
	}

	private static void addMetaData(Document document) {
		document.addTitle("My first PDF");
	}

	private static void addTitlePage(Document document,
			ArrayList<UserDetails> userdetail,
			ArrayList<DrainDetails> draindetail, boolean inMilliliters)
			throws DocumentException {

		// instance
		Paragraph preface = new Paragraph();

		// header text drawn directly on the page
		createHeader(userdetail, inMilliliters);

		// The header is drawn on the canvas outside the text flow, so these three blank lines push
		// the rule and table below it.
		addEmptyLine(preface, 3);

		// line
		LineSeparator line = new LineSeparator(1f, 30f,
				BaseColor.BLACK, Paragraph.ALIGN_CENTER, -2f);

		preface.add(line);
		addEmptyLine(preface, 2);

		// next table
		createTable(preface, draindetail, inMilliliters);

		// document
		document.add(preface);

	}

	private static void addEmptyLine(Paragraph paragraph, int number) {
		// Each single-space paragraph adds one line of vertical space.
		for (int i = 0; i < number; i++) {
			paragraph.add(new Paragraph(" "));

		}

	}

	private static void createHeader(ArrayList<UserDetails> userdetail,
			boolean inMilliliters) throws DocumentException {

		// utility
		BaseFont bf_bold = smallBoldBlack.getCalculatedBaseFont(false);
		BaseFont bf_normal = small.getCalculatedBaseFont(false);
		// Canvas coordinates are in points from the bottom-left corner; A4 is about 595 by 842, so
		// y 790 lies near the top, x 120 on the left and x 480 on the right.
		PdfContentByte canvas = writer.getDirectContent();
		// The showTextAligned calls must stay between beginText and endText, and the rectangles
		// must come after endText.
		canvas.beginText();
		canvas.setFontAndSize(bf_bold, 10);
		canvas.setColorFill(BaseColor.BLACK);

		// patient block
		float pos_x = 120;
		float pos_y = 790;
		canvas.showTextAligned(Element.ALIGN_CENTER, "Patient Name", pos_x,
				pos_y, 0);
		// Only entry 0 is read; an empty list throws here, and CreatePDF catches and logs that
		// exception.
		canvas.showTextAligned(Element.ALIGN_CENTER,
				userdetail.get(0).USER_NAME, pos_x, pos_y - 15, 0);
		canvas.showTextAligned(Element.ALIGN_CENTER,
				userdetail.get(0).USER_PHONE, pos_x, pos_y - 30, 0);

		// physician block
		pos_x = 480;
		canvas.showTextAligned(Element.ALIGN_CENTER, "Physician", pos_x, pos_y,
				0);
		canvas.showTextAligned(Element.ALIGN_CENTER,
				userdetail.get(0).PHYSICIAN_NAME, pos_x, pos_y - 15, 0);
		canvas.showTextAligned(Element.ALIGN_CENTER,
				userdetail.get(0).PHYSICIAN_PHONE, pos_x, pos_y - 30, 0);
		canvas.showTextAligned(Element.ALIGN_CENTER,
				userdetail.get(0).HOSPITAL_NAME, pos_x, pos_y - 45, 0);

		// unit labels
		canvas.showTextAligned(Element.ALIGN_CENTER, "Milliliters", 190, pos_y
				- 40, 0);
		canvas.showTextAligned(Element.ALIGN_CENTER, "Ounces", 410, pos_y - 40,
				0);

		// text
		canvas.setFontAndSize(bf_normal, 15);
		// The centre label sits on the same baseline (y 750) as the two unit labels, but in a
		// 15-point normal font.
		canvas.showTextAligned(Element.ALIGN_CENTER, "SurgicalDrainLogger.Com",
				300, pos_y - 40, 0);

		canvas.endText();

		// rectangle
		canvas.rectangle(180, pos_y - 60, 10, 10);
		// fillStroke paints the current fill colour and also strokes the outline, so the
		// unselected white box still shows a border. For example, inMilliliters true gives a black
		// left box and a white right box.
		if (inMilliliters) {
			System.out.println("114");
			canvas.setRGBColorFill(0, 0, 0);
			canvas.fillStroke();

		} else {
			canvas.setRGBColorFill(255, 255, 255);
			canvas.fillStroke();
		}

		canvas.rectangle(405, pos_y - 60, 10, 10);
		if (inMilliliters) {
			System.out.println("121");
			canvas.setRGBColorFill(255, 255, 255);
			canvas.fillStroke();

		} else {
			canvas.setRGBColorFill(0, 0, 0);
			canvas.fillStroke();
		}

		canvas.setRGBColorFill(0, 0, 0);
		canvas.fillStroke();
	}

	private static void createTable(Paragraph preface,
			ArrayList<DrainDetails> draindetail, boolean inMilliliters)
			throws DocumentException {

		// Six equal columns across the full width; cells fill row by row, and every row below adds
		// exactly six cells, so columns stay aligned.
		PdfPTable table = new PdfPTable(6);
		table.setWidthPercentage(100);
		table.setWidths(new int[] { 1, 1, 1, 1, 1, 1 });
		// Default-cell settings apply only to cells added afterwards through addCell, so they must
		// come before the header row.
		table.getDefaultCell().setPadding(10);
		table.getDefaultCell().setBorderColor(BaseColor.BLACK);
		table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);

		// table header
		for (int i = 0; i < 1; i++) {
			table.addCell("Date");
			table.addCell("Time");
			table.addCell("Drain 1");
			table.addCell("Drain 2");
			table.addCell("Drain 3");
			table.addCell("Drain 4");
		}

		// calculate data
		double DRAIN1 = 0;
		double DRAIN2 = 0;
		double DRAIN3 = 0;
		double DRAIN4 = 0;

		// table all values
		for (int i = 0; i < draindetail.size(); i++) {
			table.addCell(draindetail.get(i).DATE);
			table.addCell(draindetail.get(i).TIME);

			// cell miliiters
			if (inMilliliters) {
				// Cells show the formatted text, while the totals add up the raw field strings
				// through ReportActivity.setdecimal.
				table.addCell(setdecimalFormat(draindetail.get(i).DRAIN1MILILITERS));
				table.addCell(setdecimalFormat(draindetail.get(i).DRAIN2MILILITERS));
				table.addCell(setdecimalFormat(draindetail.get(i).DRAIN3MILILITERS));
				table.addCell(setdecimalFormat(draindetail.get(i).DRAIN4MILILITERS));

				// calculation
				DRAIN1 = DRAIN1 + ReportActivity.setdecimal(draindetail.get(i).DRAIN1MILILITERS);
				DRAIN2 = DRAIN2 + ReportActivity.setdecimal(draindetail.get(i).DRAIN2MILILITERS);
				DRAIN3 = DRAIN3 + ReportActivity.setdecimal(draindetail.get(i).DRAIN3MILILITERS);
				DRAIN4 = DRAIN4 + ReportActivity.setdecimal(draindetail.get(i).DRAIN4MILILITERS);
				
			} else {

				// cell ounce
				table.addCell(setdecimalFormat(draindetail.get(i).DRAIN1OUNCES));
				table.addCell(setdecimalFormat(draindetail.get(i).DRAIN2OUNCES));
				table.addCell(setdecimalFormat(draindetail.get(i).DRAIN3OUNCES));
				table.addCell(setdecimalFormat(draindetail.get(i).DRAIN4OUNCES));

				// calculation
				DRAIN1 = DRAIN1 + ReportActivity.setdecimal(draindetail.get(i).DRAIN1OUNCES);
				DRAIN2 = DRAIN2 + ReportActivity.setdecimal(draindetail.get(i).DRAIN2OUNCES);
				DRAIN3 = DRAIN3 + ReportActivity.setdecimal(draindetail.get(i).DRAIN3OUNCES);
				DRAIN4 = DRAIN4 + ReportActivity.setdecimal(draindetail.get(i).DRAIN4OUNCES);
			}
		}
		
		
		// totals row
		for (int i = 0; i < 1; i++) {
			// The totals go through setdecimalFormat via Double.toString. For example, 12.5 + 7.25
			// gives "19.75", which is five characters long, so it becomes "19.75000"; 1234.5 gives
			// "1234.5", which is parsed and stays "1234.5".
			table.addCell("Total");
			table.addCell("");
			table.addCell(setdecimalFormat(DRAIN1+""));
			table.addCell(setdecimalFormat(DRAIN2+""));
			table.addCell(setdecimalFormat(DRAIN3+""));
			table.addCell(setdecimalFormat(DRAIN4+""));
		}
		// Added to the preface so that the table follows the blank lines and the rule in the page
		// flow.
		preface.add(table);

	}

	
	
	
	/**
	 * Strings over five characters are parsed and rounded to at most four decimals, e.g.
	 * "12.345678" becomes "12.3457". Shorter ones with a decimal point get "000" appended unparsed,
	 * e.g. "2.5" becomes "2.5000"; others, such as "25", stay as they are. Unparseable text returns
	 * "", and null throws.
	 */
	private static String setdecimalFormat(String str)
	{
		// The pattern keeps at most four fraction digits with no trailing zeros, rounding
		// half-even, so "12.300000" prints as "12.3".
		DecimalFormat df=new  DecimalFormat("##.####");
		String str1 = "";
		try
		{
			// The test counts characters, not digits, so "-1.25" takes the short branch and
			// becomes "-1.25000".
			if(str.length()>5)
			{
				str1 =df.format(Double.parseDouble(str));	
			}
			else
			{
				str1 = str.contains(".") ? str+"000" : str;
			}
			
			
		}
		catch(NumberFormatException e)
		{
			// On a parse failure str1 is still empty, so that table cell is left blank.
			e.printStackTrace();
		}
		return str1;
	}
	
}
