/*
 * Base for the ESX collectors. It builds vSphere property-collector queries for one managed object
 * at a time and flattens the returned properties into maps keyed by property path. A typical query
 * chains getSingleObjectSpec, getSingleFilterSpec, getResultsForFilterSpec and getObjectsAsMap, as
 * getStatsForVirtualMachine and collectBaseHostProperties do. It also holds helpers for
 * performance queries: building a one-sample query spec, taking the last value of a series, and
 * matching a metric to a counter by group and name keys. Every query goes through the
 * communicator, which must be set with setCommunicator first.
 */
package com.meldaro.uptime.erdc.esx3.collector;

import com.meldaro.uptime.erdc.communication.Esx3Communicator;
import com.meldaro.uptime.erdc.esx3.metrics.Esx3DataMetric;
import com.vmware.vim25.DynamicProperty;
import com.vmware.vim25.ElementDescription;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.ObjectContent;
import com.vmware.vim25.ObjectSpec;
import com.vmware.vim25.PerfCounterInfo;
import com.vmware.vim25.PerfMetricId;
import com.vmware.vim25.PerfMetricIntSeries;
import com.vmware.vim25.PerfQuerySpec;
import com.vmware.vim25.PropertyFilterSpec;
import com.vmware.vim25.PropertySpec;

import java.util.HashMap;
import java.util.Map;

import org.apache.axis.AxisFault;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public abstract class Esx3DataCollector {
    /**
     * Uses the runtime class, so log lines are attributed to the concrete subclass.
     */
    protected Logger logger = LogManager.getLogger(this.getClass());

    /**
     * Set only by setCommunicator; every property query dereferences it.
     */
    protected Esx3Communicator communicator;

    /**
     * Returns the requested properties keyed by path. A key exists only for a property present in
     * the result.
     */
    protected Map<String, Object> getStatsForVirtualMachine(ManagedObjectReference vm) {
        PropertySpec allPropertySpec = new PropertySpec();
        allPropertySpec.setAll(false);
        allPropertySpec.setType("VirtualMachine");
        final String uuidKey = "summary.config.uuid";
        allPropertySpec.setPathSet(this.makeArray("guest.guestState",
                "guest.guestFullName",
                "summary.quickStats.guestMemoryUsage",
                "runtime.powerState",
                "summary.quickStats.hostMemoryUsage",
                "summary.quickStats.overallCpuUsage",
                "config.guestFullName",
                "summary.guest.guestFullName",
                "summary.guest.guestId",
                "summary.guest.hostName",
                "summary.guest.ipAddress",
                "summary.guest.toolsStatus",
                "runtime.connectionState",
                "config.name",
                uuidKey));

        ObjectSpec esxObjectSpec = this.getSingleObjectSpec(vm);
        PropertyFilterSpec filterSpec = this.getSingleFilterSpec(allPropertySpec, esxObjectSpec);
        ObjectContent[] results = this.getResultsForFilterSpec(filterSpec);
        Map<String, Object> objectsAsMap = this.getObjectsAsMap(results);
        // The uuid is rewritten only when config.name came back, and it is then read as a String;
        // for example "4231 ab-cd" is stored as "4231abcd".
        if (objectsAsMap.get("config.name") != null) {
            objectsAsMap.put(uuidKey, this.stripSpacesAndDashes((String)objectsAsMap.get(uuidKey)));
        }
        return objectsAsMap;
    }

    /**
     * Skip is false, so the object itself is included in the results. No traversal set is given,
     * so the query covers just this object.
     */
    protected ObjectSpec getSingleObjectSpec(ManagedObjectReference mo) {
        ObjectSpec esxObjectSpec = new ObjectSpec();
        esxObjectSpec.setObj(mo);
        esxObjectSpec.setSkip(false);
        return esxObjectSpec;
    }

    /**
     * Varargs helper that returns the argument array itself, so each call site gets the array Java
     * builds for that call.
     */
    protected String[] makeArray(String... strings) {
        return strings;
    }

    /**
     * Each filter holds one object and one property spec, so each retrieval concerns a single
     * managed object.
     */
    protected PropertyFilterSpec getSingleFilterSpec(PropertySpec propertySpec, ObjectSpec objectSpec) {
        PropertyFilterSpec filterSpec = new PropertyFilterSpec();
        filterSpec.setObjectSet(new ObjectSpec[] {objectSpec});
        filterSpec.setPropSet(new PropertySpec[] {propertySpec});
        return filterSpec;
    }

    /**
     * Delegates straight to the communicator and returns its result unchanged.
     */
    protected ObjectContent[] getResultsForFilterSpec(PropertyFilterSpec filterSpec) {
        ObjectContent[] result = communicator.retrieveProperties(filterSpec);
        return result;
    }

    /**
     * Flattens every returned object into one map. If two objects carry the same property name,
     * the one iterated later overwrites the earlier one.
     */
    protected Map<String, Object> getObjectsAsMap(ObjectContent[] objects) {
        Map<String, Object> results = new HashMap<String, Object>();
        for(ObjectContent content : objects) {
            DynamicProperty[] properties = content.getPropSet();
            for (DynamicProperty property : properties) {
                results.put(property.getName(), property.getVal());
            }
        }
        return results;
    }

    /**
     * Requests only the newest sample (maxSample 1) of a single metric, with interval id 20.
     */
    protected PerfQuerySpec getQuerySpecForMetric(ManagedObjectReference host, PerfMetricId metric) {
        PerfQuerySpec qSpec = new PerfQuerySpec();
        qSpec.setEntity(host);
        qSpec.setMaxSample(1);
        PerfMetricId[] metrics = new PerfMetricId[] { metric };
        qSpec.setMetricId(metrics);
        qSpec.setIntervalId(20);
        return qSpec;
    }

    /**
     * Logs and then throws an AxisFault when the server returns no host, so callers handle a
     * missing host the same way as a communication fault.
     */
    public ManagedObjectReference getHostReference() throws AxisFault {
        ManagedObjectReference host = communicator.getSingleHostReferenceFromServer();
        if(host == null) {
            String message = "Unable to obtain reference to esx server named";
            logger.error(message);
            throw new AxisFault(message);
        }
        return host;
    }

    /**
     * Removes every space and then every dash, for example "42 31-ab" becomes "4231ab".
     */
    public String stripSpacesAndDashes(String string) {
        String noSpaces = string.replace(" ", "");
        return noSpaces.replace("-", "");
    }

    /**
     * Takes the last entry of the series. Specs built by getQuerySpecForMetric request at most one
     * sample, so that entry is normally the only one.
     */
    protected long getLatestValue(PerfMetricIntSeries metric) {
        long[] values = metric.getValue();
        return values[values.length - 1];
    }

    public void setCommunicator(Esx3Communicator communicator) {
        this.communicator = communicator;
    }

    /**
     * A null counter never matches. Otherwise both keys must equal the metric's strings exactly: a
     * metric with group "disk" and counter "read" matches only a counter whose group key is "disk"
     * and whose name key is "read".
     */
    public boolean groupAndCounterEqual(Esx3DataMetric metric, PerfCounterInfo counter) {
        if(counter == null) {
            return false;
        }
        String metricGroup = metric.getGroupName();
        ElementDescription counterGroup = counter.getGroupInfo();
        String metricName = metric.getCounterName();
        ElementDescription counterName = counter.getNameInfo();
        return metricGroup.equals(counterGroup.getKey()) &&
                metricName.equals(counterName.getKey());
    }

    /**
     * Runs one query for the fixed host property list; the configuration collector takes the "vm"
     * entry of this map to find the virtual machines.
     */
    protected Map<String, Object> collectBaseHostProperties(ManagedObjectReference host) {
        PropertySpec allPropertySpec = getHostSystemPropertySpec();
        ObjectSpec esxObjectSpec = this.getSingleObjectSpec(host);
        PropertyFilterSpec filterSpec = this.getSingleFilterSpec(allPropertySpec, esxObjectSpec);
        ObjectContent[] results = this.getResultsForFilterSpec(filterSpec);
        return getObjectsAsMap(results);
    }

    /**
     * setAll(false) limits the result to the listed paths. The "vm" path must stay in the list
     * because collectConfigDataForESX3System reads it.
     */
    private PropertySpec getHostSystemPropertySpec() {
        PropertySpec propSpec = new PropertySpec();
        propSpec.setAll(false);
        propSpec.setType("HostSystem");
        propSpec.setPathSet(this.makeArray("capability.maxRunningVMs",
                        "config.network.dnsConfig.address",
                        "config.network.dnsConfig.domainName",
                        "config.network.pnic",
                        "hardware.systemInfo.uuid",
                        "runtime.connectionState",
                        "summary.config.product.apiType",
                        "summary.config.product.apiVersion",
                        "summary.config.product.build",
                        "summary.config.product.fullName",
                        "summary.config.product.localeBuild",
                        "summary.config.product.localeVersion",
                        "summary.config.product.name",
                        "summary.config.product.osType",
                        "summary.config.product.productLineId",
                        "summary.config.product.vendor",
                        "summary.config.product.version",
                        "summary.config.vmotionEnabled",
                        "summary.config.name",
                        "summary.quickStats.overallCpuUsage",
                        "summary.quickStats.overallMemoryUsage",
                        "summary.hardware.cpuMhz",
                        "summary.hardware.cpuModel",
                        "summary.hardware.memorySize",
                        "summary.hardware.model",
                        "summary.hardware.numCpuCores",
                        "summary.hardware.numCpuPkgs",
                        "summary.hardware.numCpuThreads",
                        "summary.hardware.numHBAs",
                        "summary.hardware.numNics",
                        "summary.hardware.uuid",
                        "summary.hardware.vendor",
                        "datastore",
                        "vm"));
        return propSpec;
    }
}
