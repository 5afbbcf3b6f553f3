/*
 * Orders interfaces by name with String.compareTo, so "eth10" sorts before "eth2"; both names must
 * be non-null.
 */
package com.meldaro.uptime.base.entity.configuration;

import java.util.Comparator;

public class InterfaceConfigurationComparator implements Comparator<InterfaceConfiguration> {

	@Override
	public int compare(InterfaceConfiguration o1, InterfaceConfiguration o2) {
		return  (o1.getInterfaceName().compareTo(o2.getInterfaceName()));
	}
	
}
