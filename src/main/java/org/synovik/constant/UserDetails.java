/*
 * Mutable record for the patient's name and phone and the physician's name, phone and hospital,
 * each starting as an empty string.
 */
package org.synovik.constant;

public class UserDetails {

	public String USER_NAME;
	public String USER_PHONE;
	public String PHYSICIAN_NAME;
	public String PHYSICIAN_PHONE;
	public String HOSPITAL_NAME;

	public UserDetails() {
		USER_NAME = "";
		USER_PHONE = "";
		PHYSICIAN_NAME = "";
		PHYSICIAN_PHONE = "";
		HOSPITAL_NAME = "";
	}
}
