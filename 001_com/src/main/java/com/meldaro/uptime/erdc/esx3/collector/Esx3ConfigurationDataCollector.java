/*
 * Gathers a one-time configuration snapshot of a single ESX host: the host's base properties, the
 * disk instance names that report a disk-read metric, and a property map for each reachable
 * virtual machine. collectAllConfigurationData drives the sequence. It looks up the host
 * reference, reads the host properties, then uses the host's "vm" property to query each machine
 * in turn. Results are kept in fields and read afterwards through the three getters. getVersion
 * runs on its own and fetches only the product name, product line and version. A communicator must
 * be set through the inherited setter before any call, since every query goes through it.
 */
package com.meldaro.uptime.erdc.esx3.collector;

import com.meldaro.uptime.erdc.esx3.Esx3VersionInformation;
import com.meldaro.uptime.erdc.esx3.metrics.DiskRead;
import com.meldaro.uptime.erdc.esx3.metrics.Esx3DataMetric;
import com.vmware.vim25.ArrayOfManagedObjectReference;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.ObjectContent;
import com.vmware.vim25.ObjectSpec;
import com.vmware.vim25.PropertyFilterSpec;
import com.vmware.vim25.PropertySpec;
import com.vmware.vim25.VirtualMachineConnectionState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.axis.AxisFault;

public class Esx3ConfigurationDataCollector extends Esx3DataCollector {

    /**
     * Host properties keyed by property path; this stays null until collectConfigDataForESX3System
     * has run.
     */
    private Map<String, Object> esxProperties;

    /**
     * collectDisks appends into this same list instead of starting a new one, and then assigns the
     * list back to this field.
     */
    private List<String> diskList = new ArrayList<String>();

    private List<Map<String, Object>> vmInstances = new ArrayList<Map<String, Object>>();

    public Esx3ConfigurationDataCollector() {
    }

    /**
     * Only an AxisFault from the host lookup is caught. It is logged and the fields keep their
     * previous values, so callers can only tell a failure by inspecting the getters.
     */
    public void collectAllConfigurationData() {
        try {
            ManagedObjectReference host = getHostReference();
            collectConfigDataForESX3System(host);
        } catch (AxisFault e) {
            logger.error("Unable to collect ESX data");
        }
    }

    /**
     * Order matters here: the VM references come from the "vm" entry of the host properties, so
     * the base host query must finish before collectInstances runs. The cast expects that entry as
     * an ArrayOfManagedObjectReference.
     */
    private void collectConfigDataForESX3System(ManagedObjectReference host) {
        esxProperties = collectBaseHostProperties(host);
        ArrayOfManagedObjectReference arrayOfVm = (ArrayOfManagedObjectReference) esxProperties.get("vm");
        this.diskList = collectDisks(host);
        this.vmInstances = collectInstances(host, arrayOfVm);
    }

    /**
     * Delegates to a separate host metrics collector that shares this communicator and host. Each
     * key in its result names a metric instance. Empty-string keys are skipped, so only named
     * instances end up in the list.
     */
    private List<String> collectDisks(ManagedObjectReference host) {
        List<Esx3DataMetric> metricsWeWant = getMetricsWeWantFromHost();
        EsxHostMetricsDataCollector hostCollector = new EsxHostMetricsDataCollector();
        hostCollector.setCommunicator(this.communicator);
        hostCollector.setHost(host);
        Map<String, List<Esx3DataMetric>> allRetrievedMetrics = hostCollector.getMetricsFromHost(metricsWeWant);
        for(String instance : allRetrievedMetrics.keySet()) {
            if(!instance.isEmpty()) {
                diskList.add(instance);
            }
        }
        return diskList;
    }

    /**
     * Only the disk-read metric is requested, because collectDisks uses nothing but the instance
     * names it returns.
     */
    private List<Esx3DataMetric> getMetricsWeWantFromHost() {
        List<Esx3DataMetric> metricsWeWant = new ArrayList<Esx3DataMetric>();
        metricsWeWant.add(new DiskRead());
        return metricsWeWant;
    }

    /**
     * Builds a new list rather than using the field; collectConfigDataForESX3System stores the
     * result. A null reference array gives an empty list with no queries. Each machine costs two
     * property queries: one for its connection state and, unless it is inaccessible, one for its
     * stats. For example, three VMs with one inaccessible give a list of two maps.
     */
    public List<Map<String, Object>> collectInstances(ManagedObjectReference host, ArrayOfManagedObjectReference arrayOfVM) {
        List<Map<String, Object>> vmInstances = new ArrayList<Map<String, Object>>();
        ManagedObjectReference[] managedObjectReference = arrayOfVM.getManagedObjectReference();
        if(managedObjectReference == null) {
            return vmInstances;
        }
        ManagedObjectReference[] vms = managedObjectReference;
        for (ManagedObjectReference vmRef : vms) {
            // Compares against the enum's string form, so any state other than "inaccessible" is
            // still queried for stats.
            if("inaccessible".equals(connectionState(vmRef))) {
                logger.warn("Virtual machine instance is inaccessible, skipping");
            } else {
                Map<String, Object> props = getStatsForVirtualMachine(vmRef);
                vmInstances.add(props);
            }
        }
        return vmInstances;
    }

    /**
     * Reads the machine's connection state with a single-object property query and returns the
     * enum's string form. summary.config is fetched too but is not read here.
     */
    private String connectionState(ManagedObjectReference vmRef) {
        PropertySpec allPropertySpec = new PropertySpec();
        allPropertySpec.setAll(false);
        allPropertySpec.setType("VirtualMachine");
        allPropertySpec.setPathSet(this.makeArray("runtime.connectionState", "summary.config"));

        ObjectSpec esxObjectSpec = this.getSingleObjectSpec(vmRef);
        PropertyFilterSpec filterSpec = this.getSingleFilterSpec(allPropertySpec, esxObjectSpec);
        ObjectContent[] results = this.getResultsForFilterSpec(filterSpec);
        Map<String, Object> objectsAsMap = this.getObjectsAsMap(results);

        VirtualMachineConnectionState state =
                (VirtualMachineConnectionState) objectsAsMap.get("runtime.connectionState");
        String toString = state.toString();
        return toString;
    }

    /**
     * Independent of collectAllConfigurationData: it looks up the host again and reads only the
     * product fields. osType is requested but not copied into the result.
     */
    public Esx3VersionInformation getVersion() throws AxisFault {
        ManagedObjectReference host = getHostReference();
        PropertySpec allPropertySpec = getVersionPropertySpec();
        ObjectSpec esxObjectSpec = this.getSingleObjectSpec(host);
        PropertyFilterSpec filterSpec = this.getSingleFilterSpec(allPropertySpec, esxObjectSpec);
        ObjectContent[] results = this.getResultsForFilterSpec(filterSpec);
        Map<String, Object> versionProps = getObjectsAsMap(results);
        Esx3VersionInformation version = new Esx3VersionInformation();
        version.setFullName((String)versionProps.get("summary.config.product.fullName"));
        version.setProductLineId((String) versionProps.get("summary.config.product.productLineId"));
        version.setVersion((String)versionProps.get("summary.config.product.version"));
        return version;
    }

    private PropertySpec getVersionPropertySpec() {
        PropertySpec propSpec = new PropertySpec();
        propSpec.setAll(false);
        propSpec.setType("HostSystem");
        propSpec.setPathSet(this.makeArray("summary.config.product.osType",
                                        "summary.config.product.fullName",
                                        "summary.config.product.version",
                                        "summary.config.product.productLineId"));
        return propSpec;
    }

    public Map<String, Object> getEsxProperties() {
        return esxProperties;
    }

    public List<String> getDiskList() {
        return diskList;
    }

    public List<Map<String, Object>> getVmInstances() {
        return vmInstances;
    }
}
