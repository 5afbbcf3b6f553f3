/*
 * Host filter for the disk I/O report that builds on the performance-data system filter and also
 * excludes the SNMP v2 and v3 subtypes.
 */
package com.meldaro.uptime.base.display.report.diskbandwidth;

import com.meldaro.uptime.base.display.report.hostfilter.SystemWithPerfDataHostFilter;
import com.meldaro.uptime.base.entity.EntitySubTypes;

public class DiskIoReportHostFilter extends SystemWithPerfDataHostFilter {

    public DiskIoReportHostFilter() {
        super();
        addExclusion(EntitySubTypes.SubType.SnmpV2);
        addExclusion(EntitySubTypes.SubType.SnmpV3);
    }

}
