/*
 * Exercises host search against two saved hosts with different hostnames, display names and custom
 * fields, plus a system configuration that only the second host has. Each test passes a query to
 * search, which runs UptimeHostSearchLoader on the inherited session. The result is stored in the
 * hosts field, and the test checks the count and, where one hit is expected, the first host id.
 * The tests fix the matching rules: space-separated terms must all match, an asterisk acts as a
 * wildcard at the start, middle or end, and prefixes such as h:, a: and d: tie a term to one
 * field.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSaver;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.base.entity.configuration.SystemConfigurationSaver;
import com.meldaro.uptime.base.entity.searching.UptimeHostInfo;
import com.meldaro.uptime.base.entity.searching.UptimeHostSearchLoader;

import java.util.Date;
import java.util.List;

public class SearchTest extends RegressionTestBase {

    private UptimeHost host1;
    private UptimeHost host2;
    /**
     * Set by each test before getFirstHostId or printDisplayNames reads it.
     */
    private List<UptimeHostInfo> hosts;

    @Override
    public void setUp() throws Exception
    {
        super.setUp();
        host1 = new UptimeHost();
        host1.setErdcBase(null);
        // Only this hostname contains 100, which is what the h:100 test relies on.
        host1.setHostname("10.1.1.100");
        host1.setDisplayName("testserver");
        // solaris and slow appear only on host1, and serverroom on both hosts, which gives the
        // one-hit and two-hit cases.
        host1.setCustom1("solaris");
        host1.setCustom2("slow");
        host1.setCustom3("serverroom");
        host1.setCustom4("router");
        saveHost(host1);

        host2 = new UptimeHost();
        host2.setErdcBase(null);
        host2.setHostname("fast.vendor.example");
        host2.setDisplayName("fast");
        host2.setCustom1("linux");
        host2.setCustom2("faster");
        host2.setCustom3("serverroom");
        host2.setCustom4("database");
        saveHost(host2);

        // separate data model for this stuff
        SystemConfiguration config = new SystemConfiguration();
        // The literal architecture occurs only here, so any hit for it must come from this
        // configuration, which belongs to host2.
        config.setArchitecture("architecture");
        config.setSampleTime(new Date());
        SystemConfigurationSaver saver = new SystemConfigurationSaver();
        // host2 has already been saved, so its host id is available to link the configuration.
        saver.setHostId(host2.getHostId());
        saver.setSystemConfiguration(config);
        // Unlike the other savers here, this one takes the session as a save argument instead of
        // through setSession.
        saver.save(session);
    }

    private void saveHost(UptimeHost host)
    {
        UptimeHostSaver saver = new UptimeHostSaver();
        saver.setSession(session);
        saver.save(host);
    }

    public void testSearchWithOneResult() {
        // testserver is host1's display name only.
        hosts = search("testserver");
        assertEquals(1, hosts.size());
        assertEquals(host1.getHostId(), getFirstHostId());
    }

    public void testSearchWithTwoResults() {
        hosts = search("serverroom");
        assertEquals(2, hosts.size());
    }

    public void testArchitectureIsSearched() {
        hosts = search("architecture");
        assertEquals(1, hosts.size());
        assertEquals(host2.getHostId(), getFirstHostId());
    }

    public void testSearchTwoTerms() {
        // serverroom matches both hosts, but slow narrows the result to host1, so a single hit
        // shows the terms are combined with AND.
        hosts = search("serverroom slow");
        assertEquals(1, hosts.size());
        assertEquals(host1.getHostId(), getFirstHostId());
    }

    public void testMultipleTermsMeansAndNotOr() {
        // solaris matches only host1 and faster only host2, so with AND semantics no host matches
        // both terms.
        assertEquals(0, search("solaris faster").size());
    }

    public void testWildCard() {
        // The asterisk stands in for the o in solaris.
        hosts = search("s*laris");
        assertEquals(1, hosts.size());
        assertEquals(host1.getHostId(), getFirstHostId());

        assertEquals(1, search("sol*").size());
        assertEquals(1, search("*aris").size());
    }

    public void testHostnameFieldPrefixSearch() {
        System.err.println("start");
        // 100 is contained in host1's hostname only.
        hosts = search("h:100");
        printDisplayNames();
        System.err.println("end");
        assertEquals(1, hosts.size());
        assertEquals(host1.getHostId(), getFirstHostId());
    }

    public void testArchitectureFieldPrefixSearch() {
        System.err.println("start");
        hosts = search("a:architecture");
        printDisplayNames();
        System.err.println("end");
        assertEquals(1, hosts.size());
        assertEquals(host2.getHostId(), getFirstHostId());
    }

    public void testMultipleTermsWithArchitectureMeansAndNotOr() {
        // Each prefixed term matches a different host on its own, so their combination must return
        // none.
        assertEquals(0, search("d:testserver a:architecture").size());
    }

    private Long getFirstHostId()
    {
        // Called only after a size assertion has passed, so the list is not empty here.
        return hosts.get(0).getHostId();
    }

    private List<UptimeHostInfo> search(String string)
    {
        UptimeHostSearchLoader loader = new UptimeHostSearchLoader();
        loader.setQuery(string);
        List<UptimeHostInfo> hosts = loader.load(session);
        return hosts;
    }

    private void printDisplayNames()
    {
        for (UptimeHostInfo host: hosts)
        {
            System.err.println(host.getDisplayName());
        }
    }
}
