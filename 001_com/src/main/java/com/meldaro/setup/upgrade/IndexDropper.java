/*
 * Drops a named index from a table only when IndexChecker finds it there, so dropping an absent
 * index issues no SQL. Unlike IndexAdder, it always uses the plain IndexChecker rather than the
 * Oracle variant.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.uptime.database.JdbcIndexDropper;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.metadata.IndexInfo;

public class IndexDropper {

    private final Session session;

    public IndexDropper(Session session) {
        this.session = session;
    }

    public void dropIndex(String table, String indexName) {
        IndexInfo indexInfo = createIndex(table, indexName);

        if (doesIndexAlreadyExist(this.session, indexInfo)) {
            JdbcIndexDropper dropper = new JdbcIndexDropper();
            dropper.setConnectorFromSession(this.session);
            dropper.execute(indexInfo);
        }
    }

    /**
     * Builds an IndexInfo holding only the table and index name; column and tablespace stay unset.
     */
    private IndexInfo createIndex(String table, String indexName) {
        IndexInfo info = new IndexInfo();
        info.setTable(table);
        info.setIndexName(indexName);

        return info;
    }

    private boolean doesIndexAlreadyExist(Session session, IndexInfo info) {
        IndexChecker checker = new IndexChecker();

        return checker.doesIndexAlreadyExist(session, info);
    }

}
