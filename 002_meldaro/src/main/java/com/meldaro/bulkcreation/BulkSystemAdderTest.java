/*
 * Saves a host named bulk-taken, then feeds the bulk adder a system description with the same
 * name, and checks that the adder logs an error instead of creating it.
 */
package com.meldaro.bulkcreation;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.functionaltest.fixture.FixtureHelper;

import java.io.BufferedReader;
import java.io.StringReader;
import java.io.StringWriter;

import junit.framework.TestCase;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;

public class BulkSystemAdderTest extends TestCase {

  public void testTakenNameIsReported() throws Exception {
    Session session = SessionManager.getSession();
    StringWriter log = new StringWriter();
    // SimpleLayout writes "LEVEL - message", the form that the assertion's prefix expects.
    WriterAppender appender = new WriterAppender(new SimpleLayout(), log);
    Logger logger = LogManager.getLogger(BulkSystemAdder.class);
    logger.addAppender(appender);
    try {
      FixtureHelper helper = new FixtureHelper();
      helper.setSession(session);
      UptimeHost host = helper.newUptimeHost("bulk-taken");
      host.setDisplayName("bulk-taken");
      helper.save(host);

      BulkSystemAdder adder = new BulkSystemAdder();
      // The adder works in the test's own session, so it sees the host saved above without any
      // commit.
      adder.setExternalSession(session);
      adder.addSystemsFromInputs(new AddSystemConfigurationParser().parse(new BufferedReader(
              new StringReader("Host Name: bulk-taken\nDisplay name: bulk-taken\nType: agent\n"))));

      // startsWith requires the error to be the first thing logged; the whole log serves as the
      // failure message.
      assertTrue(log.toString(), log.toString().startsWith("ERROR - Not creating bulk-taken: "));
    }
    finally {
      // The appender is removed and the transaction is rolled back, so neither the log capture nor
      // the fixture host outlives the test.
      logger.removeAppender(appender);
      session.connection().rollback();
      session.close();
    }
  }
}
