/*
 * Page model for the SNMP poller form: a custom ERDC page built around an instance that carries
 * one poller section, and validation descends into that section.
 */
package com.meldaro.uptime.erdc.snmppoller.model;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.validation.oval.ValidateNestedProperty;
import com.meldaro.uptime.erdc.custom.page.CustomErdcPage;

public class SnmpPollerPage extends CustomErdcPage {
    /**
     * Created once with the page and never replaced, so request binding fills this existing
     * section in place.
     */
    @ValidateNestedProperty private final SnmpPollerSection snmpPollerSection = new SnmpPollerSection();

    public SnmpPollerPage(ErdcInstance erdcInstance) {
        super(erdcInstance);
    }

    public SnmpPollerPage() {
        // Used when no existing instance is given, so the page starts from an empty ErdcInstance.
        this(new ErdcInstance());
    }

    public SnmpPollerSection getSnmpPollerSection() {
        return snmpPollerSection;
    }
}
