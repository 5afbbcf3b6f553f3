/*
 * Orders Application objects by their status, and leaves the actual ordering to the inherited
 * compareStatus.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.Application;

import java.util.Comparator;

public class ApplicationStatusComparator extends StatusComparator implements Comparator 
	{
	public int compare(Object o1, Object o2) 
		{
		Application app1 = convertToApplication(o1);
		Application appl2 = convertToApplication(o2);
		
		return compareStatus(app1.getStatus(), appl2.getStatus());
		}

	/**
	 * Any argument that is not an Application, null included, makes compare throw a
	 * RuntimeException.
	 */
	private Application convertToApplication(Object obj)
		{
		if( obj instanceof Application) 
			return (Application) obj;
		else
			throw new RuntimeException("Can't compare object, not of type Application.");
		}
	}
