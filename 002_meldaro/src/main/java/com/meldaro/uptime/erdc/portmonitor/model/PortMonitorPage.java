/*
 * Wraps an ErdcInstance as a port monitor page that owns one PortMonitorSection, created with the
 * page and never replaced; the nested-property annotation makes the section's checks run whenever
 * the page is validated.
 */
package com.meldaro.uptime.erdc.portmonitor.model;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.validation.oval.ValidateNestedProperty;
import com.meldaro.uptime.erdc.custom.page.CustomErdcPage;

public class PortMonitorPage extends CustomErdcPage {

    @ValidateNestedProperty
    private final PortMonitorSection portMonitorSection = new PortMonitorSection();

    public PortMonitorPage(ErdcInstance erdcInstance) {
        super(erdcInstance);
    }

    public PortMonitorPage() {
        this(new ErdcInstance());
    }

    public PortMonitorSection getPortMonitorSection() {
        return portMonitorSection;
    }
}
