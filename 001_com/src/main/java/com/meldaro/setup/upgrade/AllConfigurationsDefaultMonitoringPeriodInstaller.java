/*
 * Gives every ERDC configuration that has no time period the default 24x7 combined time period.
 * install loads all configurations and the 24x7 period through the session, then sets and saves
 * only the configurations whose time period id is null. Configurations that already have a period
 * are left untouched, and an empty list saves nothing.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.ErdcConfigurationMetaData;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;
import com.meldaro.uptime.sla.time.Default24x7CombinedTimePeriodSlimLoader;

import java.util.List;

public class AllConfigurationsDefaultMonitoringPeriodInstaller extends Installer {

	@Override
	public void install(Session session) throws Exception {
		List<ErdcConfiguration> listConfiguration = getAllConfigurations(session);
		// Loaded once before the loop so one lookup serves every configuration; it is fetched even
		// when no configuration needs it.
		CombinedTimePeriod allDayTimePeriod = get24x7TimePeriod(session);
		for (ErdcConfiguration erdcConfiguration : listConfiguration) {
			Long timePeriodId = erdcConfiguration.getTimePeriodId();
			if(timePeriodId==null){
				erdcConfiguration.setTimePeriodId(allDayTimePeriod.getId());
				InstanceSaverCollection.save(erdcConfiguration, session);
			}
		}
	}

	private List<ErdcConfiguration> getAllConfigurations(Session session) {
	    InstanceListLoader<ErdcConfiguration> loader = new InstanceListLoader<ErdcConfiguration>(new ErdcConfigurationMetaData());
	    loader.setConnectorFromSession(session);
	    return loader.execute();
    }

	private CombinedTimePeriod get24x7TimePeriod(Session session) {
		 Default24x7CombinedTimePeriodSlimLoader loader = new Default24x7CombinedTimePeriodSlimLoader();
		 loader.setConnectorFromSession(session);
	        return loader.execute();
    }
}
