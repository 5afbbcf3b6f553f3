/*
 * Loads the set of entity ids that act as topology parents for one membership type. The
 * constructor picks a strategy once from the type, and load hands the caller's session to it.
 * Regular merges the distinct parent ids from topology_entities rows of type Regular with every
 * host_id in topology_groups. Vmware returns only the parent ids of type Vmware, and the default
 * branch yields an empty set.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class TopologicalParentsByTypeLoader extends Loader<Set<Long>> {
    /**
     * Chosen once in the constructor, so every call to load on this instance uses the same
     * strategy.
     */
    private final LoaderStrategy loader;

    public TopologicalParentsByTypeLoader(TopologyEntityMembershipType type) {
        switch (type) {
            case Regular:
                loader = new RegularLoader();
                break;
            case Vmware:
                loader = new VmwareLoader();
                break;
            default:
                loader = new NullLoader();
                break;
        }
    }

    @Override
    public Set<Long> load(Session session) {
        return loader.load(session);
    }

    private static interface LoaderStrategy {
        Set<Long> load(Session session);
    }

    private static class RegularLoader implements LoaderStrategy {
        @Override
        public Set<Long> load(Session session) {
            JdbcQuery<Set<Long>> regularParentsLoader = new EntityParentsLoaderByType(TopologyEntityMembershipType.Regular);
            // This is the HashSet that buildResult creates, so the group host ids can be added to
            // it in place.
            Set<Long> parentIds = regularParentsLoader.execute(session);

            GenericIdColumnByTableLoader listLoader = new GenericIdColumnByTableLoader();
            listLoader.setTableName("topology_groups");
            listLoader.setColumnName("host_id");
            listLoader.setConnectorFromSession(session);

            // Adding to a set keeps each id once: a host that is both a topology parent and a
            // group member appears a single time.
            parentIds.addAll((Collection) listLoader.execute(session));
            return parentIds;
        }
    }

    private static class VmwareLoader implements LoaderStrategy {
        @Override
        public Set<Long> load(Session session) {
            JdbcQuery<Set<Long>> loader = new EntityParentsLoaderByType(TopologyEntityMembershipType.Vmware);
            return loader.execute(session);
        }
    }

    private static class NullLoader implements LoaderStrategy {
        @Override
        public Set<Long> load(Session session) {
            // Collections.emptySet is immutable, so callers that add to the result must not do so
            // on this branch.
            return Collections.emptySet();
        }
    }

    private static class EntityParentsLoaderByType extends JdbcQuery<Set<Long>> {
        private final TopologyEntityMembershipType type;

        public EntityParentsLoaderByType(TopologyEntityMembershipType type) {
            this.type = type;
        }

        @Override
        public String getSql() {
            // type.name() gives the constant's text, such as Regular, which is the same text
            // TopologyEntityMembership writes to the type column through getMembershipTypeString.
            return "select distinct parent_host_id from topology_entities where type = '" + type.name() + "'";
        }

        @Override
        protected Set<Long> buildResult(ResultSet rs) throws SQLException {
            Set<Long> result = new HashSet<Long>();
            while (rs.next()) {
                // DISTINCT in the SQL and the HashSet both keep each parent id once.
                result.add(rs.getLong("parent_host_id"));
            }
            return result;
        }

    }

}
