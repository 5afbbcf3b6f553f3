/*
 * Reports how many days remain on the default license, as a days_left string computed from its
 * dd-MMM-yy expiry date.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.license.LicenseManager;
import com.meldaro.uptime.license.SoftwareLicense;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GetRemainingDaysInLicense extends SimpleDataServiceQuery { 
	/**
	 * Equals 86,400,000, which fits an int, so the multiplication cannot overflow.
	 */
	private long millisInDay = 1000 * 60 * 60 * 24;
		
	@Override
	public String getName() { return "GET_REMAINING_DAYS_IN_LICENSE"; }

	@Override
	public DataServiceResultSet getResultSet() {
		BasicDataServiceResultSet rs = new BasicDataServiceResultSet() ;
		rs.makeNewRow();
		rs.setValue("days_left", getDaysLeft());
		
		return rs;
	}

	private String getDaysLeft() {
		SoftwareLicense license = LicenseManager.getDefaultLicense();
		
		Long daysLeft = calculateDaysLeft(license.getExpiryDate());		
		return daysLeft == null ? null : daysLeft.toString();
	}
	
	private Long calculateDaysLeft(String expiryDate){
		DateFormat format = new SimpleDateFormat("dd-MMM-yy");
		// Stays null when parsing fails, which makes days_left null.
		Long result = null;
		
		try {
			Date date = format.parse(expiryDate);
			long delta = date.getTime() - new Date().getTime();
			// An expiry at or before the current moment still reports 1 day.
			if (delta < 1) {
				return 1L;
			}
			// Whole days are rounded down and then one is added; for example, 36 hours left gives
			// 1 + 1 = 2.
			result =  delta / millisInDay + 1;
		}
		catch (Exception e) {
			// give up
		}
		return result;
	}
}
