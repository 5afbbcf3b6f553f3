/*
 * Looks up a service group by name with a new ServiceGroupByNameLoader on each call and returns
 * whatever its load yields.
 */
package com.meldaro.bulkcreation;

import com.meldaro.uptime.base.servicegroup.ServiceGroup;
import com.meldaro.uptime.base.servicegroup.ServiceGroupByNameLoader;

public class DatabaseServiceGroupMap implements ServiceGroupMap {

	public ServiceGroup get(String serviceGroupName) {
		
		
		ServiceGroupByNameLoader loader = new ServiceGroupByNameLoader();
		loader.setServiceGroupName(serviceGroupName);	
		return loader.load();
		
	}

}
