/*
 * Resolves an entity id to an EsxConnectionInfo. A host whose subtype is HostSystem is reached
 * through the communicator of its owning virtual center, found via the VMware object table, and is
 * returned non-closable. Any other host gets a new communicator built from its hostname and from
 * the username and password in its performance gatherer configuration. That session is opened here
 * and returned closable, together with the server's single host reference.
 */
package com.meldaro.uptime.erdc.esx;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSlimLoader;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.PerformanceErdcInstanceByEntityLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareObjectTable;
import com.vmware.vim25.ManagedObjectReference;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class EsxConnectionInfoFactory {

	private static final Logger logger = LogManager.getLogger(EsxConnectionInfoFactory.class);

	/**
	 * The subtype check decides who owns the session: only the direct branch opens one, so only
	 * that result is marked closable.
	 */
	public EsxConnectionInfo getConnection(Long entityId) throws Exception {
		UptimeHost host = getUptimeHost(entityId);
		if (host.is(EntitySubTypes.SubType.HostSystem)) {
			return getConnectionToVirtualCenterForHostSystem(entityId);
		}
		return getConnectionToEsxSystemDirectly(host);
	}

	private UptimeHost getUptimeHost(Long entityId) {
		UptimeHostSlimLoader loader = new UptimeHostSlimLoader();
		loader.setId(entityId);
		return loader.load();
	}

	private EsxConnectionInfo getConnectionToVirtualCenterForHostSystem(
			Long entityId) throws Exception {
		HostSystem hostSystem = getHostSystem(entityId);
		EsxCommunicator communicator = getCommunicatorToVirtualCenter(hostSystem);
		// no need to connect as vcenter connection is already open
		ManagedObjectReference mor = hostSystem.getMOR();
		return EsxConnectionInfo
				.createAlwaysOpenConnection(communicator, mor);
	}

	/**
	 * Logs the hostname that failed to connect, then rethrows the original exception unchanged so
	 * callers still see its type and cause.
	 */
	private void connect(EsxCommunicator communicator) throws Exception {
		try {
			communicator.openSession();
		} catch (Exception e) {
			String hostname = communicator.getParameters().getHostname();
			String message = "Unable to connect to " + hostname;
			logger.error(message);
			throw e;
		}
	}

	/**
	 * Anonymous loader: getWhereClause supplies two placeholders, and bindVariables fills them in
	 * the same order, with position 1 set to the HostSystem type name and position 2 set to the
	 * entity id.
	 */
	private HostSystem getHostSystem(final Long childEntityId) {
		InstanceLoader<HostSystem> loader = new InstanceLoader<HostSystem>(
				new VmwareObjectTable()) {

			@Override
			protected String getWhereClause() {
				return " where mor_type = ? AND entity_id = ?";
			}

			@Override
			protected void bindVariables(PreparedStatement stmt)
					throws SQLException {
				stmt.setString(1, ManagedObjectType.HostSystem.toString());
				stmt.setLong(2, childEntityId);
			}
		};

		return loader.execute();
	}

	/**
	 * Maps the host system's stored virtual center id to the shared VirtualCenter registry and
	 * reuses that center's communicator rather than creating a new one.
	 */
	private EsxCommunicator getCommunicatorToVirtualCenter(HostSystem hostSystem) {
		Long virtualCenterId = hostSystem.getVirtualCenterVmwareId();
		VirtualCenterCollection vcColl = VirtualCenterCollection.getInstance();
		VirtualCenter virtualCenter = vcColl
				.getVirtualCenterByVmwareId(virtualCenterId);
		return virtualCenter.getCommunicator();
	}

	private EsxCommunicator getCommunicatorToEsxSystem(UptimeHost host) {
		EsxErdcParameters params = getEsxErdcParameters(host);
		EsxCommunicator communicator = new EsxCommunicator();
		communicator.setParameters(params);
		return communicator;
	}

	/**
	 * The order matters here: the session must be open before the server is asked for its host
	 * reference.
	 */
	private EsxConnectionInfo getConnectionToEsxSystemDirectly(UptimeHost host)
			throws Exception {
		EsxCommunicator communicator = getCommunicatorToEsxSystem(host);
		connect(communicator);
		ManagedObjectReference mor = communicator
				.getSingleHostReferenceFromServer();
		return EsxConnectionInfo.createClosableConnection(communicator, mor);
	}

	/**
	 * The credentials come from request parameters named username and password in the platform
	 * gatherer configuration, while the hostname comes from the host entity.
	 */
	private EsxErdcParameters getEsxErdcParameters(UptimeHost host) {
		ErdcConfiguration platformGathererConfiguration = getPlatformGathererConfiguration(host);
		String username = getField(platformGathererConfiguration, "username");
		String password = getField(platformGathererConfiguration, "password");
		return new EsxErdcParameters(host.getHostname(), username, password);
	}

	/**
	 * Loads the performance gatherer instance bound to this host's id and returns its
	 * configuration.
	 */
	private ErdcConfiguration getPlatformGathererConfiguration(UptimeHost host) {
		PerformanceErdcInstanceByEntityLoader loader = new PerformanceErdcInstanceByEntityLoader();
		loader.setEntityId(host.getHostId());
		ErdcInstance ppg = loader.load();
		return ppg.getConfiguration();
	}

	private String getField(ErdcConfiguration erdcConfiguration, String field) {
		ErdcRequestParameter requestParameter = erdcConfiguration
				.getRequestParameterByName(field);
		return requestParameter.getValue();
	}
}
