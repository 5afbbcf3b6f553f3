/*
 * Round-trips one StoredReport through the database. main saves a report with a name, dates, a
 * status, one option and user id 1. It then loads the report back by the id it holds after the
 * save, and prints either a failure line to stderr or the loaded options and a success line.
 */
package com.meldaro.uptime.base.display.report.stored.functionaltest;

import com.meldaro.uptime.base.display.report.stored.StoredReport;
import com.meldaro.uptime.base.display.report.stored.StoredReportTable;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.InstanceSaver;

import java.util.Date;
import java.util.Properties;

/**
 * Requires a database connection set up
 *
 */
public class TestStoredReportLoading {
	
	public static void main(String [] args) {
		InstanceSaver<StoredReport> saver = new InstanceSaver<StoredReport>(new StoredReportTable());
		InstanceLoader<StoredReport> loader = new InstanceLoader<StoredReport>(new StoredReportTable());
		StoredReport report = new StoredReport();
		Date now = new Date();
		report.setName("name");		
		report.setModified(now);
		report.setCreated(now);
		// Any string is accepted here; this one is not among the STATUS_ constants of
		// StoredReport.
		report.setStatus("GROOVY");
		Properties properties = new Properties();
		properties.setProperty("bogus", "true");
		report.setReportOptions(properties);
		report.setUserId(1l);
		saver.setObjectToSave(report);
		saver.execute();
		loader.setId(report.getId());
		StoredReport loadedReport = loader.execute();		
		if ( loadedReport == null ) {
			System.err.println("Bogus load");
		}
		else {
			System.out.println(loadedReport.getReportOptions());
			System.out.println("Good load");
		}
	}
}
