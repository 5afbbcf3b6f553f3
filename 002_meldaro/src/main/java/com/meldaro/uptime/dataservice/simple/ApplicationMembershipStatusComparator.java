/*
 * Orders application memberships by instance status through the inherited compareStatus. Only when
 * statuses tie does it fall back to case-sensitive instance name order, so equal-status members
 * still come out in a fixed order.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.application.ApplicationMembership;

import java.util.Comparator;

public class ApplicationMembershipStatusComparator extends StatusComparator
		implements Comparator<ApplicationMembership> {

	public int compare(ApplicationMembership member1, ApplicationMembership member2) {
		String status1 = member1.getInstance().getStatus();
		String status2 = member2.getInstance().getStatus();
		int compareStatus = compareStatus(status1, status2);
		if (compareStatus != 0) {
			return compareStatus;
		} else {
			String instanceName1 = member1.getInstance().getName();
			String instanceName2 = member2.getInstance().getName();

			return instanceName1.compareTo(instanceName2);
		}
	}

}
