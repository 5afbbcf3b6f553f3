/*
 * Finds the performance monitor of the entity named by the id parameter and returns at most one
 * row: the monitor's id, name, check interval in seconds, and whichever HMC request parameters it
 * has. When the entity has no monitor, the result set is empty.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.PerformanceErdcInstanceByEntityLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

/**
 * GET_PERFORMANCE_MONITOR_FOR_ENTITY 
 * 	 id
 *   
 * Returns the performance monitor of the entity, if there is one,
 * along with its HMC request parameters.
 */
public class GetPerformanceMonitorForEntity extends SimpleDataServiceQuery {

	@Override
	public DataServiceResultSet getResultSet() {
		BasicDataServiceResultSet results = new BasicDataServiceResultSet();
		ErdcInstance perf = loadPerfMonitor();
		
		if (perf != null) {
			ErdcConfiguration configuration = perf.getConfiguration(); 
			
			results.makeNewRow();
			results.setValue("id", perf.getId());
			results.setValue("name", perf.getName());
			results.setValue("interval", configuration.getCheckInterval().asSeconds());
			
			ErdcRequestParameter hmcHostname = configuration.getRequestParameterByName("hmc-hostname");
			ErdcRequestParameter hmcManagedServer = configuration.getRequestParameterByName("managed-server");	
			ErdcRequestParameter hmcUsername = configuration.getRequestParameterByName("hmc-username");
			ErdcRequestParameter hmcPassword = configuration.getRequestParameterByName("hmc-password");
			
			// Each HMC column is set only when that request parameter exists, so the row may carry
			// any subset of the four.
			if (hmcManagedServer != null) results.setValue("managed-server", hmcManagedServer.getValue());
			if (hmcHostname != null) results.setValue("hmc-hostname", hmcHostname.getValue());
			if (hmcUsername != null) results.setValue("hmc-username", hmcUsername.getValue());
			if (hmcPassword != null) results.setValue("hmc-password", hmcPassword.getValue());
		}
		return results;
	}
	
	private ErdcInstance loadPerfMonitor() {
		// Long.parseLong throws NumberFormatException when id is missing or not numeric, and
		// nothing here catches it.
		long id = Long.parseLong( parameters.get("id") );
		
		PerformanceErdcInstanceByEntityLoader loader = new PerformanceErdcInstanceByEntityLoader();
		loader.setEntityId(id);
		ErdcInstance perf = loader.load();
		return perf;
	}

	@Override
	public String getName() {
		return "GET_PERFORMANCE_MONITOR_FOR_ENTITY";
	}
}
