/*
 * Saves or deletes the single StoredReport passed to setStoredReport. Each call creates a fresh
 * InstanceSaver or InstanceDeleter from one static StoredReportMetaData. The public save and
 * delete pass a null session to setConnectorFromSession, while the private overloads take a
 * session. setStoredReport must be called first, since delete reads the report's id.
 */
package com.meldaro.uptime.base.display.report.stored.persist;

import com.meldaro.uptime.base.display.report.stored.StoredReport;
import com.meldaro.uptime.base.display.report.stored.StoredReportMetaData;
import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

public class StoredReportSaverDeleter {

	private static StoredReportMetaData metaData = new StoredReportMetaData();
	private StoredReport storedReport = null;
	
	private void save(Session session) {
		InstanceSaver<StoredReport> saver = getSaver();
		
		saver.setObjectToSave(this.storedReport);
		saver.setConnectorFromSession(session);
		saver.execute();
	}
	
	private void delete(Session session) {
		InstanceDeleter<StoredReport> deleter = getDeleter();
		deleter.setId(storedReport.getId());
		deleter.setConnectorFromSession(session);
		deleter.execute();		
	}
	
	public void setStoredReport(StoredReport storedReport) {
		this.storedReport = storedReport; 
	}
	
	public void save() {
		save(null);
	}
	
	public void delete() {
		delete(null);
	}
	
	public InstanceSaver<StoredReport> getSaver() {
		return new InstanceSaver<StoredReport>(metaData);
	}
	public InstanceDeleter<StoredReport> getDeleter() {
		return new InstanceDeleter<StoredReport>(metaData);
	}

}
