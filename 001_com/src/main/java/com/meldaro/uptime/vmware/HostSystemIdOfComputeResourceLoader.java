/*
 * Finds a host system under a compute resource by loading the child entity ids of subtype 15
 * beneath it and returning the first id.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class HostSystemIdOfComputeResourceLoader extends Loader<Long> {

    private Long computeResourceId;


    @Override
    public Long load(Session session) {
        VmwareTransitiveChildrenEntityIdsBySubtypeLoader loader = new VmwareTransitiveChildrenEntityIdsBySubtypeLoader();
        loader.setParentId(computeResourceId);
        // 15 is the host system subtype
        loader.setSubtypeId(15L);
        List<Long> children = loader.load();
        // Expects at least one host below the resource; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        return children.get(0);
    }

    public void setComputeResourceId(Long id) {
        this.computeResourceId = id;
    }
}
