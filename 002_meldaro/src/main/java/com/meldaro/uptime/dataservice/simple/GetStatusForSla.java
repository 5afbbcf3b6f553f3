/*
 * Lists the status of the monitors for one SLA, sorted with the status-page comparator and written
 * by the status output generator. Instances attached directly to the SLA's host id are always
 * included. Those that belong to the SLA's objectives are added only when the SLA is not
 * replicated.
 */
package com.meldaro.uptime.dataservice.simple;

import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.Lists;
import com.meldaro.uptime.base.entity.ServiceLevelAgreement;
import com.meldaro.uptime.base.entity.UptimeHostLoader;
import com.meldaro.uptime.base.entity.sla.ServiceLevelObjective;
import com.meldaro.uptime.base.entity.sla.SlaDetails;
import com.meldaro.uptime.base.entity.sla.SlaDetailsBySlaEntityIdLoader;
import com.meldaro.uptime.base.entity.sla.SloMembership;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceByEntityIdListLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.Collection;
import java.util.List;

public class GetStatusForSla extends SimpleDataServiceQuery {

    @Override
    public String getName() {
        return "GET_STATUS_FOR_SLA";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        Long slaId = getSlaId();
        ServiceLevelAgreement sla = getSla(slaId);
        Collection<ErdcInstance> erdcs = getErdcs(sla);
        Collection<ErdcInstance> sorted = sortErdcs(erdcs);
        return createResultSet(sorted);
    }

    private DataServiceResultSet createResultSet(Collection<ErdcInstance> sorted) {
        // One generator is reused for every instance, and each call appends to the same result
        // set.
        ErdcStatusOutputGenerator rowBuilder = new ErdcStatusOutputGenerator();
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        for (ErdcInstance instance : sorted) {
            rowBuilder.generateOutputFor(instance, resultSet);
        }
        return resultSet;
    }

    /**
     * Elements the comparator ranks equal collapse to one in the immutable sorted set, and the
     * first one added is kept.
     */
    private Collection<ErdcInstance> sortErdcs(Collection<ErdcInstance> erdcs) {
        return ImmutableSortedSet.orderedBy(ServiceStatusPage.comparator).addAll(erdcs).build();
    }

    private Collection<ErdcInstance> getErdcs(ServiceLevelAgreement sla) {
        // Every later lookup uses the loaded SLA's host id rather than the id that was passed to
        // getSla.
        Long slaId = sla.getHostId();
        List<ErdcInstance> allErdcs = Lists.newArrayList();
        
        Collection<ErdcInstance> directErdcs = getDirectErdcs(slaId);
        allErdcs.addAll(directErdcs);
        
        // A replicated SLA contributes only its directly attached instances, and its objective
        // members are skipped.
        if (!sla.isReplicated()) {
            allErdcs.addAll(getErdcsFromSlos(slaId));            
        }
        return allErdcs;
    }
    
    private Collection<ErdcInstance> getDirectErdcs(Long slaId) {
        ErdcInstanceByEntityIdListLoader instanceLoader = new ErdcInstanceByEntityIdListLoader();
        instanceLoader.setEntityId(slaId);
        return instanceLoader.execute();
    }

    /**
     * Flattens the members of every objective in order, so an instance shared by two objectives is
     * added twice at this stage.
     */
    private Collection<ErdcInstance> getErdcsFromSlos(Long slaId) {
        List<ErdcInstance> sloErdcs = Lists.newArrayList();
        Collection<ServiceLevelObjective> objectives = getSlos(slaId);
        for (ServiceLevelObjective slo : objectives) {
            for (SloMembership member : slo.getMemberErdcs()) {
                ErdcInstance instance = member.getInstance();
                sloErdcs.add(instance);
            }
        }
        return sloErdcs;
    }

    private Collection<ServiceLevelObjective> getSlos(Long slaId) {
        SlaDetailsBySlaEntityIdLoader detailsLoader = new SlaDetailsBySlaEntityIdLoader();
        detailsLoader.setSlaId(slaId);
        // Requests full instance loading, because the membership instances read below are passed
        // straight to the output generator.
        detailsLoader.setLoadFullErdcInstances();
        SlaDetails details = detailsLoader.load();
        return details.getObjectives();
    }

    private ServiceLevelAgreement getSla(Long slaId) {
        UptimeHostLoader loader = new UptimeHostLoader();
        loader.setId(slaId);
        // The cast requires the host loaded for this id to be a ServiceLevelAgreement; any other
        // host type throws ClassCastException.
        ServiceLevelAgreement sla = (ServiceLevelAgreement) loader.load();
        return sla;
    }

    private Long getSlaId() {
        String idStr = parameters.get("id");
        // A missing or non-numeric "id" makes the Long constructor throw NumberFormatException.
        return new Long(idStr);
    }

}
