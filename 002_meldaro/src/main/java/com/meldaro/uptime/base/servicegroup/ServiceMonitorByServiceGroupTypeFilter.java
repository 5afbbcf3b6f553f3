/*
 * Decides whether a monitor (an ErdcBase) may belong to a service group of a given type. The
 * constructor picks one of three shared, stateless strategies, and accept hands each monitor to
 * it. vSphere groups take vSphere-specific monitors. Regular groups take everything else. General
 * ESX host monitors pass in both.
 */
package com.meldaro.uptime.base.servicegroup;

import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.category.ErdcBaseCategories;

public class ServiceMonitorByServiceGroupTypeFilter {

    public ServiceMonitorByServiceGroupTypeFilter(final ServiceGroupType serviceGroupType) {
        
        // Any type other than VSPHERE or REGULAR, including null, gets the accept-everything
        // strategy.
        if (serviceGroupType == ServiceGroupType.VSPHERE) {
            filter = VSPHERE_FILTER;
        } else if (serviceGroupType == ServiceGroupType.REGULAR) {
            filter = REGULAR_FILTER;
        } else {
            filter = ALLOW_ALL_FILTER;
        }
    }
    
    public boolean accept(ErdcBase erdcBase) {
        return filter.accept(erdcBase);
    }
    
    private final FilterStrategy filter;

    private interface FilterStrategy {
        public boolean accept(ErdcBase erdcBase);
    }
    
    private static final FilterStrategy VSPHERE_FILTER = new FilterStrategy() {
        public boolean accept(ErdcBase erdcBase) {
            // Example: a monitor that is vSphere-specific but not a general ESX host passes here
            // and is rejected by REGULAR_FILTER.
            return ErdcBaseCategories.isVsphereSpecific(erdcBase) || ErdcBaseCategories.isGeneralEsxHost(erdcBase);
        }
    };

    private static final FilterStrategy REGULAR_FILTER = new FilterStrategy() {
        public boolean accept(ErdcBase erdcBase) {
            // Example: a monitor that is neither vSphere-specific nor a general ESX host passes
            // here and is rejected by VSPHERE_FILTER.
            return !ErdcBaseCategories.isVsphereSpecific(erdcBase) || ErdcBaseCategories.isGeneralEsxHost(erdcBase);
        }
    };

    private static final FilterStrategy ALLOW_ALL_FILTER = new FilterStrategy() {
        public boolean accept(ErdcBase erdcBase) {
            return true;
        }
    };

}
