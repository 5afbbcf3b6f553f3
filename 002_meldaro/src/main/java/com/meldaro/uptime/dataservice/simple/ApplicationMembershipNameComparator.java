/*
 * Orders application memberships by the name of each member's instance, using case-sensitive
 * natural String order; names must be non-null.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.application.ApplicationMembership;

import java.util.Comparator;

public class ApplicationMembershipNameComparator implements Comparator<ApplicationMembership> {

	public int compare(ApplicationMembership member1, ApplicationMembership member2) {
		String instanceName1 = member1.getInstance().getName();
		String instanceName2 = member2.getInstance().getName();
		
		return instanceName1.compareTo(instanceName2);
	}

}
