/*
 * Describes one kind of monitored entity by pairing a SubType enum value with an optional
 * SystemType, a display name and a monitor class name. It answers classification questions by
 * comparing those enums. Ids pass through the enums: setId and setEntityTypeId look up enum
 * values, and the getters read their numeric ids back, so row loading and saving work on plain
 * numbers. discoverErdcBaseName runs the performer returned by getDiscoveryPerformer and turns a
 * successful platform name into a prefixed base name.
 */
package com.meldaro.uptime.base.entity;

import com.google.common.base.Function;
import com.meldaro.uptime.base.entity.EntitySubTypes.SubType;
import com.meldaro.uptime.base.entity.EntityTypes.SystemType;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.baseclass.Monitor;
import com.meldaro.uptime.erdc.discovery.DiscoveryPerformer;

import java.io.IOException;

public class EntitySubType {

    private SubType subType;
    private SystemType systemType;
    private String name;
    private String className;

    /**
     * Guava function for mapping collections of subtypes to their ids; it calls getId, so each
     * element needs its subType set.
     */
    public final static Function<EntitySubType, Long> ExtractId = new Function<EntitySubType, Long>() {
        @Override
        public Long apply(EntitySubType from) {
            return from.getId();
        }
    };

    /**
     * This is used to avoid hard-coding the name of the string in multiple places.
     * It provides a single point of refactoring for changing the name of a subtype.
     */
    protected void setErdcClass(Class<? extends Monitor> clazz) {
        // Only the simple class name is kept, without its package.
        className = clazz.getSimpleName();
    }

    public void setId(Long id) {
        // An id with no matching enum value leaves subType null, because SubType.getType returns
        // null for unknown ids such as 3 or 8.
        subType = SubType.getType(id);
    }

    public Long getId() {
        // Requires subType to be set; a freshly constructed instance has none.
        return subType.id;
    }

    protected void setSubType(SubType subType) {
        this.subType = subType;
    }

    public Long getEntityTypeId() {
        if (systemType != null) {
            // The enum id is widened to a Long; with no system type set the method gives null
            // rather than a default.
            return (long) systemType.id;
        }

        return null;
    }

    public void setEntityTypeId(Long entityTypeId) {
        systemType = SystemType.getType(entityTypeId);
    }

    public SubType getSubType() {
        return subType;
    }

    public SystemType getSystemType() {
        return systemType;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEntityType(SystemType entityType) {
        this.systemType = entityType;
    }

    public boolean isUptimeAgentSystem() {
        return subType == SubType.Agent || subType == SubType.LparVio;
    }

    public boolean isNode() {
        return subType == SubType.NetworkDevice ||  subType == SubType.VirtualNode ;
    }

    public boolean isSystemWithPerformance() {
        // True whenever systemType is anything but VmwareObject, including when it is null.
        return systemType != SystemType.VmwareObject;
    }

    public boolean isSystemWithConfiguration() {
        return true;
    }

    public boolean isEsx() {
        return subType == SubType.VmwareEsx || subType == SubType.HostSystem;
    }

    public boolean isLpar() {
        return subType == SubType.LparHmc || subType == SubType.LparVio;
    }

    public boolean isVmware() {
        return systemType == SystemType.VmwareObject;
    }
    public boolean isValid() {
        return true;
    }

    public String discoverErdcBaseName(Parameters parameters) throws IOException {
        final DiscoveryPerformer discoveryPerformer = getDiscoveryPerformer();
        final String discoverResult = discoveryPerformer.performDiscovery(parameters);

        // A result starting with ERR is passed back unchanged, so callers get the error text in
        // place of a base name.
        if (hasError(discoverResult)) {
            return discoverResult;
        }

        return getErdcBaseName(discoverResult);
    }

    private boolean hasError(String discoverResult) {
        return discoverResult.startsWith("ERR");
    }

    protected DiscoveryPerformer getDiscoveryPerformer() {
        return null;
    }

    protected String getErdcBaseName(String platformName) {
        // For a platform name Linux the result is ERDClinux.
        return EntitySubTypes.ERDC_PREFIX + platformName.toLowerCase();
    }

    public boolean is(SubType type){
        return this.subType == type;

    }


}
