/*
 * In-memory ServiceGroupMap over a HashMap: an unregistered name gives null, and a second put with
 * the same name replaces the first group.
 */
package com.meldaro.bulkcreation;

import com.meldaro.uptime.base.servicegroup.ServiceGroup;

import java.util.HashMap;
import java.util.Map;

public class MemoryServiceGroupMap implements ServiceGroupMap {

  private final Map<String,ServiceGroup> map = new HashMap<String,ServiceGroup>();

  public void put(String groupName, ServiceGroup group) {
    map.put(groupName, group);
  }

  @Override
  public ServiceGroup get(String serviceGroupName) {
    return map.get(serviceGroupName);
  }
}
