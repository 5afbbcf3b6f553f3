/*
 * Tests JdbcSaver's insert-or-update dispatch with an anonymous subclass that treats a null
 * primary key as new and whose insert and update hooks record which path ran. SQL choice is
 * checked through getSql, and the operation performed through doWork with a fake statement.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.test.fakes.FakePreparedStatement;

import java.sql.PreparedStatement;

import junit.framework.TestCase;

public class JdbcSaverTest extends TestCase {
    private String insert = "insert";
    private String update = "update";
    private JdbcSaver<TestClass> saver;
    private String operationPerformed;
    private TestClass testClass;

    @Override
    protected void setUp() throws Exception {
        saver = new JdbcSaver<TestClass>() {

            @Override
            protected boolean isObjectToSaveNew() {
                // A null key means new, and any key at all, even 0, switches the saver to update.
                return getObjectToSave().getPrimaryKey() == null;
            }

            @Override
            protected TestClass doUpdate(PreparedStatement stmt) {
                operationPerformed = update;
                return null;
            }

            @Override
            protected TestClass doInsert(PreparedStatement stmt) {
                operationPerformed = insert;
                TestClass result = getObjectToSave();
                result.setPrimaryKey(getLastGeneratedKey(stmt));
                return result;
            }

            // Overridden to return a fixed 0, so inserts get a key without a real generated-keys
            // result set.
            @Override
            protected Long getLastGeneratedKey(PreparedStatement stmt) {
                return 0L;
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
        // Every test starts with a fresh object whose key is null, so the saver begins in insert
        // mode.
        saver.setObjectToSave(testClass);
    }

    public void testNewObjectIsInserted() throws Exception {
        assertEquals(insert, saver.getSql());
    }

    public void testPreexistingObjectIsUpdated() {
        // 0L is a non-null key, which is enough to make the object count as existing.
        testClass.setPrimaryKey(0L);
        assertEquals(update, saver.getSql());
    }

    public void testNewObjectInsertStatement() throws Exception {
        saver.doWork(new FakePreparedStatement());
        assertEquals(insert, operationPerformed);
    }

    public void testInsertedObjectGetsAPrimaryKey() throws Exception {
        // doInsert copies the overridden key 0 onto the saved object, so the key in the result is
        // non-null.
        TestClass result = saver.doWork(new FakePreparedStatement());
        assertNotNull(result.getPrimaryKey());
    }

    static class TestClass {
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
