/*
 * Checks the foreign-key drop SQL that the MYSQL and ORACLE dialects produce, and checks that
 * queued keys reach dropKey. setUp overrides dropKey to record each pair in results, so install
 * runs with a null session and no drop is issued. The ForeignKeyDropper is still constructed with
 * that null session.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.uptime.base.datastore.DatabaseType;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class ObsoleteForeignKeyDropperTest extends TestCase {

    private ObsoleteForeignKeyDropperInstaller dropper;
    private String table = "t1";
    private String foreignKeyName = "FKbleh";

    /**
     * The anonymous subclass fills this list. JUnit 3 makes a new test instance for each test
     * method, so the list starts empty in every test.
     */
    private List<ObsoleteForeignKeyDropperInstaller.ForeignKeyInfo> results = new ArrayList<ObsoleteForeignKeyDropperInstaller.ForeignKeyInfo>();

    @Override
    protected void setUp() throws Exception {
        dropper = new ObsoleteForeignKeyDropperInstaller() {
            @Override
            protected void dropKey(ObsoleteForeignKeyDropperInstaller.ForeignKeyInfo info) {
                results.add(info);
            }
        };
    }

    public void testbuildSqlForMysql() {
        String result = DatabaseType.MYSQL.getDialect().dropForeignKey(table, foreignKeyName);
        // With t1 and FKbleh, the expected MYSQL text is alter table t1 drop foreign key FKbleh.
        assertEquals("alter table " + table + " drop foreign key " + foreignKeyName, result);
    }

    public void testbuildSqlForOracle() {
        String result = DatabaseType.ORACLE.getDialect().dropForeignKey(table, foreignKeyName);
        // The ORACLE form differs only in the clause: drop constraint replaces drop foreign key.
        assertEquals("alter table " + table + " drop constraint " + foreignKeyName, result);
    }

    public void testAddKeyToDrop() throws Exception {
        dropper.addKeyToDrop(table, foreignKeyName);
        dropper.install(null);
        ObsoleteForeignKeyDropperInstaller.ForeignKeyInfo resultInfo = results.get(0);
        assertEquals(table, resultInfo.table);
        assertEquals(foreignKeyName, resultInfo.foreignKeyName);
    }

    public void testAddKeyToDropWithTwoKeys() throws Exception {
        dropper.addKeyToDrop(table, foreignKeyName);
        String table2 = "t2";
        String fk2 = "fk2";
        dropper.addKeyToDrop(table2, fk2);
        dropper.install(null);
        // Index 1 holds the second pair because install walks the ArrayList in insertion order.
        ObsoleteForeignKeyDropperInstaller.ForeignKeyInfo resultInfo = results.get(1);
        assertEquals(table2, resultInfo.table);
        assertEquals(fk2, resultInfo.foreignKeyName);
    }

}
