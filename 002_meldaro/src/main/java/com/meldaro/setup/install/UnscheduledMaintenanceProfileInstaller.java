/*
 * Reuses the all-day maintenance profile installer and changes only the schedule name it supplies.
 */
package com.meldaro.setup.install;

public class UnscheduledMaintenanceProfileInstaller extends AllDayMaintenanceProfileInstaller {
	@Override
	protected String getMaintenanceScheduleName() {
		return "up.time Temporary Maintenance Period";
	}
}
