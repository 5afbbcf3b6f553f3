/*
 * Hand-run check that a StoredReport survives a database round trip. It builds a report with fixed
 * name, dates, status, options and user id and saves it with an InstanceSaver. It then loads the
 * report back by its id with a separate InstanceLoader. The loaded options print to standard out,
 * or standard error reports a null load.
 */
package com.meldaro.uptime.base.display.report.stored.functionaltest;

import com.meldaro.uptime.base.display.report.stored.StoredReport;
import com.meldaro.uptime.base.display.report.stored.StoredReportMetaData;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.InstanceSaver;

import java.util.Date;
import java.util.Properties;

public class TestStoredReportLoading {

	
	public static void main(String[] args) {
		InstanceSaver<StoredReport> saver = new InstanceSaver<StoredReport>(new StoredReportMetaData());
		InstanceLoader<StoredReport> loader = new InstanceLoader<StoredReport>(new StoredReportMetaData());
		
		StoredReport report = new StoredReport();
		Date now = new Date();
		report.setName("name");
		report.setModified(now);
		report.setCreated(now);
		report.setStatus("GROOVY");
		Properties properties = new Properties();
		properties.setProperty("bogus", "true");
		report.setReportOptions(properties);
		report.setUserId(1L);
		
		saver.setObjectToSave(report);
		saver.execute();
		
		// The id is read only after execute, so the lookup uses whatever id the save left on the
		// report.
		loader.setId(report.getId());
		StoredReport loadedReport = loader.execute();
		if (loadedReport == null)
			System.err.println("Bogus load");
		else {
			System.out.println(loadedReport.getReportOptions());
			System.out.println("Good load");
		}
		
	}

}
