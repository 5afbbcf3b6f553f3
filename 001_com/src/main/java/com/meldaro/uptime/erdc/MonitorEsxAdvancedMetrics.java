/*
 * Collects advanced ESX metrics for the entity behind this monitor instance. If the entity's host
 * subtype is 15, the monitor reaches the host through its VirtualCenter and finds it by a stored
 * managed-object reference. Otherwise it connects straight to the ESX system, using credentials
 * from the performance gatherer configuration. Both paths open a session, collect the metrics,
 * keep only those whose names match the needed parameters, and close the session. A failed connect
 * sets a CRIT message and stops the run.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSlimLoader;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceSlimLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ParameterNameMatcher;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.erdc.baseclass.Monitor;
import com.meldaro.uptime.erdc.communication.Esx3Communicator;
import com.meldaro.uptime.erdc.custom.MonitorVariable;
import com.meldaro.uptime.erdc.esx3.Esx3ErdcParameters;
import com.meldaro.uptime.erdc.esx3.collector.EsxAdvancedMetricsDataCollector;
import com.meldaro.uptime.erdc.lpar.PerformanceErdcConfigurationByEntityHostnameLoader;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareMor;
import com.meldaro.uptime.vmware.VmwareMorMetaData;
import com.meldaro.uptime.vmware.configuration.VirtualCenterParentIdByTransitiveChildIdLoader;
import com.vmware.vim25.ManagedObjectReference;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class MonitorEsxAdvancedMetrics extends Monitor {

	@Override
	protected void monitor() throws Exception {
		Long entityId = getEntityId();
		// Set before collecting, so a failed connect's CRIT replaces it.
		setState(ErdcTransientState.TBD);
		if(isVmwareHost(entityId)) {
			collectMetricsFromVmware(entityId);
		} else {
			collectMetricsFromEsxHost(entityId);
		}
	}

	/**
	 * The direct connection has one host, so the server is asked for its single host reference
	 * instead of loading it from the database.
	 */
	private void collectMetricsFromEsxHost(Long entityId) {
		Esx3Communicator communicator = getCommunicatorToEsxSystem();
		if(!connect(communicator)) {
			return;
		}
		// The session is closed only after it opened successfully, and it is closed even if
		// collecting throws.
		try {
			ManagedObjectReference hostMor = communicator.getSingleHostReferenceFromServer();
			Iterable<MonitorVariable> metrics = collectMetrics(communicator, hostMor);
			processMetrics(metrics);
		} finally {
			communicator.closeSession();
		}
	}

	private void collectMetricsFromVmware(Long entityId) {
		Esx3Communicator communicator = getCommunicatorToVirtualCenter(entityId);
		if(!connect(communicator)) {
			return;
		}
		try {
			ManagedObjectReference hostMor = getMor(entityId);
			Iterable<MonitorVariable> metrics = collectMetrics(communicator, hostMor);
			processMetrics(metrics);
		} finally {
			communicator.closeSession();
		}
	}

	private ManagedObjectReference getMor(Long entityId) {
		// The query filters on entity_id, and setId binds that value to the single placeholder.
		InstanceLoader<VmwareMor> loader = new InstanceLoader<VmwareMor>(new VmwareMorMetaData()) {
			@Override
			protected String getWhereClause() {
				return " where entity_id = ?";
			}
		};
		loader.setId(entityId);
		VmwareMor vmwareMor = loader.execute();
		return vmwareMor.getMor();
	}

	private Iterable<MonitorVariable> collectMetrics(Esx3Communicator communicator, ManagedObjectReference hostMor) {
		EsxAdvancedMetricsDataCollector collector = new EsxAdvancedMetricsDataCollector();
		collector.setCommunicator(communicator);
		collector.setHost(hostMor);
		return collector.getMetrics();
	}

	/**
	 * Collected metrics that are not among the needed parameter names are dropped, so only the
	 * requested variables are added.
	 */
	private void processMetrics(Iterable<MonitorVariable> metrics) {
		ParameterNameMatcher neededParameters = getNeededParameterNameMatcher();
		for(MonitorVariable monitorVariable : metrics) {
			String variableName = monitorVariable.getName();
			if(neededParameters.contains(variableName)) {
				addVariable(monitorVariable);
			}
		}
	}

	/**
	 * Every exception from openSession is caught and turned into a logged error, a CRIT state and
	 * a false return; no exception reaches monitor().
	 */
	private boolean connect(Esx3Communicator communicator) {
		try {
			communicator.openSession();
			return true;
		} catch (Exception e) { 
			Logger logger = LogManager.getLogger(getClass());
			String hostname = communicator.getParameters().getHostname();
			String message = "Unable to connect to " + hostname  + " to retrieve advanced ESX metrics";
			logger.error(message);
			setMessage(message);
			setState(ErdcTransientState.CRIT);
			return false;
		}
	}

	private boolean isVmwareHost(Long entityId) {
		UptimeHostSlimLoader loader = new UptimeHostSlimLoader();
		loader.setId(entityId);
		UptimeHost host = loader.load();
		// The subtype id is compared with the literal 15L to pick the VirtualCenter path.
		return host.getHostSubtypeId() == 15L;
	}

	private Esx3Communicator getCommunicatorToVirtualCenter(Long entityId) {
		// The VirtualCenter is found by walking up from the entity to its VirtualCenter parent;
		// its id then selects the entry in the shared collection, which hands out a fresh
		// communicator.
		VirtualCenterParentIdByTransitiveChildIdLoader loader = new VirtualCenterParentIdByTransitiveChildIdLoader();
		loader.setChildId(entityId);
		Long virtualCenterId = loader.load();
		
		VirtualCenterCollection vcColl = VirtualCenterCollection.getInstance();
		VirtualCenter virtualCenter = vcColl.getVirtualCenterByEntityId(virtualCenterId); 
		return virtualCenter.getNewCommunicator();
	}

	private Long getEntityId() {
		ErdcInstanceSlimLoader loader = new ErdcInstanceSlimLoader();
		loader.setId(parameters.getInstanceId());
		ErdcInstance instance = loader.execute();
		return instance.getEntityId();
	}

	private Esx3Communicator getCommunicatorToEsxSystem() {
		Esx3ErdcParameters params = getEsx3ErdcParameters();
		Esx3Communicator communicator = new Esx3Communicator();
		communicator.setParameters(params);
		return communicator;
	}

	private Esx3ErdcParameters getEsx3ErdcParameters() {
		// The hostname comes from this monitor's parameters, but the username and password come
		// from the gatherer configuration found by the agent hostname.
		String hostname = parameters.getStringParameter("hostname");
		ErdcConfiguration platformGathererConfiguration = getPlatformGathererConfiguration();
		String username = getField(platformGathererConfiguration, "username");
		String password = getField(platformGathererConfiguration, "password");
		return new Esx3ErdcParameters(hostname, username, password);
	}

	private ErdcConfiguration getPlatformGathererConfiguration() {
		PerformanceErdcConfigurationByEntityHostnameLoader loader = new PerformanceErdcConfigurationByEntityHostnameLoader();
		loader.setAgentHostname(getHostname());
		return loader.load();
	}

	private String getField(ErdcConfiguration erdcConfiguration, String field) {
		ErdcRequestParameter requestParameter = erdcConfiguration.getRequestParameterByName(field);
		return requestParameter.getValue();
	}

}
