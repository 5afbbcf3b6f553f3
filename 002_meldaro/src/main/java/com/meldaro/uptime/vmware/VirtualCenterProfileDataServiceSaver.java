/*
 * Applies an edited VirtualCenter profile, and deletes a VirtualCenter. populate must run first
 * because save and delete read the stored parameters. save updates the in-memory VirtualCenter's
 * host fields and settings from those parameters. It then loads the stored VirtualCenter through
 * the helper and restarts the communicator when connection credentials differ. If the center has
 * an entity, it rewrites two monitor intervals, and it saves the VirtualCenter last. delete runs
 * VirtualCenterDeleter inside a SessionTemplate callback and logs how long it took.
 */
package com.meldaro.uptime.vmware;

import com.google.common.base.Throwables;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceByNameByEntityIdLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionCallbackWithoutResult;
import com.meldaro.uptime.database.session.SessionTemplate;
import com.meldaro.uptime.dataservice.saver.DataServiceSaver;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class VirtualCenterProfileDataServiceSaver extends DataServiceSaver {

	private static final Logger logger = LogManager.getLogger(VirtualCenterProfileDataServiceSaver.class);

	/**
	 * Masked value the form sends back when the password was not edited; a password equal to it is
	 * neither compared nor stored.
	 */
	private static final String Blank_Password = "******";

	protected Parameters parameters;

	@Override
	public void populate(Parameters parameters) {
		this.parameters = parameters;
	}

	@Override
	public void save(Session session) {
		VirtualCenterInfoUpdateHelper helper = getVirtualCenterInfoUpdateHelper();
		
		VirtualCenter virtualCenter = helper.getVirtualCenter(parameters.getLong("id"));
		// Runs before updateSettings, which copies the hostname from the VirtualCenter rather than
		// from parameters.
		updateUnderlyingHost(virtualCenter);
		updateSettings(virtualCenter);
		// Credentials are compared against this separately loaded stored copy, not against the
		// VirtualCenter that was just updated.
		VirtualCenter oldVirtualCenter = helper.getVirtualCenterInDB(parameters.getLong("id"), session);

		if (credentialsHaveChanged(oldVirtualCenter.getSettings(), parameters, helper)) {
			virtualCenter.restartCommunicator();
		}
		
		if (virtualCenterHasEntity(virtualCenter)) {
			// Monitor intervals belong to the entity, so a center without an entity id skips this
			// step.
			saveMonitorIntervals(virtualCenter.getEntityId(), session);
		}
		helper.saveVirtualCenter(virtualCenter, session);
	}
	
	private boolean virtualCenterHasEntity(VirtualCenter virtualCenter) {
		return virtualCenter.getEntityId() != null;
	}

	protected VirtualCenterInfoUpdateHelper getVirtualCenterInfoUpdateHelper() {
		return new VirtualCenterInfoUpdateHelper();
	}

	/**
	 * Returns true if any of hostname, username, port or password differs from the old settings.
	 * For example, stored port 443 with input "443" gives no port change, and a masked password
	 * never counts as changed.
	 */
	public boolean credentialsHaveChanged(VirtualCenterSettings oldSettings, Parameters parameters, VirtualCenterInfoUpdateHelper helper) {
		boolean hostnameChanged = helper.haveChanged(oldSettings.getHostname(), parameters.get("hostname"));
		boolean userChanged = helper.haveChanged(oldSettings.getUsername(), parameters.get("username"));
		// This reads "web-services-port", the same key that updateSettings reads. If the
		// parameter is missing, the stored port is compared with whatever getInteger returns for
		// it.
		boolean portChanged = !(oldSettings.getWebServicesPort().equals(parameters.getInteger("web-services-port")));
		String newPassword = parameters.get("password");
		boolean passwordChanged = !(Blank_Password.equals(newPassword)) && (helper.haveChanged(oldSettings.getPassword(), newPassword));
		
		return ( hostnameChanged
				|| userChanged
				|| passwordChanged
				|| portChanged
				);
	}
	
	private void updateUnderlyingHost(VirtualCenter vc) {
		UptimeHost underlyingHost = vc.getUptimeHost();
		updateDisplayName(vc);
		// The remaining host fields are taken straight from parameters with no null checks here.
		underlyingHost.setDescription(parameters.getString("description"));
		updateHostName(underlyingHost);
		updateCustomFields(underlyingHost);

		underlyingHost.setMonitored(parameters.getBoolean("monitored"));
		underlyingHost.setEntityGroupId(parameters.getLong("parent_group"));
	}	

	private void saveMonitorIntervals(Long entityId, Session session) {
		updatePerformanceInterval(entityId, session);
		updateStorageInterval(entityId, session);
	}

	/**
	 * Looks up the storage monitor instance by its fixed name and saves its configuration with the
	 * new interval.
	 */
	private void updateStorageInterval(Long entityId, Session session) {
		ErdcInstance monitorToSave = getMonitorByName(entityId, "Storage Data Gatherer");
		ErdcConfiguration configuration = monitorToSave.getConfiguration();
		configuration.setCheckIntervalAsSeconds(getIntervalAsSeconds("storage_polling_interval"));
		InstanceSaverCollection.save(configuration, session);
	}

	private void updatePerformanceInterval(Long entityId, Session session) {
		ErdcInstance monitorToSave = getMonitorByName(entityId, "Platform Performance Gatherer");
		ErdcConfiguration configuration = monitorToSave.getConfiguration();
		configuration.setCheckIntervalAsSeconds(getIntervalAsSeconds("performance_data_polling_interval"));
		InstanceSaverCollection.save(configuration, session);
	}

	/**
	 * Input is in minutes and stored in seconds; for example, 5 minutes becomes 300.
	 * VirtualCenterProfileValidator requires both interval parameters to be positive.
	 */
	private Integer getIntervalAsSeconds(String parameterName) {
		Integer minutesValue = parameters.getInteger(parameterName);
		return minutesValue * 60;
	}

	private ErdcInstance getMonitorByName(Long entityId, String monitorName) {
		ErdcInstanceByNameByEntityIdLoader loader = new ErdcInstanceByNameByEntityIdLoader();
		loader.setEntityId(entityId);
		loader.setInstanceName(monitorName);
		return loader.execute();
	}

	private void updateCustomFields(UptimeHost uptimeHost) {
		uptimeHost.setCustom1(parameters.getString("custom_field_1"));
		uptimeHost.setCustom2(parameters.getString("custom_field_2"));
		uptimeHost.setCustom3(parameters.getString("custom_field_3"));
		uptimeHost.setCustom4(parameters.getString("custom_field_4"));
	}

	private void updateHostName(UptimeHost underlyingHost) {
		String hostname = parameters.getString("hostname");
		// Surrounding whitespace is trimmed before the hostname is stored on the host.
		hostname = hostname.trim();
		underlyingHost.setHostname(hostname);
	}

	private void updateDisplayName(VirtualCenter vc) {
		String displayName = parameters.getString("display_name");
		vc.setDisplayName(displayName);
		// Display name and VMware name are both set from the one display_name parameter.
		vc.setVmwareName(displayName);
	}

	private VirtualCenterSettings updateSettings(VirtualCenter vc) {
		VirtualCenterSettings settings = vc.getSettings();
		settings.setHostname(vc.getHostname());
		settings.setUsername(parameters.getString("username"));
		settings.setWebServicesPort(parameters.getInteger("web-services-port"));
		
		String password = parameters.getString("password");
		// A masked password leaves the stored password in place; any other value replaces it.
		if(!Blank_Password.equals(password)) {
			settings.setPassword(password);
		}
		
		settings.setVmwareObjectId(vc.getVmwareObjectId());
		return settings;
	}

	@Override
	public void delete() {
		// Looks the center up by its VMware object id, not by entity id.
		final Long virtualCenterId = this.parameters.getLong("id");
		final VirtualCenter virtualCenter = VirtualCenterCollection.getInstance().getVirtualCenterByVmwareId(virtualCenterId);
		// A missing center is logged and ignored instead of raising an error.
		if (virtualCenter == null) {
			logger.info("Can't delete virtual center with id " + virtualCenterId);
			return;
		}
		long startTime = System.currentTimeMillis();
		logger.info("Starting virtual center delete process for " + virtualCenter.toString());
		try {
			SessionTemplate.execute(new SessionCallbackWithoutResult() {
				
				@Override
				protected void doInSessionWithoutResult(Session session) {
					VirtualCenterDeleter deleter = new VirtualCenterDeleter(session);
					deleter.delete(virtualCenterId);
				}
			});
		} catch (Exception e) {
			logger.info("Deletion of virtual center " + virtualCenter.toString() + " failed after " + (System.currentTimeMillis() - startTime)  + "ms");
			// Failures are logged with elapsed time and rethrown; Throwables.propagate rethrows
			// runtime exceptions as they are and wraps checked ones.
			throw Throwables.propagate(e);
		}
		logger.info("Finished deleting virtual center " + virtualCenter.toString() + " in " + (System.currentTimeMillis() - startTime)  + "ms");
	}

	@Override
	public String getName() {
		return "VIRTUAL_CENTER";
	}
}
