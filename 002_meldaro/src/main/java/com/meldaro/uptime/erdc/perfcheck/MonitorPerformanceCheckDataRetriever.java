/*
 * Loads monitoring data for one entity through a database Session: data samples newer than a
 * minute-based cutoff, and the host's system configuration. Both session and entityId must be set
 * through their setters before either query runs, because each loader reads them at call time.
 */
package com.meldaro.uptime.erdc.perfcheck;

import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.base.entity.configuration.SystemConfigurationByHostLoader;
import com.meldaro.uptime.base.erdc.instance.PerformanceErdcIdByEntityLoader;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.meldaro.uptime.erdc.performance.statistics.DataSampleListByErdcAndRangeLoader;

import java.util.Date;
import java.util.List;

public class MonitorPerformanceCheckDataRetriever {
    private Session session;
    private Long entityId;

    /**
     * Resolves the entity's performance instance id on every call, then asks the loader for
     * samples from the cutoff onward; e.g. minutes 5 gives a sample time 300000 ms before now.
     */
    public List<DataSample> getDataSampleListInMinuteRange(Integer minutes){
        DataSampleListByErdcAndRangeLoader loader = new DataSampleListByErdcAndRangeLoader();
        
        loader.setInstanceId(getPerformanceErdcId());
     
        //================================================================
        //In SQL, getting records "x minutes old" would look like this:
        // time_stamp > DATEADD(mi,-x,GETDATE())
        //================================================================
        Date now = new Date();
        long millisAgo = TimeInterval.minutes(minutes).asMilliseconds();
        
        Date sampleTime = new Date(now.getTime() - millisAgo);
        loader.setSampleTime(sampleTime);
        return loader.execute(session);
    }
    
    public SystemConfiguration getSystemConfiguration(){
    	SystemConfigurationByHostLoader loader = new SystemConfigurationByHostLoader();

    	// The entity id doubles as the host id for the configuration lookup.
    	loader.setHostId(entityId);
    	return loader.load(session);
    }
    
    public void setSession(Session session) {
    	this.session = session;
    }
    
    public void setEntityId(Long entityId) {
    	this.entityId = entityId;
    }
    
    /**
     * The lookup uses only entityId and not the session; it is protected, so a subclass can
     * override it.
     */
    protected Long getPerformanceErdcId(){
        PerformanceErdcIdByEntityLoader loader = new PerformanceErdcIdByEntityLoader();
        loader.setEntityId(entityId);
        return loader.execute();
    }
}
