/*
 * Mutable record for one drain log entry: an id starting at zero, a date, a time, and four drain
 * readings kept as text in both milliliters and ounces, each starting empty.
 */
package org.synovik.constant;

public class DrainDetails {

	public int id;
	public String DATE;
	public String TIME;
	public String DRAIN1MILILITERS;
	public String DRAIN2MILILITERS;
	public String DRAIN3MILILITERS;
	public String DRAIN4MILILITERS;
	public String DRAIN1OUNCES;
	public String DRAIN2OUNCES;
	public String DRAIN3OUNCES;
	public String DRAIN4OUNCES;

	public DrainDetails()
	{
		id=0;
		DATE="";
		TIME="";
		DRAIN1MILILITERS="";
		DRAIN2MILILITERS="";
		DRAIN3MILILITERS="";
		DRAIN4MILILITERS="";
		DRAIN1OUNCES="";
		DRAIN2OUNCES="";
		DRAIN3OUNCES="";
		DRAIN4OUNCES="";
		
	}
}
