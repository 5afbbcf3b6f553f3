/*
 * Reports whether a table already has an index of a given name. It loads the table's index names
 * over the session and checks them for an exact, case-sensitive match. IndexAdder uses
 * OracleIndexChecker in its place on Oracle.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.schema.TableIndexLoader;

import java.util.List;

public class IndexChecker {

    public boolean doesIndexAlreadyExist(Session session, IndexInfo info) {
        TableIndexLoader loader = new TableIndexLoader();
        loader.setConnectorFromSession(session);
        loader.setTablename(info.getTable());
        @SuppressWarnings("unchecked")
		List<String> indexNames = loader.execute();
        return indexNames.contains(info.getIndexName());
    }

}
