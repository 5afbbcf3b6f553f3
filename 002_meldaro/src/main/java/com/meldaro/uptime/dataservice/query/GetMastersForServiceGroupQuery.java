/*
 * Lists the master services of the service group given by the "id" parameter. Each service becomes
 * one row with id, name and monitor, in the order the loader returns them.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.util.List;

public class GetMastersForServiceGroupQuery extends SimpleDataServiceQuery {

	@Override
	public DataServiceResultSet getResultSet() {
		List<MasterService> sortedServices = getSortedMasterServices();
		BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
		
		for (MasterService service : sortedServices) {
			resultSet.makeNewRow();
			resultSet.setValue("id", service.getId());
			resultSet.setValue("name", service.getName());
			resultSet.setValue("monitor", service.getMonitor());
		}
		
		return resultSet;
	}
	
	private List<MasterService> getSortedMasterServices() {
		MasterServiceByServiceGroupIdLoader loader = new MasterServiceByServiceGroupIdLoader();
		// new Long(String) parses the text, so a missing or non-numeric "id" throws
		// NumberFormatException before the loader runs.
		loader.setServiceGroupId(new Long(parameters.get("id")));
		// The raw cast relies on the loader returning only MasterService elements.
		return (List) loader.execute();
	}

	@Override
	public String getName() {
		return "GET_MASTERS_FOR_SERVICE_GROUP";
	}

}
