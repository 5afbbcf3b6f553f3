/*
 * Result that carries one performance data sample for a host and saves it through DataSampleSaver,
 * skipping the save when the host's entity row is gone. setHostId, and setInstanceId if needed,
 * must run before saveResult.
 */
package com.meldaro.uptime.erdc.helper;

import com.meldaro.uptime.database.RowExistenceChecker;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.TableColumn;
import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.meldaro.uptime.erdc.performance.statistics.DataSampleSaver;

public class PerformanceErdcResult extends ErdcRunResult {
    private DataSample dataSample;
    private Long hostId;
    private Long instanceId;

    public PerformanceErdcResult(ErdcTransientState erdcTransientState, String message) {
        super(erdcTransientState, message);
    }

    public DataSample getDataSample() {
        return dataSample;
    }

    public void setDataSample(DataSample performanceData) {
        this.dataSample = performanceData;
    }

    public void setHostId(Long hostId) {
        this.hostId = hostId;
    }
    
    /**
     * The entity id is the host id set through setHostId; there is no separate field for it.
     */
    public Long getEntityId() {
		return hostId;
	}
    
    public Long getInstanceId() {
		return instanceId;
	}
    
    public void setInstanceId(Long instanceId) {
		this.instanceId = instanceId;
	}

    @Override public boolean saveResult(Session session) {
        if (entityIsDeleted(session)) {
            return false;
        }
        if (dataSample != null) {
        	// The sample is stamped with this result's instance and host ids just before saving,
        	// overwriting whatever ids it held; a null sample writes nothing yet still returns
        	// true.
        	dataSample.setInstanceId(instanceId);
        	dataSample.setHostId(hostId);
        	
			DataSampleSaver dataSampleSaver = new DataSampleSaver();
			dataSampleSaver.setSample(dataSample);
			dataSampleSaver.save(session);
        }
        return true;
    }

    private boolean entityIsDeleted(Session session) {
        return ! RowExistenceChecker.check(session, hostId, new TableColumn("entity", "entity_id"));
    }
}
