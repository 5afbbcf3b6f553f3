/*
 * Loads the entity row linked to a VMware object. The single placeholder takes the VMware object
 * id, and the subquery turns it into an entity id.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.entity.EntityTable;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.database.InstanceLoader;

public class EntityByVmwareObjectIdLoader extends InstanceLoader<UptimeHost> {
  
  public EntityByVmwareObjectIdLoader() {
    super(new EntityTable());
  }

  @Override
  public String getSql() {
    return "select * from entity where entity_id in (select entity_id from vmware_object where vmware_object_id =?)";
  }
}
