/*
 * Lists the monitor instances that belong to the application whose id comes from getId(). Each
 * instance becomes one row holding its id, its name, its host's display name and whether it is the
 * application's host check. The memberships are loaded as a set and copied into a list, which is
 * then sorted with ApplicationMembershipNameComparator, so the row order follows that comparator
 * rather than the set's iteration order.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.application.ApplicationMembership;
import com.meldaro.uptime.base.entity.application.ApplicationMembershipLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class GetApplicationErdcInstanceList extends SimpleDataServiceQuery {

	public String getName() {
		return "GET_APPLICATION_ERDC_INSTANCE_LIST";
	}

	@Override
	public DataServiceResultSet getResultSet() {
		final BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
		for (ApplicationMembership applicationMember : getSortedMemberErdcs()) {
			resultSet.makeNewRow();
			ErdcInstance instance = applicationMember.getInstance();
			resultSet.setValue("erdc_instance_id", instance.getId());
			resultSet.setValue("erdcname", instance.getName());
			// Each membership's instance is expected to have a host, since its display name is
			// read with no null check.
			resultSet.setValue("erdc_hostname", instance.getUptimeHost().getDisplayName());
			resultSet.setBooleanDeprecated("hostcheck", applicationMember.isHostcheck());
		}
		return resultSet;
	}

	private Collection<ApplicationMembership> getSortedMemberErdcs() {
		ApplicationMembershipLoader loader = new ApplicationMembershipLoader();
		loader.setApplicationId(getId());
		@SuppressWarnings({ "unchecked" })
		Set<ApplicationMembership> memberErdcs = loader.execute();
		return sort(memberErdcs);
	}

	@SuppressWarnings({ "unchecked" })
	private List<ApplicationMembership> sort(Set<ApplicationMembership> memberErdcs) {
		// The set is copied into a list because it has no order of its own to sort.
		List<ApplicationMembership> membersAsList = new ArrayList<ApplicationMembership>(memberErdcs);
		Collections.sort(membersAsList, new ApplicationMembershipNameComparator());
		return membersAsList;
	}
}
