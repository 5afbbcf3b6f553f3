/*
 * Resolves service group names through ServiceGroupByNameLoader on a caller-supplied session,
 * which it never commits or closes. It has no fallback, so the loader's result for an unknown name
 * is returned unchanged.
 */
package com.meldaro.bulkcreation;

import com.meldaro.uptime.base.servicegroup.ServiceGroup;
import com.meldaro.uptime.base.servicegroup.ServiceGroupByNameLoader;
import com.meldaro.uptime.database.Session;

public class DatabaseServiceGroupMap implements ServiceGroupMap {

  private final Session session;

  public DatabaseServiceGroupMap(Session session) {
    this.session = session;
  }

  @Override
  public ServiceGroup get(String serviceGroupName) {
    ServiceGroupByNameLoader loader = new ServiceGroupByNameLoader();
    loader.setServiceGroupName(serviceGroupName);
    return loader.load(session);
  }
}
