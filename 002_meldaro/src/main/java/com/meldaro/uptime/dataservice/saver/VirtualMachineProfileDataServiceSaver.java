/*
 * Saves a user-edited virtual machine profile. populate records the input and the entity id. save
 * applies the input to the in-memory VMware object through VmwareLeafUpdater, then adjusts the
 * entity's performance monitor instance. The session passed to save is kept in a field for the
 * helper methods, so they work only during or after save. If no performance instance is found for
 * the entity, the polling interval and gatherer updates are both skipped.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.PerformanceErdcInstanceByEntityLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.saver.entity.EntityDefiningErdcUpdater;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareObject;

public class VirtualMachineProfileDataServiceSaver extends DataServiceSaver {
	private Session session;
	private Parameters userInput;
	private Long entityId;

	@Override
	public void populate(Parameters parameters) {
		userInput = parameters;
		entityId = getId(userInput);
	}

	@Override
	public void save(Session session) {
		this.session = session;

		// The object comes from VirtualCenterCollection's in-memory store, not from the database,
		// so the updater's changes land on that shared object.
		VmwareObject vmwareObjectInMemory = getVmwareObjectInMemory();

		VmwareLeafUpdater profileUpdater = new VmwareLeafUpdater(session);
		profileUpdater.saveVmwareObjectFromInputs(vmwareObjectInMemory, userInput);

		// The interval is in minutes; for example, 5 becomes TimeInterval.minutes(5). A missing
		// value leaves the check interval as it was.
		Integer interval = userInput.getInteger("performance_data_polling_interval");
		ErdcInstance perfErdc = getPerformanceErdc();
		if (interval != null && perfErdc != null) {
			updatePollingFrequency(interval, perfErdc);
		}

		// Gatherers are updated whenever a performance instance exists, whether or not an interval
		// was given.
		if (perfErdc != null) {
			UptimeHost uptimeHost = vmwareObjectInMemory.getUptimeHost();
			EntityDefiningErdcUpdater updater = new EntityDefiningErdcUpdater(userInput);
			updater.updateGatherers(uptimeHost.getErdcBaseId(), vmwareObjectInMemory.getEntityId(), session);
		}
	}

	private void updatePollingFrequency(Integer interval, ErdcInstance perfErdc) {
		ErdcConfiguration configuration = perfErdc.getConfiguration();
		configuration.setCheckInterval(TimeInterval.minutes(interval));

		InstanceSaverCollection.save(configuration, session);
	}

	private ErdcInstance getPerformanceErdc() {
		PerformanceErdcInstanceByEntityLoader loader = new PerformanceErdcInstanceByEntityLoader();
		loader.setEntityId(entityId);
		return loader.load(session);
	}

	private VmwareObject getVmwareObjectInMemory() {
		return VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(entityId);
	}

	@Override
	public String getName() {
		return "VIRTUAL_MACHINE_PROFILE_SAVER";
	}
}
