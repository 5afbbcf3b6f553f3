/*
 * Lists the monitor instances that belong to the application whose id comes from getId, one row
 * per membership. Each row carries the instance's id, its name, its host's display name and the
 * membership's hostcheck flag. Rows follow the iteration order of the Set returned by
 * ApplicationMembershipLoader.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.ApplicationMembership;
import com.meldaro.uptime.base.entity.ApplicationMembershipLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.Set;

public class GetApplicationErdcInstanceList extends SimpleDataServiceQuery {

	@Override
	public String getName() {

		return "GET_APPLICATION_ERDC_INSTANCE_LIST";
	}

	@Override
	public DataServiceResultSet getResultSet() {
		BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
		
		ApplicationMembershipLoader loader = new ApplicationMembershipLoader();
		loader.setApplicationId(getId());
		
		Set<ApplicationMembership> memberErdcs = (Set<ApplicationMembership>) loader.execute();
		
		for(ApplicationMembership membership : memberErdcs){
			resultSet.makeNewRow();
			
			ErdcInstance instance = membership.getInstance();
			resultSet.setValue("erdc_instance_id", instance.getId());
			resultSet.setValue("erdcname", instance.getName());
			// The hostname column is taken from the instance's host display name rather than from
			// the membership.
			resultSet.setValue("erdc_hostname", instance.getUptimeHost().getDisplayName());
			resultSet.setValue("hostcheck", membership.isHostcheck());
		}
		
		return resultSet;
	}

}
