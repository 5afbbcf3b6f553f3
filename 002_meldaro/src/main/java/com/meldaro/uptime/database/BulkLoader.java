/*
 * Loads every row whose chosen column holds one of a set of ids, building the where clause as an
 * in clause over those ids. Callers either pass the column explicitly or let the table's primary
 * key column be used. A null or empty id collection returns an empty list without running a query.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.database.metadata.TableMetaData;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class BulkLoader<T> extends InstanceListLoader<T> {

    private Collection<Long> ids;
    private String column;

    public BulkLoader(Session session, TableMetaData<T> instanceMetaData) {
        super(instanceMetaData);
        setConnectorFromSession(session);
    }

    protected String getWhereClause() {
        return "where " + SqlHelper.getInClauseFor(column, ids);
    }

    public List<T> load(Collection<Long> ids) {
        String primaryKeyColumn = instanceMetaData.getPrimaryKeyColumnNames();
        // Join tables and tables without a primary key column name are rejected, since there is no
        // single column to match against.
        if (instanceMetaData.isJoinTable() || StringUtils.isEmpty(primaryKeyColumn)) {
            throw new IllegalArgumentException("Must specify column for table " + instanceMetaData.getTableName());
        }
        return load(ids, primaryKeyColumn);
    }

    public List<T> load(Collection<Long> ids, String column) {
        if (ids == null || ids.isEmpty()) {
            return Collections.emptyList();
        }
        this.ids = ids;
        this.column = column;
        return execute();
    }
}
