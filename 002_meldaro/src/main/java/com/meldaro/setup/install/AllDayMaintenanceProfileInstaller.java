/*
 * Base for installers that add a named all-day maintenance schedule. A subclass supplies the name,
 * and the final install does nothing if a schedule with that name already exists. Otherwise it
 * saves a new one tied to the time period named 24x7. The session is kept in a field so the
 * private loaders can use it.
 */
package com.meldaro.setup.install;

import com.meldaro.uptime.base.maintenance.MaintenanceTable;
import com.meldaro.uptime.base.maintenance.ScheduledMaintenance;
import com.meldaro.uptime.database.ByNameLoader;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;
import com.meldaro.uptime.sla.time.CombinedTimePeriodByNameSlimLoader;

public abstract class AllDayMaintenanceProfileInstaller extends Installer {
	private Session session;

	protected abstract String getMaintenanceScheduleName();
	
	@Override
	public final void install(Session session) throws Exception {	
		this.session = session;
		
		if(hasUnscheduledMaintenance()) {
			return;
		}
		
		ScheduledMaintenance allDayMaintenance = createUnscheduledMaintenance();

		InstanceSaverCollection.save(allDayMaintenance, session);
	}

	private ScheduledMaintenance createUnscheduledMaintenance() {
		ScheduledMaintenance allDayMaintenance = new ScheduledMaintenance();
		allDayMaintenance.setName(getMaintenanceScheduleName());
		allDayMaintenance.setTimePeriodId(get24x7TimePeriod());
		return allDayMaintenance;
	}

	private boolean hasUnscheduledMaintenance()
	{
		ByNameLoader<ScheduledMaintenance> loader = new ByNameLoader<ScheduledMaintenance>(new MaintenanceTable());
		
		loader.setName(getMaintenanceScheduleName());
		ScheduledMaintenance profile = loader.load(session);
		
		// A null load result means there is no schedule with this name, so running install twice
		// adds only one schedule.
		return profile != null;
	}
	
	private Long get24x7TimePeriod() {
		CombinedTimePeriodByNameSlimLoader loader = new CombinedTimePeriodByNameSlimLoader();
		
		loader.setName("24x7");
		
		CombinedTimePeriod allDayTimePeriod = loader.load(session);
		
		// The loaded period is used directly, so a 24x7 time period must exist beforehand.
		return allDayTimePeriod.getId();
	}
}
