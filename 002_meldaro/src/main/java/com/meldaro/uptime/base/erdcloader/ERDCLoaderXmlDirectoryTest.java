package com.meldaro.uptime.base.erdcloader;

import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterListLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;

import junit.framework.TestCase;

/**
 * Loads every monitor definition in xml/ through ERDCLoader into the database that
 * SetupCleanDatabase made, and checks that each one is saved whole and names a class that exists.
 * The setup has loaded the definitions already, so each one's saved row is set aside first; all of
 * it is rolled back at the end.
 */
public class ERDCLoaderXmlDirectoryTest extends TestCase {

    public void testEveryDefinitionLoadsAndNamesAClass() throws Exception {
        File[] files = new File("xml").listFiles();
        assertNotNull("no xml directory", files);
        Session session = SessionManager.getSession();
        Connection connection = session.connection();
        connection.setAutoCommit(false);
        try {
            for (File file : files) {
                if (file.getName().endsWith(".xml")) {
                    checkDefinition(file, session);
                }
            }
        } finally {
            connection.rollback();
            session.close();
        }
    }

    /**
     * A definition whose name the setup has loaded already is refused, not passed over.
     */
    public void testDefinitionWithATakenNameIsRefused() throws Exception {
        Session session = SessionManager.getSession();
        try {
            ERDCLoader loader = new ERDCLoader(new File("xml", "ClusterErdc.xml").getPath());
            loader.setSession(session);
            loader.launchErdcLoading();
            fail("Expected the taken name to be refused");
        } catch (IllegalStateException e) {
            // expected
        } finally {
            session.close();
        }
    }

    private void checkDefinition(File file, Session session) throws Exception {
        ParsedERDC parsed = new ERDCXmlParser(file.getPath()).process();
        try {
            Class.forName(parsed.getExec());
        } catch (ClassNotFoundException e) {
            fail(file.getName() + " names a missing class: " + parsed.getExec());
        }
        setAsideLoadedDefinition(parsed.getName(), session);

        ERDCLoader loader = new ERDCLoader(file.getPath());
        loader.setSession(session);
        loader.launchErdcLoading();

        ErdcParameterListLoader parameters = new ErdcParameterListLoader();
        parameters.setConnectorFromSession(session);
        parameters.setErdcBaseId(loader.getErdcBaseID());
        assertEquals(file.getName(), parsed.getAllParameterDefinitions().size(), parameters.execute().size());
    }

    private void setAsideLoadedDefinition(String name, Session session) throws Exception {
        PreparedStatement statement = session.connection().prepareStatement(
                "update erdc_base set name = ? where name = ?");
        try {
            statement.setString(1, name + " (set aside)");
            statement.setString(2, name);
            statement.executeUpdate();
        } finally {
            statement.close();
        }
    }
}
