/*
 * Collects the ids of entities that act as topology parents. These are the ids named as parent in
 * topology_entities and the hosts listed in topology_groups, merged into one list without
 * duplicates.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TopologicalParentsLoader extends Loader<List<Long>> {

    @Override
    public List<Long> load(Session session) {
        return getEntityIdsThatAreParents(session);
    }

    private List<Long> getEntityIdsThatAreParents(Session session) {
        // A HashSet merges the two sources, so an id found in both tables appears only once; the
        // order of the returned list is not defined.
        Set<Long> entityIdList = new HashSet<Long>();
        entityIdList.addAll(getListOfLongs(session, "topology_entities", "parent_host_id"));
        entityIdList.addAll(getListOfLongs(session, "topology_groups", "host_id"));

        return new ArrayList<Long>(entityIdList);
    }

    private List<Long> getListOfLongs(Session session, String tableName, String columnName) {
        GenericIdColumnByTableLoader listLoader = new GenericIdColumnByTableLoader();
        listLoader.setTableName(tableName);
        listLoader.setColumnName(columnName);
        listLoader.setConnectorFromSession(session);
        // Each call configures a fresh loader with a table name, a column name and the session's
        // connector before executing it.
        return (List) listLoader.execute();
    }
}
