/*
 * Checks that a host can be deleted while a monitor on it is linked to a scheduled maintenance
 * profile. The single test builds a chain in order: host, then monitor instance, then profile,
 * then membership row. Each step uses ids produced by the step before. It then deletes the host
 * through the shared session and makes no assertion, so it passes as long as the delete throws
 * nothing.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostDeleter;
import com.meldaro.uptime.base.entity.UptimeHostSaver;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.maintenance.ErdcInstanceMaintenanceMembership;
import com.meldaro.uptime.base.maintenance.ErdcInstanceMaintenanceMembershipMetaData;
import com.meldaro.uptime.base.maintenance.ScheduledMaintenance;
import com.meldaro.uptime.base.maintenance.ScheduledMaintenanceMetaData;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.ByNameLoader;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.dataservice.saver.ErdcInstanceSaver;
import com.meldaro.uptime.dataservice.saver.MaintenanceProfileSaver;
import com.meldaro.uptime.erdc.MonitorPing;

public class MaintenanceProfileTest extends RegressionTestBase {
	public void testDeleteEntityWithMaintProfile() {
		UptimeHost host1 = createHost("elinux");
		ErdcInstance instance = attachMonitor(host1);
		ScheduledMaintenance maint = createMaintenanceProfile("my maint");
		attachMaintenanceToInstance(maint, instance);

		// delete the host.
		UptimeHostDeleter deleter = new UptimeHostDeleter();
		// Only the host id is passed, and when delete runs the monitor instance and maintenance
		// membership created above still reference this host, which is the case under test.
		deleter.setHostId(host1.getHostId());
		deleter.setSession(session);
		deleter.delete();
	}

	/**
	 * Saves a fixture host so that it has a host id before anything is attached to it.
	 */
	private UptimeHost createHost(String name) {
		UptimeHost host1 = getFixtureHelper().newUptimeHost(name);
		UptimeHostSaver saver = new UptimeHostSaver();
		saver.setSession(session);
		saver.save(host1);
		return host1;
	}

	private ErdcInstance attachMonitor(UptimeHost host1) {
		ErdcInstance instance = getFixtureHelper().newErdcInstance(
				MonitorPing.class);
		instance.setName("monitor");
		// Linking the host before saving gives the stored instance its owner.
		instance.setUptimeHost(host1);
		ErdcInstanceSaver instanceSaver = new ErdcInstanceSaver();
		instanceSaver.setSession(session);
		instanceSaver.save(instance);
		return instance;
	}

	/**
	 * Saves a profile built from name and definition parameters, then reloads it by name so the
	 * test holds a profile object carrying the id the membership row needs.
	 */
	private ScheduledMaintenance createMaintenanceProfile(String maintName) {
		MaintenanceProfileSaver maintSaver = new MaintenanceProfileSaver();
		Parameters commandElements = new Parameters();
		commandElements.put("name", maintName);
		commandElements.put("definition", "Mon-Fri 2am-3am");
		maintSaver.populate(commandElements);
		maintSaver.save(session);

		ByNameLoader<ScheduledMaintenance> loader = new ByNameLoader<ScheduledMaintenance>(
				new ScheduledMaintenanceMetaData());
		loader.setName(maintName);
		ScheduledMaintenance maint = loader.load(session);
		return maint;
	}

	private void attachMaintenanceToInstance(ScheduledMaintenance maint,
			ErdcInstance instance) {
		// Writes one membership row joining the instance id and the profile id; both entities must
		// already be saved so that their ids are set.
		InstanceSaver<ErdcInstanceMaintenanceMembership> saver = new InstanceSaver<ErdcInstanceMaintenanceMembership>(
				new ErdcInstanceMaintenanceMembershipMetaData());
		saver.setConnectorFromSession(session);
		ErdcInstanceMaintenanceMembership membership = new ErdcInstanceMaintenanceMembership();
		membership.setErdcInstanceId(instance.getId());
		membership.setMaintenanceId(maint.getId());
		saver.setObjectToSave(membership);
		saver.execute();
	}
}
