/*
 * Orders InterfaceConfiguration objects by interface name alone, using String's natural ordering,
 * so "eth0" comes before "eth1". Both arguments must be InterfaceConfiguration objects whose names
 * are non-null.
 */
package com.meldaro.uptime.base.entity.configuration;

import java.util.Comparator;

public class InterfaceConfigurationComparator implements Comparator{

    @Override
    public int compare(Object o1, Object o2) {
        InterfaceConfiguration first = (InterfaceConfiguration) o1;
        InterfaceConfiguration second = (InterfaceConfiguration) o2;
        return first.getInterfaceName().compareTo(second.getInterfaceName());
    }

}
