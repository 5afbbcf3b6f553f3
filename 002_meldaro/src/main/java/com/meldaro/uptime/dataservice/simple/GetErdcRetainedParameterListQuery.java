/*
 * Builds a flat result set that lists every retained parameter of the ERDC instances attached to a
 * set of entities, one row per parameter. getResultSet opens one database session and stores it in
 * a field for the loader helpers. It then loads a host-id-to-name map and gathers entity ids from
 * the request's entity, group and view parameters. It loads those entities' instances with
 * configuration and sorts them by entity name, then by instance name. Each instance's retained
 * parameters are sorted by short description and written out, and a finally block closes the
 * session.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.UptimeHostNameMapLoader;
import com.meldaro.uptime.base.entity.group.EntityDescendantIdsByEntityGroupLoader;
import com.meldaro.uptime.base.erdc.instance.EntityIdListByViewAndDescendantViewsLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameter;
import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GetErdcRetainedParameterListQuery extends SimpleDataServiceQuery {
    /**
     * Host id to display name map, filled at the start of getResultSet. Both the instance
     * comparator and the entity_name column read it, so it must be loaded before sorting or adding
     * rows.
     */
    private Map<Long, String> elementNameLookup;
    /**
     * Session shared by the loader helpers during one getResultSet call. It is opened and closed
     * there, so the helpers only work while that call runs.
     */
    private Session session;

    @Override
    public DataServiceResultSet getResultSet() {
        session = SessionManager.getSession();
        try {
            // Loaded first because getSortedInstanceList and addResultRow both look up names in
            // this map.
            elementNameLookup = getHostnameMap(session);

            List<Long> entityIds = getAllEntities();
            List<ErdcInstance> instanceList = getErdcsFor(entityIds);

            List<ErdcInstance> sortedInstanceList = getSortedInstanceList(instanceList);
            BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();

            for (ErdcInstance instance : sortedInstanceList) {
                List<ErdcRetainedParameter> sortedParameters = getSortedRetainedParameters(instance);
                for (ErdcRetainedParameter retainedParameter : sortedParameters) {
                    addResultRow(resultSet, instance, retainedParameter);
                }
            }
            return resultSet;
        } finally {
            // Runs on success and on any exception thrown by the loaders, so the session is closed
            // either way.
            session.close();
        }

    }

    private List<ErdcInstance> getSortedInstanceList(List<ErdcInstance> instanceList) {
        // Sorts the caller's list in place and returns that same list, not a new one.
        Collections.sort(instanceList, new ErdcInstanceComparator());
        return instanceList;
    }

    private void addResultRow(BasicDataServiceResultSet resultSet, ErdcInstance instance,
            ErdcRetainedParameter retainedParameter) {

        ErdcParameter parameter = retainedParameter.getParameter();
        ErdcDataType dataType = parameter.getDataType();

        // Starts a new row that the following setValue calls fill. entity_name is null when the
        // instance's host id has no entry in the name map.
        resultSet.makeNewRow();
        resultSet.setValue("data_type_id", dataType.getId());
        resultSet.setValue("data_type_name", dataType.getDataTypeName());
        resultSet.setValue("description", instance.getDescription());
        resultSet.setValue("erdc_instance_id_alias", instance.getId());
        resultSet.setValue("erdc_instance_name", instance.getName());
        resultSet.setValue("erdc_parameter_id", parameter.getId());
        resultSet.setValue("erdc_retained_parameter_id", retainedParameter.getId());
        resultSet.setValue("long_description", parameter.getLongDescription());
        resultSet.setValue("short_description", parameter.getShortDescription());
        resultSet.setValue("units", parameter.getUnits());
        resultSet.setValue("entity_name", getDisplayableEntityName(instance));
    }

    private List<ErdcInstance> getErdcsFor(List<Long> allEntities) {
        ErdcInstanceWithConfigByEntityIdListLoader instanceLoader = new ErdcInstanceWithConfigByEntityIdListLoader();
        instanceLoader.setEntityIds(allEntities);
        return instanceLoader.load(session);
    }

    private List<Long> getAllEntities() {
        // Ids named directly in entity_id come first, then ids from groups and views are appended.
        // Each helper removes repeats only within its own source, so an id given directly and also
        // through a group appears twice in the combined list.
        List<Long> allEntities = parameters.getListOfLongs("entity_id");
        List<Long> entityGroupIds = parameters.getListOfLongs("entity_group_id");
        List<Long> entityViewIds = parameters.getListOfLongs("entity_view_id");
        allEntities.addAll(getEntitiesInGroups(entityGroupIds));
        allEntities.addAll(getEntitiesInViews(entityViewIds));
        return allEntities;
    }

    private Set<Long> getEntitiesInViews(List<Long> entityViews) {
        EntityIdListByViewAndDescendantViewsLoader loader = new EntityIdListByViewAndDescendantViewsLoader();
        Set<Long> allEntities = new HashSet<Long>();
        // One loader is reused and re-targeted for each view id. An empty view list returns an
        // empty set.
        for (Long viewId : entityViews) {
            loader.setViewId(viewId);
            Collection<Long> entitiesInView = loader.load(session);
            allEntities.addAll(entitiesInView);
        }
        return allEntities;
    }

    private Set<Long> getEntitiesInGroups(List<Long> entityGroups) {
        EntityDescendantIdsByEntityGroupLoader loader = new EntityDescendantIdsByEntityGroupLoader();
        Set<Long> allEntities = new HashSet<Long>();
        // Same pattern as for views: one loader, re-targeted per group, with the results merged
        // into a set.
        for (Long entityGroupId : entityGroups) {
            loader.setEntityGroupId(entityGroupId);
            Collection<Long> entitiesInGroup = loader.load(session);
            allEntities.addAll(entitiesInGroup);
        }
        return allEntities;
    }

    private Map<Long, String> getHostnameMap(Session session) {
        UptimeHostNameMapLoader loader = new UptimeHostNameMapLoader();
        return loader.execute(session);
    }

    private List<ErdcRetainedParameter> getSortedRetainedParameters(ErdcInstance instance) {
        // Sorts the list returned by getRetainedParameters in place, then returns it.
        List<ErdcRetainedParameter> params = instance.getConfiguration().getRetainedParameters();
        Collections.sort(params, new ErdcRetainedParameterComparator());
        return params;
    }

    private String getDisplayableEntityName(ErdcInstance instance) {
        Long hostId = instance.getHostId();
        // Returns null when the host id has no entry in the map.
        return elementNameLookup.get(hostId);
    }

    /**
     * Orders parameters by short description using String.compareTo, which compares character
     * codes, so uppercase letters sort before lowercase.
     */
    private static class ErdcRetainedParameterComparator implements Comparator<ErdcRetainedParameter> {

        @Override
        public int compare(ErdcRetainedParameter arg0, ErdcRetainedParameter arg1) {
            return arg0.getShortDescription().compareTo(arg1.getShortDescription());
        }
    }

    /**
     * Not static because it reads the enclosing query's name map through getDisplayableEntityName.
     * Instances are grouped by entity name and ordered by instance name within one entity. With
     * entities "db" and "app", every "app" instance comes first, and on "db" an instance named
     * "CPU" comes before "Ping".
     */
    private class ErdcInstanceComparator implements Comparator<ErdcInstance> {
        @Override
        public int compare(ErdcInstance arg0, ErdcInstance arg1) {
            String entityName1 = getDisplayableEntityName(arg0);
            String entityName2 = getDisplayableEntityName(arg1);
            if (entityName1.equals(entityName2)) {
                return arg0.getName().compareTo(arg1.getName());
            }
            return entityName1.compareTo(entityName2);
        }
    }

    /**
     * Joins any existing comma-separated entity string with the given ids. For example "5" and
     * [7, 9] give "5,7,9". A null or empty prefix is dropped so the result never starts with a
     * comma.
     */
    public String appendEntityIds(List<Long> entityIdSet, String entities) {
        List<Object> implodeList = new ArrayList<Object>();
        if (entities != null && !entities.equals("")) {
            implodeList.add(entities);
        }
        implodeList.addAll(entityIdSet);
        return Imploder.implode(",", implodeList);
    }

    @Override
    public String getName() {
        // Fixed name this query reports for itself.
        return "GET_ERDC_RETAINED_PARAMETER_LIST";
    }
}
