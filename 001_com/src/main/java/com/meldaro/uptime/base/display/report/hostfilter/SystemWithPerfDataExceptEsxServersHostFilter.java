/*
 * Same as the parent filter but also excludes the VmwareEsx subtype, which is added after the two
 * exclusions from the parent constructor.
 */
package com.meldaro.uptime.base.display.report.hostfilter;

import com.meldaro.uptime.base.entity.EntitySubTypes;

public class SystemWithPerfDataExceptEsxServersHostFilter extends SystemWithPerfDataHostFilter {

    public SystemWithPerfDataExceptEsxServersHostFilter() {
        addExclusion(EntitySubTypes.SubType.VmwareEsx);
    }
    
}
