/*
 * Checks adding, finding and removing reports in RunningReportsRepository. getInstance returns the
 * same object every time, so entries added by one test are still there in the next. setUp builds
 * three reports with ids 1, 2 and 3 to use as keys.
 */
package com.meldaro.uptime.base.display.report.stored;

import junit.framework.TestCase;

public class RunningReportsRepositoryTest extends TestCase {
	private StoredReport firstStoredReport;
	private StoredReport secondStoredReport;
	private StoredReport thirdStoredReport;
	private RunningReportsRepository repository;

	@Override
	protected void setUp() throws Exception {
		firstStoredReport = createNewReport("report1", 1L);
		secondStoredReport = createNewReport("report2", 2L);
		thirdStoredReport = createNewReport("report3", 3L);
		repository = RunningReportsRepository.getInstance();
	}

	/**
	 * Only a name and an id are set, because the repository keys entries by id.
	 */
	private StoredReport createNewReport(String name, long id) {
		StoredReport storedReport = new StoredReport();
		storedReport.setName(name);
		storedReport.setId(id);
		return storedReport;
	}

	public void testAddReport() {
		addReport(firstStoredReport);
		addReport(secondStoredReport);
		addReport(thirdStoredReport);

		StoredReport foundReport = repository.findReport(thirdStoredReport.getId());
		// The same instance that was added comes back, so both the object check and the name check
		// pass.
		assertEquals(thirdStoredReport, foundReport);
		assertTrue(foundReport.getName().equals(thirdStoredReport.getName()));
	}

	private void addReport(StoredReport report) {
		repository.addReport(report);
	}

	public void testRemoveReport() {
		addReport(firstStoredReport);
		addReport(secondStoredReport);
		repository.removeReport(secondStoredReport.getId());

		StoredReport foundReport = repository.findReport(secondStoredReport.getId());
		// After removing id 2, looking it up again must return null.
		assertNull(foundReport);
	}
}
