/*
 * Runs ServiceGroupReattacher against a real database session. Fixtures are saved through
 * FixtureHelper, the reattacher is filled from request parameters and saved, and the result is
 * read back with InstanceLoader. setUp opens one session per test, and tearDown rolls it back and
 * closes it, so nothing a test writes is kept.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.ErdcConfigurationTable;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupCloneReference;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.erdc.MonitorPing;
import com.meldaro.uptime.functionaltest.fixture.FixtureHelper;

import junit.framework.TestCase;

public class ServiceGroupReattacherTest extends TestCase {
    private Session session;
    private FixtureHelper helper;

    @Override
    protected void setUp() throws Exception {
        session = SessionManager.getSession();
        helper = new FixtureHelper();
        helper.setSession(session);
    }

    @Override
    protected void tearDown() throws Exception {
        // The rollback runs while the session is still open, so the saved fixtures are undone
        // before the session is closed.
        session.connection().rollback();
        session.close();
    }

    /**
     * Reattaching a clone that is already attached keeps the master's configuration; the session
     * is rolled back.
     */
    public void testReattachAttachedCloneKeepsMasterConfiguration() {
        ErdcInstance master = helper.newErdcInstance(MonitorPing.class);
        helper.saveToDatabase(master, session);
        ErdcInstance clone = helper.newErdcInstance(MonitorPing.class);
        helper.saveToDatabase(clone, session);
        Long masterConfigurationId = master.getErdcConfigurationId();
        // Pointing the clone at the master's configuration id makes the two share one
        // configuration, which is the state of an attached clone.
        clone.setErdcConfigurationId(masterConfigurationId);
        InstanceSaverCollection.save(clone, session);

        ServiceGroupCloneReference reference = new ServiceGroupCloneReference();
        reference.setCloneId(clone.getId());
        reference.setMasterId(master.getId());
        // Detached set to false marks the clone as still attached to its master.
        reference.setDetached(false);
        InstanceSaverCollection.save(reference, session);

        Parameters input = new Parameters();
        // The clone id goes in as a string, the way it would arrive in a request.
        input.put("id", clone.getId().toString());
        ServiceGroupReattacher reattacher = new ServiceGroupReattacher();
        reattacher.populate(input);
        reattacher.save(session);

        InstanceLoader<ErdcConfiguration> loader = new InstanceLoader<ErdcConfiguration>(new ErdcConfigurationTable());
        loader.setId(masterConfigurationId);
        // The master's configuration must still load after the reattach. If the reattach had
        // removed the shared configuration, this assertion would fail.
        assertNotNull(loader.execute(session));
    }
}
