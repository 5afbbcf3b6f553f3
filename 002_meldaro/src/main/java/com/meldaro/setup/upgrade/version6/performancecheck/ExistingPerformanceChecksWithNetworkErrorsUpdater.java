/*
 * Migrates every existing Performance Check monitor to the new network-error settings. install
 * stores the session, loads the four new parameter definitions of the Performance Check base, then
 * walks each instance of that base. For each instance it reads the old request values and picks a
 * metric. When a metric results, it saves four new request values against the instance's
 * configuration: the aggregation method, the metric, and the warning and critical thresholds. The
 * session field must be set first in install, because every loader and the save in the helpers
 * read it.
 */
package com.meldaro.setup.upgrade.version6.performancecheck;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterByBaseNameAndParameterNameLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.perfcheck.rules.device.network.NetworkErrorCheckType;
import com.meldaro.uptime.vmware.powerstate.ErdcInstanceByBaseNameListLoader;

import java.util.List;

public class ExistingPerformanceChecksWithNetworkErrorsUpdater extends Installer {

    /**
     * Set at the start of install and used by all loaders and by the save in createSetting, so the
     * helpers assume install has already run.
     */
    private Session session;

    public static void main(String[] args) {
        new ExistingPerformanceChecksWithNetworkErrorsUpdater().install();
    }

    @Override
    public void install(Session session) throws Exception {
        this.session = session;
        // Each definition is looked up once, by name under the Performance Check base, and reused
        // for every instance; its id becomes the parameter id of each new request value.
        ErdcParameter aggregationMethod = getParameter("networkErrorAggregationMethod");
        ErdcParameter newMetric = getParameter("networkErrorMetric");

        ErdcParameter newWarnThreshold = getParameter("networkErrorWarnThreshold");
        ErdcParameter newCritThreshold = getParameter("networkErrorCritThreshold");

        List<ErdcInstance> erdcsInstance = getErdcsWithBaseName("Performance Check");

        for (ErdcInstance erdcInstance : erdcsInstance) {
            String metric = getMetricToCreate(erdcInstance);

            // A null or blank metric leaves that instance without any of the four new settings.
            if (isMetricSet(metric)) {
                String warnThreshold = getWarnThreshold(erdcInstance, metric);
                String critThreshold = getCritThreshold(erdcInstance, metric);

                ErdcConfiguration configuration = erdcInstance.getConfiguration();

                // Existing monitors always get per-interface aggregation, while the metric and
                // thresholds carry over the old values; a threshold missing on the old check is
                // passed on as null.
                createSetting(configuration, aggregationMethod, "Individual interfaces");
                createSetting(configuration, newMetric, metric);
                createSetting(configuration, newWarnThreshold, warnThreshold);
                createSetting(configuration, newCritThreshold, critThreshold);
            }
        }

    }

    /**
     * The threshold follows the chosen metric: with metric "Retransmits" the old retransmitswarn
     * value is copied, otherwise networkwarn. For example, retransmitswarn "10" with networkwarn
     * "3" gives metric Retransmits and warning threshold "10".
     */
    private String getWarnThreshold(ErdcInstance erdcInstance, String metric) {
        if (!isRetransmit(metric)) {
            return getUserInput("networkwarn", erdcInstance);
        }

        return getRetransmitWarnThreshold(erdcInstance);
    }

    /**
     * Makes the same choice as getWarnThreshold, using the critical variants retransmitscrit and
     * networkcrit.
     */
    private String getCritThreshold(ErdcInstance erdcInstance, String metric) {
        if (!isRetransmit(metric)) {
            return getUserInput("networkcrit", erdcInstance);
        }
        return getRetransmitCritThreshold(erdcInstance);
    }

    private String getRetransmitWarnThreshold(ErdcInstance erdcInstance) {
        return getUserInput("retransmitswarn", erdcInstance);
    }

    private String getRetransmitCritThreshold(ErdcInstance erdcInstance) {
        return getUserInput("retransmitscrit", erdcInstance);

    }

    /**
     * Reads the three old request values of the instance and leaves the decision to the overload
     * below.
     */
    private String getMetricToCreate(ErdcInstance erdcInstance) {
        String retransmitWarn = getRetransmitWarnThreshold(erdcInstance);
        String retransmitCrit = getRetransmitCritThreshold(erdcInstance);
        String networkValue = getUserInput("networkvalue", erdcInstance);
        return getMetricToCreate(retransmitWarn, retransmitCrit, networkValue);

    }

    private boolean isMetricSet(String metric) {
        return !isEmpty(metric);
    }

    private boolean isRetransmit(String metric) {
        // An exact, case-sensitive match against the literal returned by the overload below, so
        // the two must change together.
        return "Retransmits".equals(metric);
    }

    // Any retransmit threshold set on the old check takes precedence over the network value.
    private String getMetricToCreate(String retransmitWarn, String retransmitCrit, String networkValue) {
        if (isEmpty(retransmitWarn) && isEmpty(retransmitCrit)) {
            // Reached only when both retransmit thresholds are null or blank; the old network
            // value is mapped to its check type, and that type's description is stored as the
            // metric.
            return NetworkErrorCheckType.getMetricFor(networkValue).getDescription();
        }
        return "Retransmits";
    }

    private boolean isEmpty(String value) {
        // Whitespace-only strings count as empty, so "  " behaves like a missing value.
        return value == null || value.trim().isEmpty();
    }

    /**
     * Builds a new request value that links the configuration id to the definition id, and saves
     * it in the shared session.
     */
    private void createSetting(ErdcConfiguration configuration, ErdcParameter newParameter, String value) {
        Long configurationId = configuration.getId();
        Long parameterId = newParameter.getId();
        ErdcRequestParameter requestParameter = createRequest(parameterId, configurationId, value);
        InstanceSaverCollection.save(requestParameter, session);

    }

    private ErdcRequestParameter createRequest(Long parameterId, Long configurationId, String value) {
        ErdcRequestParameter input = new ErdcRequestParameter();
        input.setConfigurationId(configurationId);
        input.setDatabaseValue(value);
        input.setErdcParameterId(parameterId);
        return input;
    }

    private String getUserInput(String parameterName, ErdcInstance erdcInstance) {
        ErdcConfiguration configuration = erdcInstance.getConfiguration();
        // Returns null when the configuration has no request parameter of that name, which isEmpty
        // then treats like a blank value.
        ErdcRequestParameter requestParameter = configuration.getRequestParameterByName(parameterName);
        if (requestParameter == null) {
            return null;
        }
        return requestParameter.getValue();
    }

    /**
     * Loads every instance whose base has the given name; with an empty list the loop in install
     * does nothing.
     */
    private List<ErdcInstance> getErdcsWithBaseName(String erdcBaseName) {
        ErdcInstanceByBaseNameListLoader loader = new ErdcInstanceByBaseNameListLoader();
        loader.setErdcBaseName(erdcBaseName);

        return loader.load(session);
    }

    private ErdcParameter getParameter(String parameterName) {
        ErdcParameterByBaseNameAndParameterNameLoader loader = new ErdcParameterByBaseNameAndParameterNameLoader();
        loader.setBaseName(getErdcBaseName());
        loader.setParameterName(parameterName);
        return loader.load(session);
    }

    private String getErdcBaseName() {
        return "Performance Check";
    }
}
