/*
 * Checks that JdbcSaver chooses insert or update SQL from whether the object has a primary key. It
 * also checks that doWork on a new object runs the insert path and assigns a key. The anonymous
 * saver returns fixed insert and update strings as its SQL and records in operationPerformed which
 * path ran, so no database is touched.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.test.fakes.FakePreparedStatement;

import java.sql.PreparedStatement;

import junit.framework.TestCase;

public class JdbcSaverTest extends TestCase {

    private JdbcSaver<TestClass> saver;
    private TestClass testClass;
    private String operationPerformed;
    private String insert = "insert";
    private String update = "update";

    @Override
    protected void setUp() throws Exception {
        saver = new JdbcSaver<TestClass>() {
            @Override
            protected boolean isObjectToSaveNew() {
                return getObjectToSave().getPrimaryKey() == null;
            }

            protected TestClass doUpdate(PreparedStatement stmt) {
                operationPerformed = update;
                return null;
            }

            protected TestClass doInsert(PreparedStatement stmt) {
                operationPerformed = insert;
                TestClass result = getObjectToSave();
                result.setPrimaryKey(getLastGeneratedKey(stmt));
                return result;
            }

            // Returns 0 without touching the statement. Dropping the SQLException clause also lets
            // doInsert call it without declaring any exception.
            @Override
            protected Long getLastGeneratedKey(PreparedStatement stmt) {
                return new Long(0);
            }

            @Override
            protected String getUpdateStatement() {
                return update;
            }

            @Override
            protected String getInsertStatement() {
                return insert;
            }
        };
        testClass = new TestClass();
        saver.setObjectToSave(testClass);
    }

    public void testNewObjectIsInserted() throws Exception {
        assertEquals(insert, saver.getSql());
    }

    public void testPreexistingObjectIsUpdated() {
        // Any non-null key, zero included, makes the object count as existing, so getSql picks the
        // update string.
        testClass.setPrimaryKey(new Long(0));
        assertEquals(update, saver.getSql());
    }

    public void testNewObjectInsertStatement() throws Exception {
        saver.doWork(new FakePreparedStatement());
        assertEquals(insert, operationPerformed);
    }

    /**
     * The key comes from the overridden getLastGeneratedKey, so here it is 0 rather than a value
     * from a database.
     */
    public void testInsertedObjectGetsAPrimaryKey() throws Exception {
        TestClass result = saver.doWork(new FakePreparedStatement());
        assertNotNull(result.getPrimaryKey());
    }

    class TestClass {
        private Long primaryKey;
        private String value;

        public Long getPrimaryKey() {
            return primaryKey;
        }

        public void setPrimaryKey(Long primaryKey) {
            this.primaryKey = primaryKey;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
