/*
 * Lists the objectives belonging to one SLA, one row per objective with its id, name and
 * description, sorted by name. The SLA details are loaded by the query's id, and their objective
 * set is copied into an array so it can be sorted.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.sla.ServiceLevelObjective;
import com.meldaro.uptime.base.entity.sla.SlaDetails;
import com.meldaro.uptime.base.entity.sla.SlaDetailsBySlaEntityIdLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public class GetSloList extends SimpleDataServiceQuery {

    @Override
    public String getName() {
        return "GET_SLO_LIST";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        SlaDetailsBySlaEntityIdLoader loader = new SlaDetailsBySlaEntityIdLoader();
        loader.setSlaId(getId());
        SlaDetails sla = loader.load();

        Set<ServiceLevelObjective> objectives = sla.getObjectives();

        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        for (ServiceLevelObjective objective : orderByName(objectives)) {
            resultSet.makeNewRow();
            resultSet.setValue("objective_id", objective.getId());
            resultSet.setValue("name", objective.getName());
            resultSet.setValue("description", objective.getDescription());
        }
        return resultSet;
    }

    /**
     * Copies the set into an array, sorts it in place and wraps it as a fixed-size list.
     * Arrays.sort on objects is stable, so objectives with equal names keep the set's iteration
     * order.
     */
    private List<ServiceLevelObjective> orderByName(Collection<ServiceLevelObjective> objectives) {
        ServiceLevelObjective[] array = objectives.toArray(new ServiceLevelObjective[objectives.size()]);
        Arrays.sort(array, new SloNameComparator());
        return Arrays.asList(array);
    }
    
    /**
     * Orders objectives by name with String.compareTo, which is case-sensitive: uppercase sorts
     * before lowercase, so "Zeta" comes before "alpha".
     */
    public static class SloNameComparator implements Comparator<ServiceLevelObjective> {

        @Override
        public int compare(ServiceLevelObjective arg0, ServiceLevelObjective arg1) {
            return arg0.getName().compareTo(arg1.getName());
        }
    }
}
