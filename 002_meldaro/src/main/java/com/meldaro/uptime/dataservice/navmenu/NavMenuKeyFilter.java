package com.meldaro.uptime.dataservice.navmenu;

import com.meldaro.uptime.base.entity.UptimeHost;

/**
 * A filter matches a host by its type, subtype and the simple class name of its defining ERDC.
 */
public abstract class NavMenuKeyFilter {

    public abstract boolean accept(UptimeHost host, String erdcBaseName);

    /**
     * Compares against the class name without its package, e.g.
     * com.meldaro.uptime.erdc.ERDCwmi gives ERDCwmi. A null erdcBaseName throws here.
     */
    protected boolean isErdcBaseName(String erdcBaseName, Class classObj) {
        String className = getClassNameWithoutPackageName(classObj.getName());
        return erdcBaseName.equals(className);
    }

    /**
     * With no dot in the name, lastIndexOf returns -1 and the whole name is kept.
     */
    private String getClassNameWithoutPackageName(String name) {
        return name.substring(name.lastIndexOf('.') + 1);
    }

}
