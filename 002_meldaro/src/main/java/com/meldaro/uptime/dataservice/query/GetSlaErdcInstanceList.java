/*
 * Lists the ERDC instance ids that belong to the objectives of the SLA named by the query id, one
 * row per membership, ordered by instance name. The SLA is loaded with its basic ERDC instances.
 * Memberships from every objective are gathered into one list, sorted with the inner comparator,
 * and then written out as rows.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.entity.sla.ServiceLevelObjective;
import com.meldaro.uptime.base.entity.sla.SlaDetails;
import com.meldaro.uptime.base.entity.sla.SlaDetailsBySlaEntityIdLoader;
import com.meldaro.uptime.base.entity.sla.SloMembership;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public class GetSlaErdcInstanceList extends SimpleDataServiceQuery {

	@Override
	public String getName() {
		return "GET_SLA_ERDC_INSTANCE_LIST";
	}

	@Override
	public DataServiceResultSet getResultSet() {
		SlaDetails slaDetails = loadSla();

		List<SloMembership> sortedSloMemberships = getSortedSloMemberships(slaDetails);

		BasicDataServiceResultSet result = new BasicDataServiceResultSet();
		for (SloMembership sloMembership : sortedSloMemberships) {
			result.makeNewRow();
			result.setValue("erdc_instance_id", sloMembership.getInstanceId());
		}
		return result;
	}

	private List<SloMembership> getSortedSloMemberships(SlaDetails slaDetails) {
		List<SloMembership> sloMemberships = new ArrayList<SloMembership>();

		// Memberships are appended objective by objective into a list, so nothing is de-duplicated
		// across objectives, and an SLA with no objectives yields no rows.
		for (ServiceLevelObjective objective : slaDetails.getObjectives()) {
			Set<SloMembership> erdcs = objective.getMemberErdcs();
			sloMemberships.addAll(erdcs);
		}

		Collections.sort(sloMemberships, new SloMembershipComparator());
		return sloMemberships;
	}

	private SlaDetails loadSla() {
		SlaDetailsBySlaEntityIdLoader loader = new SlaDetailsBySlaEntityIdLoader();
		loader.setSlaId(getId());
		loader.setLoadBasicErdcInstances();
		return loader.load();
	}

	private class SloMembershipComparator implements Comparator<SloMembership>{

		@Override
		public int compare(SloMembership o1, SloMembership o2) {
			String name1 = o1.getInstance().getName();
			String name2 = o2.getInstance().getName();
			return name1.compareTo(name2);
		}
	}
}
