/*
 * Builds the descendant filter from the user's first-step input. The input is mapped to a class,
 * which is wrapped in a VisibleVmwareObjectFilter.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareObjectTypeEnumToClassLookup;
import com.meldaro.uptime.vmware.VisibleVmwareObjectFilter;
import com.meldaro.uptime.vmware.filter.VmwareObjectFilter;

public abstract class GraphVmwareDescendantsByUserInput extends GraphVmwareEsxServerForDescendants {

    @Override
    protected VmwareObjectFilter getFilter() {
        String step1Input = getStep1Input();

        VmwareObjectTypeEnumToClassLookup lookup = new VmwareObjectTypeEnumToClassLookup();
        // Class is raw here, so the lookup result reaches the filter without a generic type check.
        Class classToFilter = lookup.lookup(step1Input);

        return new VisibleVmwareObjectFilter<>(classToFilter);
    }

}
