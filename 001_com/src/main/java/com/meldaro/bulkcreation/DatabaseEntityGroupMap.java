package com.meldaro.bulkcreation;

import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupByNameLoader;
import com.meldaro.uptime.dataservice.simple.MyInfrastructureEntityGroupLoader;

public class DatabaseEntityGroupMap implements EntityGroupMap {

	//get searches by name, or it just flat out returns the top level infrastructure
	public EntityGroup get(String groupName) {
		EntityGroupByNameLoader loader = new EntityGroupByNameLoader(groupName);
		EntityGroup loadedGroup = loader.load();
		if (loadedGroup == null) {
			loader = new MyInfrastructureEntityGroupLoader();
			
			return loader.load();
		} else
			return loadedGroup;
	}

}
