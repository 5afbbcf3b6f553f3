/*
 * Result that holds a datastore performance collection and the VirtualCenter it came from, and
 * persists them through DatastorePerformanceCollectionSaver when saved. The VirtualCenter must be
 * set before saveResult, because the deletion check calls vc.getEntityId() and would throw on
 * null.
 */
package com.meldaro.uptime.erdc.helper;

import com.meldaro.uptime.database.RowExistenceChecker;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.TableColumn;
import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.performance.DatastorePerformanceCollection;
import com.meldaro.uptime.vmware.performance.DatastorePerformanceCollectionSaver;

public class DatastorePerformanceCollectionErdcResult extends ErdcRunResult {
	private DatastorePerformanceCollection dpc;
	private VirtualCenter vc;

	public DatastorePerformanceCollectionErdcResult(ErdcTransientState erdcTransientState, String message) {
		super(erdcTransientState, message);
	}
	
	public void setDatastorePerformanceCollection(DatastorePerformanceCollection dpc) {
		this.dpc = dpc;
	}

	@Override
	public boolean saveResult(Session session) {
		// If the VirtualCenter's entity row no longer exists, the collection is dropped and false
		// is returned.
		if(virtualCenterIsDeleted(session)){
			return false;
		}
		// A new saver is built for each call and given both the collection and the VirtualCenter
		// before save.
		DatastorePerformanceCollectionSaver datastorePerformanceCollectionSaver = new DatastorePerformanceCollectionSaver();
		datastorePerformanceCollectionSaver.setDatastorePerformance(dpc);
		datastorePerformanceCollectionSaver.setVirtualCenter(vc);
		datastorePerformanceCollectionSaver.save(session);
		return true;
	}
	
	private boolean virtualCenterIsDeleted(Session session) {
		return ! RowExistenceChecker.check(session, vc.getEntityId(), new TableColumn("entity", "entity_id"));
	}
	
	public void setVirtualCenter(VirtualCenter vc){
		this.vc = vc;
	}
}
