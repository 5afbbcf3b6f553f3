/*
 * Collects index definitions through addIndex and, when install runs, creates each one its table
 * does not already have, in the order they were added. The existence check uses an
 * OracleIndexChecker when isOracle reports Oracle and the plain IndexChecker otherwise.
 * JdbcIndexCreator then builds each missing index over the installer's session.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.database.JdbcIndexCreator;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.metadata.IndexInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds an Index if it doesn't already exist.
 * <p>
 * NOTE: This is IDEMPOTENT -- make sure to maintain idempotence.
 */
public class IndexAdder extends Installer {

    private List<IndexInfo> newIndexes = new ArrayList<IndexInfo>();

    @Override
    public void install(Session session) throws Exception {
        for (IndexInfo info : newIndexes) {
            createIndex(session, info);
        }
    }

    public void addIndex(String table, String columnName, String indexName) {
        // The public three-argument form passes a null tablespace.
        addIndex(table, columnName, indexName, null);
    }

    /**
     * Private, so a tablespace can only come in through an IndexInfo passed to the public
     * addIndex.
     */
    private void addIndex(String table, String columnName, String indexName, String tablespace) {
        IndexInfo info = new IndexInfo();
        info.setTable(table);
        info.setColumnName(columnName);
        info.setIndexName(indexName);
        info.setTablespace(tablespace);

        addIndex(info);
    }

    public void addIndex(IndexInfo info) {
        newIndexes.add(info);
    }

    private void createIndex(Session session, IndexInfo info) {
        // Existence is judged by index name on the table alone, not by which columns the index
        // covers.
        if (!doesIndexAlreadyExist(session, info)) {
            JdbcIndexCreator creator = new JdbcIndexCreator();
            creator.setConnectorFromSession(session);
            creator.execute(info);
        }
    }

    private boolean doesIndexAlreadyExist(Session session, IndexInfo info) {
        IndexChecker checker;

        if (isOracle()) {
            checker = new OracleIndexChecker();
        } else {
            checker = new IndexChecker();
        }

        return checker.doesIndexAlreadyExist(session, info);
    }
}
