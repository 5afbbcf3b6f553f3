/*
 * Keeps service groups in a HashMap keyed by name; unlike the entity group map, an unknown name
 * yields null rather than a new group.
 */
package com.meldaro.bulkcreation;

import com.meldaro.uptime.base.servicegroup.ServiceGroup;

import java.util.HashMap;
import java.util.Map;

public class MemoryServiceGroupMap implements ServiceGroupMap {

	private Map<String, ServiceGroup> map = new HashMap<String, ServiceGroup>();
		

	public void put(String groupName, ServiceGroup group) {
		map.put(groupName, group);
	}

	public ServiceGroup get(String serviceGroupName) {
		ServiceGroup serviceGroup = map.get(serviceGroupName);
		return serviceGroup;
	}
}
