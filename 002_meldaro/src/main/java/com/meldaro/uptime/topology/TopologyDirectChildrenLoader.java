/*
 * Loads the child_host_id values stored under one parent host in topology_entities, optionally
 * narrowed by membership type. The strategy chosen through setMembershipType supplies a SQL
 * fragment that getSql appends after the parent condition. As a result, the parent id stays the
 * only bind variable.
 */
package com.meldaro.uptime.topology;

import com.meldaro.uptime.base.entity.TopologyEntityMembershipType;
import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TopologyDirectChildrenLoader extends JdbcQuery<List<Long>> {

    /**
     * Membership type filters that can be applied when loading the direct children.
     */
    public static final TopologyEntityMembershipTypeStrategy all = new All();
    /**
     * Limits the query to rows whose type is the Regular constant's name.
     */
    public static final TopologyEntityMembershipTypeStrategy regular = new Regular();
    /**
     * Limits the query to rows whose type is the Vmware constant's name.
     */
    public static final TopologyEntityMembershipTypeStrategy vmware = new Vmware();

    private Long parentId;
    /**
     * Must be set before getSql runs, because getSql dereferences it with no null check.
     */
    private TopologyEntityMembershipTypeStrategy filter;

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, parentId);
    }

    @Override
    protected List<Long> buildResult(ResultSet rs) throws SQLException {
        List<Long> childList = new ArrayList<Long>();

        while (rs.next()) {
            // Ids are added in result-set order; the query has no ORDER BY.
            long child_host_id = rs.getLong("child_host_id");
            childList.add(child_host_id);
        }
        return childList;
    }


    @Override
    public String getSql() {
        return "select child_host_id " +
                "from topology_entities where parent_host_id = ? " + filter.getConstraint();
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setMembershipType(TopologyEntityMembershipTypeStrategy filter) {
        this.filter=filter;
    }

    private static class All implements TopologyEntityMembershipTypeStrategy {

        @Override
        public String getConstraint() {
            // An empty fragment leaves the parent condition as the only filter, so children of
            // every type are returned.
            return "";
        }
    }

    private static class Regular implements TopologyEntityMembershipTypeStrategy {

        @Override
        public String getConstraint() {
            // The leading space keeps the fragment apart from the preceding placeholder in the
            // concatenated SQL; the type value is written inline from the enum name, not bound.
            return " and type = '" + TopologyEntityMembershipType.Regular.name() + "'";
        }
    }

    private static class Vmware implements TopologyEntityMembershipTypeStrategy {

        @Override
        public String getConstraint() {
            return " and type = '" + TopologyEntityMembershipType.Vmware.name() + "'";
        }
    }
}
