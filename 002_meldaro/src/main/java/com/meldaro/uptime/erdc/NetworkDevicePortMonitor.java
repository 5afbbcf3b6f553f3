/*
 * Checks a network device's ports against performance thresholds and, optionally, against their
 * recent port status. monitor first builds a whitelist of the device's port configurations, keyed
 * by ifIndex and filtered by the "selectedPorts" criteria. The keys of that whitelist limit which
 * performance samples are loaded, and its values give an ifIndex-to-ifName lookup. One rule then
 * evaluates the samples from a configurable window of minutes. When "portStatusChecking" is on, a
 * second pass over the last hour of samples adjusts that status. Each database read opens its own
 * SessionTemplate session and resolves the entity id from this monitor's instance id.
 */
package com.meldaro.uptime.erdc;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.meldaro.uptime.base.entity.EntityIdByErdcLoader;
import com.meldaro.uptime.base.entity.configuration.NetworkDevicePortConfig;
import com.meldaro.uptime.base.entity.configuration.NetworkDevicePortsByEntityIdLoader;
import com.meldaro.uptime.base.util.Minutes;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionCallback;
import com.meldaro.uptime.database.session.SessionTemplate;
import com.meldaro.uptime.erdc.baseclass.MonitorWithMonitorVariables;
import com.meldaro.uptime.erdc.perfcheck.PerformanceCheckStatus;
import com.meldaro.uptime.erdc.perfcheck.PerformanceRuleProcessor;
import com.meldaro.uptime.erdc.perfcheck.rules.PerformanceRule;
import com.meldaro.uptime.erdc.portmonitor.IndividualSnmpPortRule;
import com.meldaro.uptime.erdc.portmonitor.NetworkDevicePortFilter;
import com.meldaro.uptime.erdc.portmonitor.NetworkDevicePortPerformanceCollection;
import com.meldaro.uptime.erdc.portmonitor.NetworkDevicePortStatusEvaluator;
import com.meldaro.uptime.erdc.portmonitor.SnmpPortCheckType;
import com.meldaro.uptime.erdc.portmonitor.SnmpPortCheckTypeParser;
import com.meldaro.uptime.erdc.portmonitor.model.SelectedPorts;
import com.meldaro.uptime.networkdevice.performance.LatestNetworkPortPerformancesByEntityLoader;
import com.meldaro.uptime.networkdevice.performance.NetworkDevicePerformance;
import com.meldaro.uptime.networkdevice.performance.NetworkDevicePortPerformance;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;

public class NetworkDevicePortMonitor extends MonitorWithMonitorVariables {

    private static final Logger logger = LogManager.getLogger(NetworkDevicePortMonitor.class);
    private static final ObjectMapper mapper = new ObjectMapper();

    @Override
    protected void monitor() throws Exception {
        // Set before any lookup, so an exception thrown by a later step leaves the state at
        // UNKNOWN.
        setState(ErdcTransientState.UNKNOWN);
        Map<Long, NetworkDevicePortConfig> validPortsByIfIndex = getWhiteListedPorts();
        // A device with no ports, or none passing the filter, ends as OK without querying any
        // samples.
        if (validPortsByIfIndex.isEmpty()) {
            setState(ErdcTransientState.OK);
            setMessage("No matching ports found.");
            return;
        }

        // Both views come from the same map, so the name lookup and the index list cover exactly
        // the same whitelisted ports.
        Collection<NetworkDevicePortConfig> ports = validPortsByIfIndex.values();
        Collection<Long> validIfIndexes = validPortsByIfIndex.keySet();

        Map<Long, String> nameLookup = createNameLookup(ports);
        Collection<NetworkDevicePerformance> samples = getSamplesForPerformanceCheck(validIfIndexes);
        PerformanceCheckStatus status = evaluateSamples(samples,nameLookup);

        // The status pass runs after the threshold evaluation because it starts from that result
        // rather than replacing it.
        if (isStatusCheckEnabled()) {
            status = applyPortStatus(status, nameLookup, validIfIndexes);
        }

        setState(status.getState());
        setMessage(status.getMessage());
    }

    private boolean isStatusCheckEnabled() {
        return parameters.getBooleanParameter("portStatusChecking");
    }

    /**
     * Uses a fixed one-hour window that does not depend on "performanceTimeInterval". It flattens
     * every sample's per-port records into one collection and groups them by port. The evaluator
     * then combines them with the threshold status and the port names.
     */
    private PerformanceCheckStatus applyPortStatus(PerformanceCheckStatus status, Map<Long, String> nameLookup, Collection<Long> validIfIndexes) {

        NetworkDevicePortStatusEvaluator networkDevicePortStatusEvaluator = new NetworkDevicePortStatusEvaluator(status, nameLookup);
        Collection<NetworkDevicePerformance> samples = getSamples(validIfIndexes, TimeInterval.ONE_HOUR);
        Collection<NetworkDevicePortPerformance> allPortPerformances = getAllPortPerformances(samples);
        NetworkDevicePortPerformanceCollection samplesByPort = new NetworkDevicePortPerformanceCollection(allPortPerformances);
        return networkDevicePortStatusEvaluator.applyPerformance(samplesByPort);
    }

    /**
     * Concatenates each sample's port list in sample order. A sample with no ports adds nothing,
     * and duplicates are kept.
     */
    private Collection<NetworkDevicePortPerformance> getAllPortPerformances(Collection<NetworkDevicePerformance> samples) {
        Collection<NetworkDevicePortPerformance> allPortPerformances = Lists.newArrayList();
        for (NetworkDevicePerformance networkDevicePerformance : samples) {
            Collection<NetworkDevicePortPerformance> ports = networkDevicePerformance.getPorts();
            allPortPerformances.addAll(ports);
        }
        return allPortPerformances;
    }

    /**
     * Keyed by ifIndex. If two accepted configs share an ifIndex, the later one in load order
     * replaces the earlier.
     */
    private Map<Long, NetworkDevicePortConfig> getWhiteListedPorts() {
        NetworkDevicePortFilter filter = new NetworkDevicePortFilter(getPortCriteria());
        Collection<NetworkDevicePortConfig> ports = getPorts();
        Map<Long, NetworkDevicePortConfig> validPorts = Maps.newHashMap();
        for (NetworkDevicePortConfig port : ports) {
            if (filter.accept(port)) {
                validPorts.put(port.getIfIndex(), port);
            }
        }
        return validPorts;
    }

    /**
     * Reads the criteria as JSON. Any exception while parsing, such as malformed text, falls back
     * to selecting all ports, so a bad parameter widens the check rather than failing it.
     */
    private SelectedPorts getPortCriteria() {
        String portCriteria = parameters.getStringParameter("selectedPorts");

        try {
            SelectedPorts parsedPorts = mapper.readValue(portCriteria, SelectedPorts.class);
            return parsedPorts;
        } catch (Exception e) {
            logger.debug("Creating ALL ports criteria, since we couldn't parse from '" + portCriteria + "', " + e.getMessage());
            SelectedPorts allPorts = new SelectedPorts();
            allPorts.setMethod(SelectedPorts.Method.All);
            return allPorts;
        }
    }

    /**
     * With no samples, the status is limited data. The rule, and with it the metric and threshold
     * parameters, is never built.
     */
    private PerformanceCheckStatus evaluateSamples(Collection<NetworkDevicePerformance> samples, Map<Long, String> nameLookup) {
        if (samples.isEmpty()) {
            return PerformanceCheckStatus.newLimitedDataStatus();
        }
        PerformanceRule<NetworkDevicePerformance> rule = createRule(nameLookup);
        return evaluate(samples, rule);
    }

    /**
     * The input comes from map values with unique ifIndex keys, so no entry here overwrites
     * another.
     */
    private Map<Long, String> createNameLookup(Collection<NetworkDevicePortConfig> ports) {
        Map<Long,String> nameLookup = Maps.newHashMap();
        for (NetworkDevicePortConfig port : ports) {
            nameLookup.put(port.getIfIndex(), port.getIfName());
        }
        return nameLookup;
    }

    /**
     * A fresh processor is used per call, so its status reflects only this single rule over these
     * samples.
     */
    private PerformanceCheckStatus evaluate(Collection<NetworkDevicePerformance> samples, PerformanceRule<NetworkDevicePerformance> rule) {
        PerformanceRuleProcessor processor = new PerformanceRuleProcessor();
        processor.evaluate(Collections.singleton(rule), samples);
        return processor.getStatus();
    }

    /**
     * The metric parameter picks the check type. The same ifIndex-to-name map is handed to the
     * rule so its messages can name ports.
     */
    private PerformanceRule<NetworkDevicePerformance> createRule(Map<Long, String> portLookup) {
        String metricType = parameters.getStringParameter("portPerformanceMetric");
        SnmpPortCheckType checkType = SnmpPortCheckTypeParser.createFrom(metricType);
        PerformanceRule<NetworkDevicePerformance> rule = new IndividualSnmpPortRule(checkType, portLookup);
        rule.setWarnThreshold(parameters.getIntegerParameter("portPerformanceWarnThreshold"));
        rule.setCritThreshold(parameters.getIntegerParameter("portPerformanceCritThreshold"));
        return rule;
    }

    private Collection<NetworkDevicePortConfig> getPorts() {
        return SessionTemplate.execute(new SessionCallback<Collection<NetworkDevicePortConfig>>() {
            @Override
            public Collection<NetworkDevicePortConfig> doInSession(final Session session) {
                Long erdcId = getInstanceId();
                Long entityId = getEntityId(session, erdcId);
                NetworkDevicePortsByEntityIdLoader loader = new NetworkDevicePortsByEntityIdLoader();
                loader.setEntityId(entityId);
                return loader.load(session);
            }
        });
    }

    /**
     * The parameter is read as minutes. For example, 15 gives a Minutes(15) window for the loader.
     */
    private Collection<NetworkDevicePerformance> getSamplesForPerformanceCheck(Collection<Long> validIfIndexes) {
        Integer interval = parameters.getIntegerParameter("performanceTimeInterval");
        TimeInterval timeWindow = new Minutes(interval);
        return getSamples(validIfIndexes, timeWindow);
    }


    /**
     * The anonymous callback's private helper has the same name but a different signature, so the
     * call inside doInSession resolves to it. It captures validIndexes from the enclosing call.
     */
    private Collection<NetworkDevicePerformance> getSamples(final Collection<Long> validIndexes, final TimeInterval timeWindow) {
        Collection<NetworkDevicePerformance> recentSamples = SessionTemplate.execute(new SessionCallback<Collection<NetworkDevicePerformance>>() {
            @Override
            public Collection<NetworkDevicePerformance> doInSession(final Session session) {
                Long erdcId = getInstanceId();
                Long entityId = getEntityId(session, erdcId);
                return getSamples(timeWindow, entityId, session);
            }


            private Collection<NetworkDevicePerformance> getSamples(TimeInterval timeWindow, Long entityId, Session session) {
                LatestNetworkPortPerformancesByEntityLoader loader = new LatestNetworkPortPerformancesByEntityLoader(validIndexes);
                loader.setEntityId(entityId);
                loader.setTimeWindow(timeWindow);

                // The raw cast adapts the loader's result to the declared collection of
                // NetworkDevicePerformance.
                return (Collection) loader.execute(session);
            }
        });

        return recentSamples;
    }

    /**
     * Runs within the caller's session, so the entity lookup and the following load share one
     * session.
     */
    private Long getEntityId(final Session session, Long erdcId) {
        EntityIdByErdcLoader loader = new EntityIdByErdcLoader();
        loader.setErdcId(erdcId);
        Long entityId = loader.execute(session);
        return entityId;
    }

}
