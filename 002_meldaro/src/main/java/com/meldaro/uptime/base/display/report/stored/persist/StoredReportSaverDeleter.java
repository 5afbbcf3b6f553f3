package com.meldaro.uptime.base.display.report.stored.persist;

import com.meldaro.uptime.base.display.report.stored.StoredReport;
import com.meldaro.uptime.base.display.report.stored.StoredReportTable;
import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

/**
 * Convenience class for saving or deleting a stored report on a single session
 * (connection or transaction).
 */
public class StoredReportSaverDeleter {

	/**
	 * One shared table description reused by every saver this class creates.
	 */
	private static StoredReportTable metaData = new StoredReportTable();
	private StoredReport storedReport = null;
	
	/**
	 * Saves whatever the StoredReport is set up to be saved, using the given session.
	 * @param session
	 */
	public void save(Session session) {
		InstanceSaver<StoredReport> saver = getSaver();
		saver.setObjectToSave(storedReport);
		// A null session is passed through by the no-argument save.
		saver.setConnectorFromSession(session);
		saver.execute();
	}
	
	/**
	 * Deletes whatever StoredReport is set up to be deleted. 
	 * 
	 */
	private void delete(Session session) {
		InstanceDeleter<StoredReport> deleter = new InstanceDeleter<StoredReport>(session);
		deleter.delete(storedReport);
	}

	public void setStoredReport(StoredReport storedReport) {
		this.storedReport = storedReport;
	}
	
	public void save() {
		// Delegates with a null session, leaving the choice of connection to InstanceSaver.
		save(null);
	}
	
	public void delete() {
		// Delegates with a null session, leaving the choice of connection to InstanceDeleter.
		delete(null);
	}

	private InstanceSaver<StoredReport> getSaver() {
		return new InstanceSaver<StoredReport>(metaData);
	}
}
