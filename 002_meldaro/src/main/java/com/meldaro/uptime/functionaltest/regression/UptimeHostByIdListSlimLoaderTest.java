/*
 * Checks that the slim id-list loader returns no hosts for an empty id list and at least one host
 * when given the id of a host just saved.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostByIdListSlimLoader;
import com.meldaro.uptime.base.entity.UptimeHostSaver;

import java.util.ArrayList;
import java.util.List;

public class UptimeHostByIdListSlimLoaderTest extends RegressionTestBase {

    private UptimeHostByIdListSlimLoader loader;
    protected boolean loadCalled;

    /**
     * A new loader for each test keeps ids set by one test from reaching the next.
     */
    @Override
    protected void setUp() throws Exception {
        super.setUp();
        loader = new UptimeHostByIdListSlimLoader();
    }
    
    public void testEmptyResultWithEmptyEntityIdList() throws Exception{
        loader.setEntityIds(new ArrayList<Long>());
        List<UptimeHost> hosts = loader.execute(session);
        assertTrue(hosts.isEmpty());
    }
    
    public void testLoadWithNonEmptyEntityIdList() throws Exception {
        UptimeHost uptimeHost = saveHost();
        ArrayList<Long> ids = new ArrayList<Long>();
        ids.add(uptimeHost.getHostId());
        loader.setEntityIds(ids);
        List<UptimeHost> hosts = loader.execute(session);
        assertFalse(hosts.isEmpty());
    }

    /**
     * Saves an empty host. The caller reads getHostId afterwards, so save is expected to fill in
     * the id on this same object.
     */
    private UptimeHost saveHost() {
        UptimeHost host = new UptimeHost();
        UptimeHostSaver saver = new UptimeHostSaver();
        saver.setSession(session);
        saver.save(host);
        return host;
    }

}
