/*
 * Finds the ERDC configuration of the performance monitor attached to a named entity. load
 * resolves the hostname to a performance instance id, loads that instance and returns its
 * configuration. It returns null when either lookup finds nothing.
 */
package com.meldaro.uptime.erdc.lpar;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.perfcheck.PerformanceErdcInstanceIdByEntityNameLoader;

public class PerformanceErdcConfigurationByEntityHostnameLoader extends Loader<ErdcConfiguration> {
    /**
     * Stored by load so that both helper lookups run in the same session.
     */
    private Session session;
    /**
     * Must be set through setAgentHostname before load, and it is passed to the id lookup as is.
     */
    private String agentHostname;

    @Override
    public ErdcConfiguration load(Session session) {
        this.session = session;

        Long ppgId = getPerformanceGatherId(agentHostname);

        if(ppgId == null) {
            return null;
        }

        ErdcConfiguration erdcConfig = getErdcConfiguration(ppgId);
        return erdcConfig;
    }

    private ErdcConfiguration getErdcConfiguration(Long ppgId){
        ErdcInstanceLoader loader = new ErdcInstanceLoader();
        loader.setErdcInstanceId(ppgId);
        ErdcInstance instance = loader.load(session);
        // An id with no matching instance also gives null rather than an exception.
        if (instance != null) {
            return instance.getConfiguration();
        }
        return null;
    }

    private Long getPerformanceGatherId(String agentHostname){
        PerformanceErdcInstanceIdByEntityNameLoader perfIdLoader = new PerformanceErdcInstanceIdByEntityNameLoader();
        perfIdLoader.setEntityName(agentHostname);
        return perfIdLoader.execute(session);
    }

    public void setAgentHostname(String agentHostname) {
        this.agentHostname = agentHostname;
    }
}
