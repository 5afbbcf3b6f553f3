/*
 * Resolves the agent port for one hostname. It loads the performance configuration stored for that
 * hostname and hands it to an extractor that reads the port out of it. setAgentHostname must be
 * called before load, because the hostname is only read from the field when the inner loader is
 * built.
 */
package com.meldaro.uptime.erdc.lpar;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.performance.AgentPortFromPerformanceErdcConfigurationExtractor;

public class AgentPortByHostnameLoader extends Loader<Integer> {
    private String agentHostname;

    @Override
    public Integer load(Session session) {
        ErdcConfiguration erdcConfig = getPlatformGathererConfig(session);

        AgentPortFromPerformanceErdcConfigurationExtractor extractor = new AgentPortFromPerformanceErdcConfigurationExtractor();
        return extractor.extractAgentPort(erdcConfig);
    }

    /**
     * This is protected so a subclass can supply a configuration directly, as AgentPortLoaderTest
     * does. The inner loader gets whatever hostname the field holds at call time, including null
     * if it was never set.
     */
    protected ErdcConfiguration getPlatformGathererConfig(Session session) {
        PerformanceErdcConfigurationByEntityHostnameLoader perfErdcLoader = new PerformanceErdcConfigurationByEntityHostnameLoader();
        perfErdcLoader.setAgentHostname(agentHostname);
        return perfErdcLoader.load(session);
    }

    public void setAgentHostname(String agentHostname) {
        this.agentHostname = agentHostname;
    }

}
