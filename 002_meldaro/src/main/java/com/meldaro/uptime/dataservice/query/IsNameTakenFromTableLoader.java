/*
 * Tells whether a name is already used in a given table and column, optionally ignoring rows with
 * listed ids. getSql validates the table and column names against IDENTIFIER and builds a LIKE
 * query. bindVariables binds the candidate wrapped in % wildcards. buildResult then checks the
 * narrowed rows for an exact match. The setters must be called before execute.
 */
package com.meldaro.uptime.dataservice.query;

import com.google.common.collect.Sets;
import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Set;
import java.util.regex.Pattern;

public class IsNameTakenFromTableLoader extends JdbcQuery<Boolean> {
    /**
     * Letter or underscore first, then letters, digits, underscore, $ or dots, so qualified names
     * such as schema.table pass.
     */
    private static final Pattern IDENTIFIER = Pattern.compile("[A-Za-z_][A-Za-z0-9_$.]*");
    private String nameColumn = "name";
    private String idColumn;
    private String table;
    private String candidateName;
    /**
     * Ids inlined as a NOT IN list; an empty set means no id filter.
     */
    private Set<Long> excludeIds = Sets.newHashSet();

    @Override
    protected Boolean buildResult(ResultSet rs) throws SQLException {
        while (rs.next()) {
            String takenName = rs.getString(nameColumn);
            // LIKE returns every name containing the candidate, but only an exact match of the
            // trimmed candidate counts. For example, candidate "web" brings back "web" and
            // "web01", but only "web" makes it taken.
            if (takenName.equals(candidateName.trim())) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        String nameToSearch = '%' + candidateName + '%';
        stmt.setString(1, nameToSearch);
    }

    @Override
    public String getSql() {
        String sql = "select " + checkIdentifier(nameColumn) + "  from " + checkIdentifier(table) + " where " + nameColumn + " like ?";
        if (useExcludeIds()) {
            // idColumn is validated only here, so it may be null when no ids are excluded.
            sql += " and " + checkIdentifier(idColumn) + " NOT IN (" + Imploder.implode(",", excludeIds) + ")";
        }
        return sql;
    }

    private static String checkIdentifier(String identifier) {
        if (identifier == null || !IDENTIFIER.matcher(identifier).matches()) {
            throw new IllegalArgumentException("Invalid SQL identifier: " + identifier);
        }
        return identifier;
    }

    protected boolean useExcludeIds() {
        return !excludeIds.isEmpty();
    }

    /**
     * A null argument keeps the default "name" column.
     */
    public void setNameColumn(String nameColumn) {
        if (nameColumn != null) {
            this.nameColumn = nameColumn;
        }
    }

    public void setIdColumn(String idColumn) {
        this.idColumn = idColumn;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public void setCandidateName(String candidateName) {
        this.candidateName = candidateName;
    }

    public void addExcludeId(Long excludeId) {
        if (excludeId != null) {
            excludeIds.add(excludeId);
        }
    }

    /**
     * Replaces the set rather than merging; later addExcludeId calls add to the set passed in.
     */
    public void setExcludedIds(Set<Long> excludedIds) {
        if (excludedIds != null) {
            this.excludeIds = excludedIds;
        }
    }
}
