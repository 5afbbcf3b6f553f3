/*
 * Collects index definitions through addIndex and creates them when install runs, in the order
 * they were added. Each index is first checked for existence, using an Oracle-specific checker
 * when isOracle() is true, and is skipped if it is already there, so rerunning install never
 * creates an index twice.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.database.JdbcIndexCreator;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.metadata.IndexInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IndexAdder extends Installer {
    private final List<IndexInfo> newIndexes = new ArrayList<IndexInfo>();
    
    @Override
    public void install(Session session) throws Exception {
        for(IndexInfo info : newIndexes) {
            createIndex(session, info);
        }
    }

    public void addIndex(String table, String columnName, String indexName) {
        // A single column becomes a one-element list, and both public overloads leave the
        // tablespace null.
        addIndex(table, Arrays.asList(columnName), indexName, null);
    }

    public void addIndex(String table, List<String> columnNames, String indexName) {
        addIndex(table, columnNames, indexName, null);
    }   

    private void addIndex(String table, List<String> columnNames, String indexName, String tablespace) {
        IndexInfo info = new IndexInfo();
        info.setTable(table);
        info.setColumnNames(columnNames);
        info.setIndexName(indexName);
        info.setTablespace(tablespace);
        addIndex(info);
    }

    public void addIndex(IndexInfo info) {
        newIndexes.add(info);
    }

    private void createIndex(Session session, IndexInfo info) {
        // The skip keeps this code from creating an index that already exists.
        if(doesIndexAlreadyExist(session, info))
            return;
        
        JdbcIndexCreator creator = new JdbcIndexCreator();
        creator.setConnectorFromSession(session);
        creator.execute(info);
    }

    private boolean doesIndexAlreadyExist(Session session, IndexInfo info) {
        IndexChecker checker;
        if(isOracle())
            checker = new OracleIndexChecker();
        else
            checker = new IndexChecker();
        return checker.doesIndexAlreadyExist(session, info);
    }
}
