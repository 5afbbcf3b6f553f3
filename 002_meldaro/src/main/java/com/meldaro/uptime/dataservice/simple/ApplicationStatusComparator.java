/*
 * Orders applications by status alone via the inherited compareStatus; applications with equal
 * status compare as 0, with no further tie-break.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.application.Application;

import java.util.Comparator;

public class ApplicationStatusComparator extends StatusComparator implements Comparator<Application> {

	public int compare(Application app1, Application app2) {
		return compareStatus(app1.getStatus(), app2.getStatus());
	}

}
