/*
 * Loads all virtual centers and keys them by entity id. The map has one entry per distinct entity
 * id. If two virtual centers share an entity id, the later one in the list wins.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntityIdToVirtualCenterMapLoader extends Loader<Map<Long, VirtualCenter>> {

  @Override
  public Map<Long, VirtualCenter> load(Session session) {
    VirtualCenterListLoader listLoader = new VirtualCenterListLoader();
    List<VirtualCenter> virtualCenters = listLoader.execute(session);

    Map<Long, VirtualCenter> map = new HashMap<Long, VirtualCenter>();
    for (VirtualCenter virtualCenter : virtualCenters) {
      map.put(virtualCenter.getEntityId(), virtualCenter);
    }
    return map;
  }
}
