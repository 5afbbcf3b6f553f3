/*
 * Value holder that extends MyInfrastructureItem with what the entity loaders compute: an
 * operating-system type string, an icon image path, a CSS icon class and a system type. All of
 * these fields start as null and are filled through the setters.
 */
package com.meldaro.uptime.myinfrastructure;

import com.meldaro.uptime.base.entity.EntityTypes.SystemType;

public class EntityItem extends MyInfrastructureItem {

    private String sysType;
    private String entityIcon;
    private String systemIconStyle;
    private SystemType systemType;

    /**
     * Holds the parser's output, which is exposed through getOperatingSystemType.
     */
    public void setOperatingSystemType(String sysType) {
        this.sysType = sysType;
    }

    public String getOperatingSystemType() {
        return sysType;
    }

    public String getEntityIcon() {
        return entityIcon;
    }

    public void setEntityIcon(String entityIcon) {
        this.entityIcon = entityIcon;
    }

    public void setSystemIconStyle(String systemIconStyle) {
        this.systemIconStyle = systemIconStyle;
    }

    public String getSystemIconStyle() {
        return systemIconStyle;
    }

    public void setSystemType(SystemType type) {
        systemType = type;
    }

    public SystemType getSystemType() {
        return systemType;
    }

}
