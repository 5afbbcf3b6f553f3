/*
 * Builds one result row per retained parameter of the ERDC instances tied to a set of entities.
 * The entity set starts from the entity_id parameter, then ids from each comma-separated group in
 * entity_group_id and each view in entity_view_id are appended to it as text, and the merged
 * string is parsed back into a list of longs. The instances for those ids are loaded, each
 * instance's retained parameters are sorted by short description, and addResultRow writes each
 * parameter's fields plus instance and host display fields. Instance order is whatever the
 * instance loader returns.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.display.EntityIdListByGroupLoader;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameter;
import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.base.util.ListParser;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.helpers.EntityIdListByGroupingLoader;
import com.meldaro.uptime.dataservice.simple.helpers.EntityIdListByViewLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class GetErdcRetainedParameterListQuery extends SimpleDataServiceQuery {

    /**
     * Reuses one loader for every id: each token is parsed with new Long, set as the grouping id,
     * and the loaded ids are appended. Tokens are not trimmed, so a token such as " 2" throws
     * NumberFormatException. An id that appears in several groups is added once per group.
     */
    private List<Long> getEntityIdsWithLoader(String[] groups, EntityIdListByGroupingLoader loader) {
        List<Long> entityIdSet = new ArrayList<Long>();
        for (String groupIdString : groups) {
            Long entityGroupId = new Long(groupIdString);
            loader.setEntityGroupingId(entityGroupId);
            entityIdSet.addAll(loader.load());
        }
        return entityIdSet;
    }

    /**
     * Puts the existing entity string first and the new ids after it, then implodes them with ",".
     * ListParser.listOfLongs later splits on the same separator.
     */
    public String appendEntityIds(List<Long> entityIdSet, String entities) {
        Imploder imploder = new Imploder();
        List implodeList = new ArrayList();
        // A null or empty string is left out so the joined text does not start with an empty
        // element.
        if (entities != null && !entities.equals("")) {
            implodeList.add(entities);
        }
        implodeList.addAll(entityIdSet);
        return imploder.implode(",", implodeList);
    }

    @Override
    public String getName() {
        return "GET_ERDC_RETAINED_PARAMETER_LIST";
    }

    public DataServiceResultSet getResultSet() {
        String entityGroups = parameters.get("entity_group_id");
        String entityId = parameters.get("entity_id");
        String entityViews = parameters.get("entity_view_id");
        // The plain entity_id value seeds the list, and the group and view expansions are appended
        // in that order. A parameter that is null or only whitespace is skipped.
        String entities = entityId;
        if (entityGroups != null && !"".equals(entityGroups.trim())) {
            String[] groups = entityGroups.split(",");
            entities = appendEntityIds(getEntityIdsWithLoader(groups, new EntityIdListByGroupLoader()), entities);
        }
        if (entityViews != null && !"".equals(entityViews.trim())) {
            String[] views = entityViews.split(",");
            entities = appendEntityIds(getEntityIdsWithLoader(views, new EntityIdListByViewLoader()), entities);
        }
        List<Long> entityList = ListParser.listOfLongs(entities, ",");
        ErdcInstanceListByEntityIdListLoader instanceLoader = new ErdcInstanceListByEntityIdListLoader();
        instanceLoader.setEntityIdList(entityList);
        // The loader returns an untyped list, so it is cast to ErdcInstance here.
        List<ErdcInstance> instanceList = (List) instanceLoader.load();
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();

        for (ErdcInstance instance : instanceList) {
            ErdcRetainedParameter[] paramArray = getSortedRetainedParameterArray(instance);
            for (ErdcRetainedParameter retainedParameter : paramArray) {
                addResultRow(resultSet, instance, retainedParameter);
            }
        }

        return resultSet;
    }

    /**
     * Copies the configuration's list into a new array and sorts that array, so the
     * configuration's own list keeps its order.
     */
    private ErdcRetainedParameter[] getSortedRetainedParameterArray(ErdcInstance instance) {
        List<ErdcRetainedParameter> params = instance.getConfiguration().getRetainedParameters();

        ErdcRetainedParameter[] paramArray = params.toArray(new ErdcRetainedParameter[0]);
        Arrays.sort(paramArray, new ErdcRetainedParameterComparator());

        return paramArray;
    }

    /**
     * Each call opens a new row before setting values, so every retained parameter gives exactly
     * one row. erdc_instance_id_alias carries the instance id.
     */
    private void addResultRow(BasicDataServiceResultSet resultSet, ErdcInstance instance,
                              ErdcRetainedParameter retainedParameter)
    {
        ErdcParameter parameter = retainedParameter.getParameter();
        ErdcDataType dataType = parameter.getDataType();
        resultSet.makeNewRow();
        resultSet.setValue("data_type_id", Integer.valueOf(dataType.getId()));
        resultSet.setValue("data_type_name",dataType.getDataTypeName());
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

    /**
     * If the names differ only by case, only the display name is returned: "web01" and "WEB01"
     * give "web01". Otherwise the hostname is appended in parentheses with no space, so "Web
     * server" and "web01" give "Web server(web01)".
     */
    private String getDisplayableEntityName(ErdcInstance instance) {
        UptimeHost uptimeHost = instance.getUptimeHost();
        String displayName = uptimeHost.getDisplayName();
        String hostname = uptimeHost.getHostname();

        if (hostname.equalsIgnoreCase(displayName)) {
            return displayName;
        }
        return displayName + "(" + hostname + ")";
    }

    /**
     * Orders by short description with String.compareTo, which is case-sensitive, so "Zone" sorts
     * before "apple".
     */
    private class ErdcRetainedParameterComparator implements Comparator<ErdcRetainedParameter> {

        public int compare(ErdcRetainedParameter arg0, ErdcRetainedParameter arg1) {
            return arg0.getShortDescription().compareTo(arg1.getShortDescription());
        }

    }

}
