package com.meldaro.uptime.myinfrastructure;

import java.util.Comparator;

/**
 * Orders infrastructure items by name, ignoring case; an item without a name comes first.
 */
public class MyInfrastructureInfoComparator implements Comparator<MyInfrastructureItem>
{
	@Override
	public int compare(MyInfrastructureItem o1, MyInfrastructureItem o2)
	{
		String name1 = o1.getName();
		String name2 = o2.getName();
		if (name1 == null)
		{
			return name2 == null ? 0 : -1;
		}
		if (name2 == null)
		{
			return 1;
		}
		// Ignores case, so "Web" and "web" compare as 0 and keep their input order in a stable
		// sort.
		return name1.compareToIgnoreCase(name2);
	}
}
