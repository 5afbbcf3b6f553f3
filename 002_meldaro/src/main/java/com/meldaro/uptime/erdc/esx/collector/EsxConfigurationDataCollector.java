/*
 * Gathers configuration data for one ESX host: base host properties, the names of its individual
 * disks and its virtual machine instances. collectConfigDataForESXSystem fills all three fields,
 * and the getters only return what that call stored. Before it runs, the properties are null and
 * both lists are empty. The communicator comes from the parent class and must be set first.
 * getVersion works separately, asking the communicator for a single host reference rather than
 * using the host given earlier.
 */
package com.meldaro.uptime.erdc.esx.collector;

import com.meldaro.uptime.base.entity.configuration.EsxInstance;
import com.meldaro.uptime.erdc.esx.EsxVersionInformation;
import com.meldaro.uptime.erdc.esx.metrics.DiskRead;
import com.meldaro.uptime.erdc.esx.metrics.EsxDataMetric;
import com.meldaro.uptime.vmware.RetrievedProperties;
import com.vmware.vim25.ManagedObjectReference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EsxConfigurationDataCollector extends EsxDataCollector {

    private RetrievedProperties esxProperties;
    private List<String> diskList = new ArrayList<String>();
    private List<EsxInstance> vmInstances = new ArrayList<EsxInstance>();
    
    public EsxConfigurationDataCollector() {

    }
    
    public void collectConfigDataForESXSystem(ManagedObjectReference host) {
        esxProperties = collectBaseHostProperties(host);
        diskList = collectDisks(host);
        vmInstances = collectEsxInstances(host);
    }

    private List<String> collectDisks(ManagedObjectReference host) {

        // DiskRead serves only to enumerate disk device instances; the values it returns are not
        // kept.
        List<EsxDataMetric> metricsWeWant = Arrays.asList((EsxDataMetric)new DiskRead());
		EsxHostMetricsDataCollector hostCollector = new EsxHostMetricsDataCollector(host, communicator);
		EsxDeviceInstanceCollection retrievedMetrics = hostCollector.getMetricsGroupedByDeviceInstance(metricsWeWant );
		for(EsxDeviceInstance instance : retrievedMetrics ){
			// The aggregate instance covers all disks together, so only per-device instances
			// become list entries.
			if ( !instance.isAggregate()){
				// Names are added to the diskList field itself, and that same list is returned and
				// assigned back to the field.
				diskList.add(instance.getName());
			}
		}
		return diskList;
    }
    
    private List<EsxInstance> collectEsxInstances(ManagedObjectReference hostMor) {
    	EsxInstanceListByHostManagedObjectReferenceCollector collector = new EsxInstanceListByHostManagedObjectReferenceCollector();
    	collector.setCommunicator(communicator);
    	collector.setHostManagedObjectReference(hostMor);
    	return collector.collectEsxInstances();
    }

    public EsxVersionInformation getVersion() {
        EsxVersionInformationCollector collector = new EsxVersionInformationCollector();
        collector.setCommunicator(communicator);
        collector.setHostManagedObjectReference(communicator.getSingleHostReferenceFromServer());
        return collector.collectEsxVersionInformation();
    }

    public RetrievedProperties getEsxProperties() {
            return esxProperties;
    }

    public List<String> getDiskList() {
            return diskList;
    }

    public List<EsxInstance> getVmInstances() {
        return vmInstances;
    }

}
