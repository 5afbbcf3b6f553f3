/*
 * Runnable that fetches virtual machine workload data for one host system through the given ESX3
 * communicator and adds it to the given performance collection under the host's id. All three
 * inputs are fixed at construction, so each task serves exactly one host.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.erdc.communication.Esx3Communicator;
import com.meldaro.uptime.erdc.esx3.Esx3Workload;
import com.meldaro.uptime.erdc.esx3.collector.Esx3VmWorkloadDataCollector;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceCollection;

import java.util.Collection;

class HostSystemMetricRetrieveTask implements Runnable {

	private final HostSystem hostSystem;
	private final VmwarePerformanceCollection perfCollection;
	private final Esx3Communicator communicator;

	public HostSystemMetricRetrieveTask(HostSystem hostSystem, VmwarePerformanceCollection collection, Esx3Communicator communicator) {
		this.hostSystem = hostSystem;
		this.perfCollection = collection;
		this.communicator = communicator;
	}

	@Override
	public void run() {
		Esx3VmWorkloadDataCollector collector = new Esx3VmWorkloadDataCollector();
		// The collector is aimed at this host through its getMOR value, while the communicator
		// comes from whoever created the task.
		collector.setHost(hostSystem.getMOR());
		collector.setCommunicator( communicator );
		Collection<Esx3Workload> workload = collector.getVmWorkload();
		// The result is stored under the host id, so each host's workload can be told apart in the
		// shared collection.
		perfCollection.addWorkload(hostSystem.getHostId(), workload);		
	}
}
