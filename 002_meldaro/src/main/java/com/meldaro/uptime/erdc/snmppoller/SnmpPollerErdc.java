/*
 * Polls SNMP values for one monitor instance. It reads the host's SNMP settings and the
 * per-parameter poller configuration from the database, builds one OID descriptor per configured
 * parameter, and fetches the values through a collector backed by a per-instance OID cache. Each
 * returned value becomes a monitor variable. Per-OID failures are collected in a shared error set
 * instead of ending the run, and at the end that set decides between an OK message and a CRIT
 * message listing the errors. The database session is closed before any SNMP traffic starts.
 */
package com.meldaro.uptime.erdc.snmppoller;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceSlimLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceWithConfigurationOnlyLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterByBaseListLoader;
import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.baseclass.MonitorWithMonitorVariables;
import com.meldaro.uptime.erdc.communication.OidIndex;
import com.meldaro.uptime.erdc.communication.SnmpCommunicator;
import com.meldaro.uptime.erdc.communication.SnmpSettings;
import com.meldaro.uptime.erdc.communication.SnmpSettingsLoader;
import com.meldaro.uptime.erdc.communication.snmp.SnmpConnectionException;
import com.meldaro.uptime.erdc.custom.DataType;
import com.meldaro.uptime.erdc.custom.MonitorVariable;
import com.meldaro.uptime.snmp.DataTypeHandling;
import com.meldaro.uptime.snmp.OidDescriptorCollection;
import com.meldaro.uptime.snmp.SnmpOidDescriptor;
import com.meldaro.uptime.snmp.collection.SnmpOidCollector;
import com.meldaro.uptime.snmp.collection.SnmpResultSet;
import com.meldaro.uptime.snmp.collection.cache.OidCache;
import com.meldaro.uptime.snmp.collection.cache.SnmpOidsByErdcCache;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class SnmpPollerErdc extends MonitorWithMonitorVariables {

    private static final Logger logger = Logger.getLogger(SnmpPollerErdc.class);
    /**
     * Filled by processResults and read by setMessage within a run. Because it is a set, identical
     * error strings are kept only once.
     */
    private final Set<String> errors = Sets.newHashSet();

    @Override
    protected void monitor() throws Exception {
        final Long currentErdcId = parameters.getInstanceId();

        Session session = SessionManager.getSession();
        // Null covers two cases: the instance was not found, or loading threw, since
        // getSnmpSettings swallows the exception. Both cases end in the no-performance-ERDC error.
        final SnmpSettings snmpSettings = getSnmpSettings(currentErdcId, session);
        // Ensure an SNMP ERDC is required
        // It must be a performance ERDC, and match the entity of the poller
        if (snmpSettings == null) {
            errorForNoPerformanceErdc();
            // The session is opened in this method, so each early return has to close it itself.
            session.close();
            return;
        }

        final Map<ErdcParameter, SnmpPollerConfig> snmpPollerParameters = getSnmpPollerParameters(currentErdcId, session);
        // A null result means loading failed with an exception. In that case the run ends
        // with the error message and CRIT state already set.
        if (snmpPollerParameters == null) {
            session.close();
            return;
        }
        session.close();

        // Each descriptor's id is the parameter name, which is how processResults maps results
        // back to parameters.
        OidDescriptorCollection oidDescriptors = getOidDescriptors(snmpPollerParameters);
        // A SnmpConnectionException propagates out of monitor without any message being set here.
        // The session is already closed at this point.
        final SnmpResultSet results = retrieveOidValues(currentErdcId, snmpSettings, oidDescriptors);
        processResults(snmpPollerParameters, oidDescriptors, results);
        // Runs only after every descriptor has been processed, so the error set is complete.
        setMessage(snmpPollerParameters);
    }

    private Map<ErdcParameter, SnmpPollerConfig> getSnmpPollerParameters(Long currentErdcId, Session session) {
        try {
            final ErdcInstance instance = loadErdcInstance(currentErdcId, session);
            final List<ErdcParameter> baseParams = loadErdcParameters(instance, session);
            final List<SnmpPollerConfig> snmpPollerConfigs = loadSnmpPollerConfigs(baseParams, session);
            // uniqueIndex throws if two configs share an ERDC parameter id. That exception is
            // caught below and turns the run CRIT.
            Map<Long, SnmpPollerConfig> indexedSnmpPollerConfigs = Maps.uniqueIndex(snmpPollerConfigs, SnmpPollerConfig.toErdcParameterId);
            final Map<ErdcParameter, SnmpPollerConfig> parameters = Maps.newHashMap();
            // Parameters without a poller config are dropped. For example, if the base has
            // parameters A, B and C but configs exist only for A and C, the map holds two entries.
            for (final ErdcParameter baseParam : baseParams) {
                if (indexedSnmpPollerConfigs.containsKey(baseParam.getId())) {
                    parameters.put(baseParam, indexedSnmpPollerConfigs.get(baseParam.getId()));
                }
            }
            return parameters;
        } catch (Exception e) {
            logger.error("Unable to load SNMP poller configuration", e);
            setMessage("Unable to load SNMP poller configuration: " + e.getMessage());
            this.setState(ErdcTransientState.CRIT);
            return null;
        }
    }

    private SnmpSettings getSnmpSettings(final Long currentErdcId, Session session) {
        SnmpSettings snmpSettings = null;
        try {
            snmpSettings = getSnmpConnectionSettings(currentErdcId, session);
        } catch (Exception e) {
        }
        return snmpSettings;
    }

    private SnmpResultSet retrieveOidValues(final Long currentErdcId, SnmpSettings snmpSettings, OidDescriptorCollection oidDescriptors) throws SnmpConnectionException {
        SnmpOidCollector collector = new SnmpOidCollector(getCommunicator(getHostname(), snmpSettings));
        // The cache is keyed by this instance id, so cached OID data is scoped to one monitor
        // instance.
        final OidCache oidCache = new SnmpOidsByErdcCache(currentErdcId);

        return collector.retrieveValues(oidDescriptors, oidCache);
    }

    private SnmpCommunicator getCommunicator(String hostname, SnmpSettings snmpSettings) {
        return new SnmpCommunicator(hostname, snmpSettings);
    }

    private void processResults(Map<ErdcParameter, SnmpPollerConfig> snmpPollerParameters, OidDescriptorCollection oidDescriptors, SnmpResultSet results) {
        Map<String, ErdcParameter> identifierToErdcParameterMap = createIdentifierToErdcParameterMap(snmpPollerParameters);

        for (SnmpOidDescriptor oidDescriptor : oidDescriptors) {
            // The lookup uses the parameter name, matching the identifier given to the descriptor
            // in createDescriptor.
            ErdcParameter erdcParameter = identifierToErdcParameterMap.get(oidDescriptor.getId());

            // An errored OID adds no variables. Other OIDs are still processed, so one failure
            // does not hide the rest.
            if (results.isError(oidDescriptor)) {
                recordError(erdcParameter, results.getErrorFor(oidDescriptor));
                continue;
            }

            addMonitorVariables(erdcParameter, oidDescriptor, results);
        }
    }

    private void recordError(ErdcParameter erdcParameter, String oidErrorMessage) {
        // For example, a short description of "CPU" and an error of "timeout" give "(CPU:
        // timeout)".
        String errorMessage = "(" + erdcParameter.getShortDescription() + ": " + oidErrorMessage + ")";
        errors.add(errorMessage);
    }

    private Map<String, ErdcParameter> createIdentifierToErdcParameterMap(Map<ErdcParameter, SnmpPollerConfig> snmpPollerParameters) {
        Map<String, ErdcParameter> result = Maps.newHashMap();

        for (ErdcParameter parameter : snmpPollerParameters.keySet()) {
            String parameterIdentifier = getErdcParameterIdentifier(parameter);
            result.put(parameterIdentifier, parameter);
        }

        return result;
    }

    private String getErdcParameterIdentifier(ErdcParameter parameter) {
        return parameter.getName();
    }

    private void addMonitorVariables(ErdcParameter erdcParameter, SnmpOidDescriptor oidDescriptor, SnmpResultSet results) {
        // Only Integer and String descriptors produce variables. Any other data type adds nothing
        // and records no error.
        switch (oidDescriptor.getDataType()) {
            case Integer:
                addVariables(erdcParameter, results.getIntegers(oidDescriptor));
                break;
            case String:
                addVariables(erdcParameter, results.getStrings(oidDescriptor));
                break;
        }
    }

    private <T> void addVariables(ErdcParameter erdcParameter, Map<OidIndex, T> result) {
        // A RANGED parameter is treated as a table. Each row's index name becomes the object name,
        // so the rows can be told apart even though they share one variable name.
        boolean isTable = erdcParameter.getDataType() == ErdcDataType.RANGED;
        for (Map.Entry<OidIndex, T> indexToValue : result.entrySet()) {
            MonitorVariable monitorVariable = new MonitorVariable();
            monitorVariable.setName(erdcParameter.getName());
            monitorVariable.setUnits(erdcParameter.getUnits());
            // Every value is stored as its string form, whatever its type.
            monitorVariable.setValue(indexToValue.getValue().toString());

            if (isTable) {
                monitorVariable.setObjectName(indexToValue.getKey().getAssociatedIndexName());
            }

            addVariable(monitorVariable);
        }
    }

    private OidDescriptorCollection getOidDescriptors(Map<ErdcParameter, SnmpPollerConfig> snmpPollerParameters) {
        List<SnmpOidDescriptor> descriptors = Lists.newArrayList();
        for (Map.Entry<ErdcParameter, SnmpPollerConfig> entry : snmpPollerParameters.entrySet()) {
            // The map is a HashMap, so descriptor order is unspecified.
            descriptors.add(createDescriptor(entry));
        }

        return new OidDescriptorCollection(descriptors);
    }

    private SnmpOidDescriptor createDescriptor(Map.Entry<ErdcParameter, SnmpPollerConfig> snmpPollerParameter) {
        ErdcParameter erdcParameter = snmpPollerParameter.getKey();
        SnmpPollerConfig snmpPollerConfig = snmpPollerParameter.getValue();
        String rowLabelTableColumn = snmpPollerConfig.getRowLabelTableColumn();
        DataType dataType = snmpPollerConfig.getDataType();
        DataTypeHandling handling = snmpPollerConfig.getDataTypeHandling();

        // The identifier must come from getErdcParameterIdentifier, the same as in
        // createIdentifierToErdcParameterMap, or result lookups would fail.
        return new SnmpOidDescriptor(snmpPollerConfig.getOid(),
                                        getErdcParameterIdentifier(erdcParameter),
                                        dataType,
                                        handling,
                                        rowLabelTableColumn);
    }

    private void setFailedMessage(final Set<String> errors) {
        // For example, two errors give "Issues retrieving OIDs: (CPU: timeout),(Mem: no
        // response)". Their order follows the hash set and is not fixed.
        String errorMessage = Imploder.implode(",", errors);
        setMessage("Issues retrieving OIDs: " + errorMessage);
        this.setState(ErdcTransientState.CRIT);
    }

    private void setOkMessage(final int numMetrics) {
        // The count is the number of configured parameters. A count of 1 gives "OK: 1 SNMP metric
        // successfully polled", and 3 gives "metrics".
        setMessage(String.format("OK: %s SNMP metric%s successfully polled", numMetrics, numMetrics == 1 ? "" : "s"));
    }

    private SnmpSettings getSnmpConnectionSettings(final Long currentErdcId, Session session) {
        final ErdcInstanceSlimLoader loader = new ErdcInstanceSlimLoader();
        loader.setId(currentErdcId);
        // A slim load is enough here because only the entity id is needed.
        final ErdcInstance erdcInstance = loader.execute(session);
        if (erdcInstance == null) {
            return null;
        } else {
            SnmpSettingsLoader snmpSettingsLoader = new SnmpSettingsLoader(session);
            // The SNMP settings belong to the monitored entity, not to the monitor instance.
            return snmpSettingsLoader.load(erdcInstance.getEntityId());
        }
    }

    private List<SnmpPollerConfig> loadSnmpPollerConfigs(List<ErdcParameter> erdcParameters, Session session) {
        // Ids are collected for every parameter of the base, so a single loader call fetches all
        // matching configs.
        List<Long> erdcParameterIds = ImmutableList.copyOf(Iterables.transform(erdcParameters, ErdcParameter.ConvertToId));

        final SnmpPollerConfigByErdcParameterIdListLoader snmpPollerConfigLoader = new SnmpPollerConfigByErdcParameterIdListLoader();
        snmpPollerConfigLoader.setParameterIds(erdcParameterIds);
        return snmpPollerConfigLoader.execute(session);
    }

    private List<ErdcParameter> loadErdcParameters(final ErdcInstance instance, Session session) {
        // Parameters come from the base of the instance's configuration. This needs the
        // configuration that loadErdcInstance loads.
        final ErdcBase erdcBase = instance.getConfiguration().getErdcBase();
        final ErdcParameterByBaseListLoader paramLoader = new ErdcParameterByBaseListLoader();
        paramLoader.setErdcBaseId(erdcBase.getErdcBaseId());
        return paramLoader.load(session);
    }

    private ErdcInstance loadErdcInstance(final Long currentErdcId, Session session) {
        // This loader is used rather than the slim one because loadErdcParameters reads the
        // instance's configuration.
        final ErdcInstanceWithConfigurationOnlyLoader loader = new ErdcInstanceWithConfigurationOnlyLoader();
        loader.setId(currentErdcId);
        return loader.execute(session);
    }

    private void setMessage(final Map<ErdcParameter, SnmpPollerConfig> snmpPollerParameters) {
        // An empty error set means every descriptor returned values, so the run is reported OK.
        if (errors.isEmpty()) {
            setOkMessage(snmpPollerParameters.size());
        } else {
            setFailedMessage(errors);
        }
        // Logs whichever message was just chosen.
        logger.debug(getMessage());
    }

}
