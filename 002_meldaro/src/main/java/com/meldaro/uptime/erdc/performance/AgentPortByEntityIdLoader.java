/*
 * Looks up the agent port for one entity. load finds the performance ERDC instance for the entity
 * given to setEntityId, takes that instance's configuration and hands it to the extractor, which
 * yields null when there is no configuration or no port. setEntityId has to be called before load.
 */
package com.meldaro.uptime.erdc.performance;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.PerformanceErdcInstanceByEntityLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

public class AgentPortByEntityIdLoader extends Loader<Integer> {

    private Long entityId;

    @Override
    public Integer load(Session session) {
        ErdcConfiguration erdcConfig = getPlatformGathererConfig(session);
        AgentPortFromPerformanceErdcConfigurationExtractor extractor = new AgentPortFromPerformanceErdcConfigurationExtractor();
        return extractor.extractAgentPort(erdcConfig);
    }

    private ErdcConfiguration getPlatformGathererConfig(Session session) {
        PerformanceErdcInstanceByEntityLoader perfErdcLoader = new PerformanceErdcInstanceByEntityLoader();
        perfErdcLoader.setEntityId(entityId);
        ErdcInstance ppg = perfErdcLoader.load(session);
        return ppg.getConfiguration();
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

}
