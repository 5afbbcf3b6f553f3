/*
 * Collects ESX performance data for one monitored host. It maps the collector's instance id to an
 * entity id and gets a connection for that entity. It then gathers the host workload, followed by
 * the per-VM workloads, and attaches the latter to the host's PerformanceData. The session is
 * closed afterwards only when the connection info reports it as closable.
 */
package com.meldaro.uptime.erdc.esx;

import com.meldaro.uptime.base.entity.EntityIdByErdcLoader;
import com.meldaro.uptime.erdc.communication.AgentCommunicatorHolder;
import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.erdc.esx.collector.EsxHostWorkloadDataCollector;
import com.meldaro.uptime.erdc.esx.collector.EsxVirtualMachineWorkloadDataCollector;
import com.meldaro.uptime.erdc.helper.CommonPerfErdcParameters;
import com.meldaro.uptime.erdc.performance.PerformanceData;
import com.meldaro.uptime.erdc.performance.PerformanceDataRetriever;
import com.vmware.vim25.ManagedObjectReference;

import java.util.List;

import org.apache.axis.AxisFault;

public class EsxPerformanceDataRetriever extends PerformanceDataRetriever {

	@Override
	public PerformanceData retrieve(AgentCommunicatorHolder agentHolder)
			throws Exception {
		EsxConnectionInfo connectionInfo = null;
		try {
			connectionInfo = getConnectionInfo(agentHolder);
			return retrievePerformanceData(connectionInfo);
		} catch (AxisFault e) {
			// Axis faults are rethrown with their fault reason as the message, keeping the
			// original fault as the cause.
			throw new Exception(e.getFaultReason(), e);
		} finally {
			// If getting the connection failed, connectionInfo is still null and nothing is
			// closed; a connection that is not closable is left open.
			if(connectionInfo != null && connectionInfo.isConnectionClosable()) {
				connectionInfo.communicator.closeSession();
			}
		}
	}

	private EsxConnectionInfo getConnectionInfo(AgentCommunicatorHolder agentHolder) throws Exception {
		final Long entityId = getEntityId(agentHolder);
		final EsxConnectionInfoFactory connectionFactory = new EsxConnectionInfoFactory();
		return connectionFactory.getConnection(entityId);
	}

	private Long getEntityId(AgentCommunicatorHolder agentHolder) {
		CommonPerfErdcParameters parameters = agentHolder.getParameters();
		final Long instanceId = parameters.getInstanceId();
		final EntityIdByErdcLoader loader = new EntityIdByErdcLoader();
		loader.setErdcId(instanceId);
		// The loader looks up the entity recorded for this collector instance id.
		return loader.execute();
	}

	private PerformanceData retrievePerformanceData(EsxConnectionInfo connectionInfo) {
		// The host workload comes first because its PerformanceData object is the one that carries
		// the VM workloads.
		PerformanceData perfData = getHostWorkload(connectionInfo);
		List<EsxWorkload> virtualMachineWorkload = getVirtualMachineWorkload(connectionInfo);
		perfData.setEsxWorkloads(virtualMachineWorkload);
		return perfData;
	}

	private PerformanceData getHostWorkload(EsxConnectionInfo connectionInfo) {
		ManagedObjectReference hostMor = connectionInfo.mor ;
		EsxCommunicator communicator = connectionInfo.communicator;
		final EsxHostWorkloadDataCollector workloadRetriever = new EsxHostWorkloadDataCollector(hostMor, communicator);
		return workloadRetriever.getWorkload();
	}

	private List<EsxWorkload> getVirtualMachineWorkload(EsxConnectionInfo connectionInfo) {
		final EsxVirtualMachineWorkloadDataCollector workloadRetriever = new EsxVirtualMachineWorkloadDataCollector();
		// Both collectors use the same communicator and host reference, so they query through one
		// session.
		workloadRetriever.setCommunicator(connectionInfo.communicator);
		workloadRetriever.setHost(connectionInfo.mor);
		return workloadRetriever.getWorkloads();
	}
	
	

}
