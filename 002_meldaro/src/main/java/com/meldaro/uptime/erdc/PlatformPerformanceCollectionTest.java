/*
 * Drives one gather cycle inside a transaction that is never committed. The agent starts, the
 * system is discovered, the host and its gatherer are saved, and the gatherer is reloaded by id,
 * run, and its result saved. The newest sample of that gatherer is then counted per table by the
 * count helper, and cleanup runs whether an assertion fails or not.
 */
package com.meldaro.uptime.erdc;

import agentstandin.AgentStandIn;

import com.meldaro.uptime.base.command.helper.DiscoveredSystem;
import com.meldaro.uptime.base.command.helper.SystemDiscoverer;
import com.meldaro.uptime.base.entity.NewEntitySaver;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.creator.NewEntityCreator;
import com.meldaro.uptime.base.erdc.creator.PlatformPerformanceErdcBuilder;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdcloader.ErdcBaseByNameLoader;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapperLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.erdc.helper.ERDCRunner;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collections;

import junit.framework.TestCase;

/**
 * Adds an agent system for this machine, discovered through the agent stand-in, with its platform
 * performance gatherer, runs the gatherer once the way ERDCRunner runs it and checks that its CPU,
 * memory, disk, network and file system samples are saved. All of it is rolled back at the end.
 */
public class PlatformPerformanceCollectionTest extends TestCase {

    public void testPerformanceSamplesOfAnAgentSystemAreSaved() throws Exception {
        AgentStandIn agent = new AgentStandIn(0);
        // Started first, because discovery below is given this agent's port.
        agent.start();
        Session session = SessionManager.getSession();
        Connection connection = session.connection();
        // Auto-commit is turned off so the rollback in the finally block can undo every row the
        // test writes through this session's connection.
        connection.setAutoCommit(false);
        try {
            Parameters input = new Parameters();
            input.put("hostname", "localhost");
            input.put("displayName", "platform performance test");
            input.put("systemType", "1");
            input.put("systemSubtype", "1");
            input.put("port", String.valueOf(agent.getPort()));
            input.put("use-ssl", "false");
            DiscoveredSystem system = new SystemDiscoverer().discover(input);
            // The discovered base name also picks the gatherer base loaded in
            // addSystemWithPerformanceGatherer.
            assertEquals("ERDClinux", system.getErdcBaseName());

            // The gatherer's id serves twice: to load the instance wrapper that is run, and to
            // find the sample it saves.
            Long gathererId = addSystemWithPerformanceGatherer(system, session).getId();
            ErdcInstanceWrapperLoader loader = new ErdcInstanceWrapperLoader();
            loader.setInstanceId(gathererId);
            ERDCRunner runner = new ERDCRunner(loader.load(session));
            runner.setSession(session);
            ErdcRunResult result = runner.call();
            // The run's message is the assertion message, so a state other than OK shows why.
            assertEquals(result.getMessage(), ErdcTransientState.OK, result.getState());
            assertTrue(result.saveResult(session));

            // max(id) picks this gatherer's newest sample; if none was saved, getLong turns SQL
            // NULL into 0 and the counts below find no rows.
            Long sampleId = count("select max(id) from performance_sample where erdc_id = ?", gathererId, connection);
            // Exactly one aggregate row with free_mem above zero is required; disk, network and
            // file system need only at least one row each.
            assertEquals(Long.valueOf(1),
                    count("select count(*) from performance_aggregate where free_mem > 0 and sample_id = ?", sampleId, connection));
            assertTrue(count("select count(*) from performance_disk where sample_id = ?", sampleId, connection) > 0);
            assertTrue(count("select count(*) from performance_network where sample_id = ?", sampleId, connection) > 0);
            assertTrue(count("select count(*) from performance_fscap where sample_id = ?", sampleId, connection) > 0);
        } finally {
            // Rollback comes before close, while the connection is still open; the agent is
            // stopped last.
            connection.rollback();
            session.close();
            agent.stop();
        }
    }

    /**
     * Saves the host with the gatherer that DefaultSystemMonitorCreator gives it, as SystemAdder
     * does.
     */
    private ErdcInstance addSystemWithPerformanceGatherer(DiscoveredSystem system, Session session) {
        NewEntityCreator creator = new NewEntityCreator();
        creator.setSession(session);
        creator.setParameters(system.getParameters());
        UptimeHost host = creator.createNewHost();

        ErdcBaseByNameLoader baseLoader = new ErdcBaseByNameLoader();
        baseLoader.setName(system.getErdcBaseName());
        PlatformPerformanceErdcBuilder builder = new PlatformPerformanceErdcBuilder();
        builder.setSession(session);
        // The gatherer is built on the base named by the discovered system, "ERDClinux" in the
        // test above.
        ErdcInstance gatherer = builder.buildPlatformErdc(baseLoader.load(session), new Parameters(system.getParameters()));

        NewEntitySaver saver = new NewEntitySaver();
        saver.setDefiningErdcBaseName(system.getErdcBaseName());
        saver.setHost(host);
        saver.setConfiguration(system.getConfiguration());
        saver.setAddSystemInput(system.getParameters());
        // The gatherer is the only dependent monitor saved with the host.
        saver.setDependentErdcs(Collections.singleton(gatherer));
        saver.save(session);
        return gatherer;
    }

    /**
     * Returns the first column of the first row; the row is assumed to exist, and closing the
     * statement in finally also closes its result set.
     */
    private Long count(String sql, Long id, Connection connection) throws Exception {
        PreparedStatement statement = connection.prepareStatement(sql);
        try {
            statement.setLong(1, id);
            ResultSet rows = statement.executeQuery();
            rows.next();
            return rows.getLong(1);
        } finally {
            statement.close();
        }
    }
}
