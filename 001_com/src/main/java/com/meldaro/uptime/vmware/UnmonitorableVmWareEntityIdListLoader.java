/*
 * Loads the ids of VMware entities whose subtypes are listed as unmonitorable, by restricting the
 * base loader to the VMware object system type and those subtype ids.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.entity.UnmonitorableSubtypeIds;
import com.meldaro.uptime.dataservice.query.EntityIdListByTypeLoader;

public class UnmonitorableVmWareEntityIdListLoader extends EntityIdListByTypeLoader {

    public UnmonitorableVmWareEntityIdListLoader() {
        this.systemType = EntityTypes.SystemType.VmwareObject;
        addSubTypeIds(UnmonitorableSubtypeIds.getSubtypeIds());
    }

}
