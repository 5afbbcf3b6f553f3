/*
 * Returns the visible children of the object with id parentId, sorted. It delegates selection to
 * VmwareObjectDirectVisibleChildrenExtractor, then reorders that list in place with
 * VirtualInfrastructureElementsComparator.
 */
package com.meldaro.uptime.myinfrastructure;

import com.meldaro.uptime.myinfrastructure.yui.VirtualInfrastructureElementsComparator;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.Collections;
import java.util.List;

public class VmwareObjectOrderedChildrenExtractor {

    private Long parentId;

    public List<VmwareObject> extract() {
        VmwareObjectDirectVisibleChildrenExtractor loader = new VmwareObjectDirectVisibleChildrenExtractor();
        loader.setVmwareObjectId(parentId);
        List<VmwareObject> children = loader.extract();
        sort(children);
        return children;
    }

    private void sort(List<VmwareObject> children) {
        // Collections.sort is stable, so elements the comparator treats as equal keep the
        // extractor's order.
        Collections.sort(children, new VirtualInfrastructureElementsComparator());
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }
}
