/*
 * Appends outage rows for one entity to a result set that the caller supplies.
 * addEntityServicesToOutageList loads the entity's status transitions, the SplunkConfig, the
 * entity's hostname and a name map of all instances. For each transition it loads or reuses the
 * instance with its host filled in and skips instances the predicate rejects. It then writes one
 * row of transition, service, splunk_url and element fields. setTimeControl must be called before
 * addEntityServicesToOutageList for a date range to reach the transition loader.
 */
package com.meldaro.uptime.dataservice.simple;

import com.google.common.base.Predicate;
import com.google.common.collect.Maps;
import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.display.DateSelector;
import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.StatusTransitionListForOutagesByEntityIdLoader;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostNameMapLoader;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.erdc.StatusTransition;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceNameMapLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceSlimLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceUptimeHostPopulator;
import com.meldaro.uptime.configuration.SplunkConfig;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.dataservice.query.ServicePageErdcFilter;
import com.meldaro.uptime.dataservice.splunk.SplunkHostDateRangeSearchTerms;
import com.meldaro.uptime.dataservice.splunk.SplunkQueryUrl;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

public class GetOutageListByEntityQueryHelper {

    /**
     * This fixed-width, all-digit pattern makes text order of two formatted values match time
     * order, which is why it fills the sampletime_sort column that callers sort on.
     */
    private final DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
    private DateSelector timeControl;
    /**
     * Caches instances by id during one addEntityServicesToOutageList call, so an instance with
     * many transitions is loaded and host-populated only once.
     */
    private final Map<Long, ErdcInstance> basicInfoMap = Maps.newHashMap();
    private final Predicate<ErdcInstance> erdcInstanceFilter;

    public GetOutageListByEntityQueryHelper(ServicePageErdcFilter filter) {
        erdcInstanceFilter = filter.getPredicate();
    }

    public BasicDataServiceResultSet addEntityServicesToOutageList(Long entityId, BasicDataServiceResultSet result) {
    	// Clearing the cache first means that when one helper serves several entities, instances
    	// cached for an earlier entity are reloaded rather than reused.
    	basicInfoMap.clear();
    	List<StatusTransition> list = getStatusTransitionFor(entityId);
        SplunkConfig splunkConfig = getSplunkConfig();
        String hostname = getHostname(entityId);
        // Loads the names of all instances once per call; each row looks up its svc_name by
        // instance id, and an id missing from the map gives null.
        Map<Long, String> nameMap = getNameMap();
        for (StatusTransition st : list) {
            Long instanceId = st.getInstanceId();
            ErdcInstance instance = lookupOrLoadErdcInstance(instanceId);
            // A transition whose instance the predicate rejects adds no row at all, which is why
            // makeNewRow comes after this check.
            if (!erdcInstanceFilter.apply(instance)) {
                continue;
            }
            UptimeHost host = instance.getUptimeHost();
            result.makeNewRow();
            fillInResultsFromTransition(result, st);
            result.setValue("erdc_instance_id", "n/a");
            result.setValue("svc_name", nameMap.get(instanceId));
            // Null for transitions that are not outages, and null when no SplunkConfig is
            // available.
            String splunkUrl = getSplunkUrl(st, splunkConfig, hostname);
            result.setValue("splunk_url", splunkUrl);
            result.setValue("element_name", host.getDisplayName());
            EntitySubType entitySubType = getElementType(host);
            result.setValue("element_type", entitySubType.getName());
        }
        return result;
    }

    /**
     * Maps the host's subtype to its EntitySubType through a new EntitySubTypes on each call; the
     * row stores only that subtype's name.
     */
    private EntitySubType getElementType(UptimeHost host) {
        EntitySubTypes.SubType hostSubType = host.getSubType();
        EntitySubTypes entitySubTypes = new EntitySubTypes();
        return entitySubTypes.getEntitySubTypeBySubType(hostSubType);
    }

    public void setTimeControl(DateSelector timeControl) {
        this.timeControl = timeControl;
    }

    private void fillInResultsFromTransition(BasicDataServiceResultSet result, StatusTransition st) {
    	// Date.toString() uses the local timezone.
        result.setValue("sampletime", st.getTime().toString());
        result.setValue("sampletime_sort", formatter.format(st.getTime()));
        result.setValue("from_maj", st.getFromStateString());
        result.setValue("from_min", st.getFromSubStateString());
        result.setValue("to_maj", st.getToStateString());
        result.setValue("to_min", st.getToSubStateString());
        result.setValue("message", st.getText());
    }

    private Map<Long, String> getNameMap() {
        ErdcInstanceNameMapLoader nameMapLoader = new ErdcInstanceNameMapLoader();
        return nameMapLoader.execute();
    }

    private List<StatusTransition> getStatusTransitionFor(Long entityId) {
        StatusTransitionListForOutagesByEntityIdLoader loader = new StatusTransitionListForOutagesByEntityIdLoader();
        loader.setUptimeHostId(entityId);
        // Passes whatever setTimeControl stored, which is null if it was never called.
        loader.setTimeControl(this.timeControl);
        return loader.execute();
    }

    // Only outages get a Splunk link, and only when Splunk is configured.
    private String getSplunkUrl(StatusTransition transition, SplunkConfig splunkConfig, String hostname) {
        if (!isSplunkConfigured(splunkConfig)) {
            return null;
        }
        if (!isOutage(transition)) {
            return null;
        }
        // The search is built from the entity's hostname, shared by every row of this call,
        // together with this transition's time.
        SplunkHostDateRangeSearchTerms searchTerms = new SplunkHostDateRangeSearchTerms(hostname, transition.getTime());
        SplunkQueryUrl url = splunkConfig.getQueryUrl(searchTerms);
        return url.generate();
    }

    private boolean isSplunkConfigured(SplunkConfig splunkConfig) {
        return splunkConfig != null;
    }

    /**
     * A transition counts as an outage only when the state it moves to is critical.
     */
    private boolean isOutage(StatusTransition st) {
        ErdcSavedState toState = st.getToState();
        return toState.isCrit();
    }

    private SplunkConfig getSplunkConfig() {
        UptimeConfig config = Uptime.getConfiguration();
        SplunkConfig splunkConfig = config.getSplunkConfig();
        return splunkConfig;
    }

    private String getHostname(Long entityId) {
        UptimeHostNameMapLoader hostnameMapLoader = new UptimeHostNameMapLoader();
        // Requests bare hostnames, loads the whole map and keeps only this entity's entry; an
        // unknown id gives a null hostname.
        hostnameMapLoader.setHostnameOnly(true);
        Map<Long, String> hostnameMap = hostnameMapLoader.execute();
        return hostnameMap.get(entityId);
    }

    private ErdcInstance lookupOrLoadErdcInstance(Long instanceId) {
        ErdcInstance lookedUp = basicInfoMap.get(instanceId);
        // On a miss the instance is loaded, its host populated and the result cached, so later
        // lookups return it with the host already set.
        if (lookedUp == null) {
            ErdcInstance loaded = loadBasicInfo(instanceId);
            populateHost(loaded);
            basicInfoMap.put(instanceId, loaded);
            lookedUp = loaded;
        }
        return lookedUp;
    }

    private void populateHost(ErdcInstance loaded) {
        ErdcInstanceUptimeHostPopulator populator = new ErdcInstanceUptimeHostPopulator();
        populator.populate(loaded);
    }

    private ErdcInstance loadBasicInfo(Long instanceId) {
        ErdcInstanceSlimLoader loader = new ErdcInstanceSlimLoader();
        loader.setId(instanceId);
        return loader.execute();
    }
}
