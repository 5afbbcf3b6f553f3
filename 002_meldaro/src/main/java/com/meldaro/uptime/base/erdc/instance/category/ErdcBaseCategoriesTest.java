/*
 * Checks that ErdcBaseCategories places ESX and SNMP poller bases in the expected categories, and
 * that HostFilterFactory builds filters which accept only hosts of matching subtypes. Each test
 * builds a named base with type OTHER, asserts the category predicates, then passes hosts of
 * different subtypes to the filter. setUp builds fresh legacy ESX and vSphere hosts before every
 * test method.
 */
package com.meldaro.uptime.base.erdc.instance.category;

import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilterFactory;
import com.meldaro.uptime.base.entity.EntitySubTypes.SubType;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdcloader.BaseType;
import com.meldaro.uptime.test.fakes.FakeSession;
import com.meldaro.uptime.vmware.HostSystem;

import junit.framework.TestCase;

public class ErdcBaseCategoriesTest extends TestCase {

    private UptimeHost legacyEsx;
    private UptimeHost vSphereHostSystem;
    
    @Override
    protected void setUp() throws Exception {
        legacyEsx = createLegacyEsx();
        vSphereHostSystem = createVsphereHostSystem();
        
    }

    /**
     * The legacy-only monitor's filter must accept the VmwareEsx-subtype host and reject the host
     * built from HostSystem.
     */
    public void testElementsApplicableToLegacyEsxMonitor() {
        ErdcBase base = erdcBase("ESX Workload");
        assertTrue(ErdcBaseCategories.isStrictlyLegacyEsx(base));
        assertFalse(ErdcBaseCategories.isGeneralEsxHost(base));
        
        HostFilter filter = HostFilterFactory.createFor(new FakeSession(), base);
        assertTrue(filter.acceptSingleElement(legacyEsx));
        assertFalse(filter.acceptSingleElement(vSphereHostSystem));
    }

    /**
     * The general ESX monitor's filter must accept both kinds of ESX host.
     */
    public void testElementsApplicableToGeneralEsxMonitor() {
        ErdcBase base = erdcBase("ESX (Advanced Metrics)");
        assertFalse(ErdcBaseCategories.isStrictlyLegacyEsx(base));
        assertTrue(ErdcBaseCategories.isGeneralEsxHost(base));

        HostFilter filter = HostFilterFactory.createFor(new FakeSession(), base);
        assertTrue(filter.acceptSingleElement(legacyEsx));
        assertTrue(filter.acceptSingleElement(vSphereHostSystem));
    }
    
    /**
     * The template name alone is enough for isSnmpPoller. Its filter accepts the network device
     * and SNMP v2/v3 subtypes and rejects the agent and virtual node subtypes.
     */
    public void testAcceptableElementsForSnmpTemplateAddPage() {
        ErdcBase base = erdcBase("SNMP Poller");
        assertTrue(ErdcBaseCategories.isSnmpPoller(base));

        HostFilter filter = HostFilterFactory.createFor(new FakeSession(), base);
        assertTrue(filter.acceptSingleElement(system(SubType.NetworkDevice)));
        assertTrue(filter.acceptSingleElement(system(SubType.SnmpV2)));
        assertTrue(filter.acceptSingleElement(system(SubType.SnmpV3)));
        assertFalse(filter.acceptSingleElement(system(SubType.Agent)));
        assertFalse(filter.acceptSingleElement(system(SubType.VirtualNode)));
    }

    public void testAcceptableElementsForUptimeCreatedSnmpBasedEditPage() {
        ErdcBase base = erdcBase("SNMP Poller 12314");
        // The base must be switched to HIDDEN. With the default OTHER type, a numbered name would
        // not count as an SNMP poller.
        base.setErdcBaseTypeId(BaseType.HIDDEN.getId());
        assertTrue(ErdcBaseCategories.isSnmpPoller(base));

        HostFilter filter = HostFilterFactory.createFor(new FakeSession(), base);
        assertTrue(filter.acceptSingleElement(system(SubType.NetworkDevice)));
        assertTrue(filter.acceptSingleElement(system(SubType.SnmpV2)));
        assertTrue(filter.acceptSingleElement(system(SubType.SnmpV3)));
        assertFalse(filter.acceptSingleElement(system(SubType.Agent)));
        assertFalse(filter.acceptSingleElement(system(SubType.VirtualNode)));
    }

    /**
     * Type OTHER keeps the hidden-instance check false unless a test overrides the type id.
     */
    private ErdcBase erdcBase(String name) {
        ErdcBase base = new ErdcBase();
        base.setName(name);
        base.setErdcBaseTypeId(BaseType.OTHER.getId());
        return base;
    }
    

    private UptimeHost createVsphereHostSystem() {
        // Builds this host through HostSystem rather than by setting a subtype directly.
        return new HostSystem().getUptimeHost();
    }

    private UptimeHost createLegacyEsx() {
        return system(SubType.VmwareEsx);
    }
    
    /**
     * Sets only the subtype, and every other host field keeps its default.
     */
    private UptimeHost system(SubType subType) {
        UptimeHost host = new UptimeHost();
        host.setSystemSubType(subType);
        return host;
    }


}
