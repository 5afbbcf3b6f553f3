/*
 * Finds all descendants of one parent that are VMware objects of a given subtype. It intersects
 * two id sets: the transitive children from the hierarchy table and every entity id of that
 * subtype.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.query.EntityIdListByTypeLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VmwareTransitiveChildrenEntityIdsBySubtypeLoader extends Loader<List<Long>> {
    private Long parentId;
    private long subTypeId;

    @Override
    public List<Long> load(Session session) {
        Set<Long> childrenIds = getTransitiveChildrenEntityIds(parentId);
        Set<Long> vmIds = getEntityIdsOfSubType(subTypeId);
        // Children {10, 11, 20} and subtype ids {11, 20, 99} leave [11, 20]. Converting to sets
        // first also drops any child reached twice, and the list order follows HashSet iteration.
        childrenIds.retainAll(vmIds);
        return new ArrayList<>(childrenIds);
    }

    private Set<Long> getTransitiveChildrenEntityIds(Long parentId) {
        VmwareTransitiveChildrenEntityIdsLoader childrenLoader = new VmwareTransitiveChildrenEntityIdsLoader();
        childrenLoader.setParentId(parentId);
        return new HashSet<>(childrenLoader.load());
    }

    private Set<Long> getEntityIdsOfSubType(long subTypeId) {
        EntityIdListByTypeLoader vmIdLoader = new EntityIdListByTypeLoader();
        vmIdLoader.setType(EntityTypes.SystemType.VmwareObject);
        vmIdLoader.addSubType(subTypeId);
        return new HashSet<>(vmIdLoader.execute());
    }

    public void setParentId(Long id) {
        this.parentId = id;
    }

    /**
     * The value is unboxed into a primitive field, so passing null throws NullPointerException
     * here.
     */
    public void setSubtypeId(Long subTypeId) {
        this.subTypeId = subTypeId;
    }
}
