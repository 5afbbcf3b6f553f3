/*
 * Holds one host's searchable fields and decides whether a parsed SearchTerm matches them. matches
 * tries hostname, display name, architecture and then the four custom fields in turn. It returns
 * true at the first field that passes both the qualifier check and the value match. Description,
 * base name, system type and subtype are carried but never searched.
 */
package com.meldaro.uptime.base.entity.searching;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.util.UptimeHostNameFormatter;

public class UptimeHostInfo {

    private String hostname;
    private String displayName;
    private String description;
    private String architecture;
    /**
     * custom1 to custom4 are stored at indexes 0 to 3. setCustom and getCustom take 1-based
     * indexes, so only 1 to 4 are valid; any other value throws ArrayIndexOutOfBoundsException.
     */
    private final String[] customs = new String[4];
    private Long hostId;
    private String baseName;
    private EntityTypes.SystemType systemType;
    private EntitySubTypes.SubType subType;

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public String getHostname() {
        return hostname;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getArchitecture() {
        return architecture;
    }

    public void setArchitecture(String architecture) {
        this.architecture = architecture;
    }

    public void setCustom(String value, int index) {
        customs[index - 1] = value;
    }

    public String getBaseName() {
        return baseName;
    }

    public void setBaseName(String baseName) {
        this.baseName = baseName;
    }

    public EntityTypes.SystemType getSystemType() {
        return systemType;
    }

    public void setSystemType(EntityTypes.SystemType systemType) {
        this.systemType = systemType;
    }

    public EntitySubTypes.SubType getSubType() {
        return subType;
    }

    public void setSubType(EntitySubTypes.SubType subType) {
        this.subType = subType;
    }

    /**
     * Each check tests the qualifier first with &&, so a field's value is tested only when the
     * qualifier selects that field; if no field passes, the result is false.
     */
    public boolean matches(SearchTerm term) {
        if (term.matchesFieldQualiferStart("h") && term.matches(this.getHostname())) {
            return true;
        }

        if (term.matchesFieldQualiferStart("d") && term.matches(this.getDisplayName())) {
            return true;
        }

        if (term.matchesFieldQualiferStart("a") && term.matches(this.getArchitecture())) {
            return true;
        }

        for (int i = 1; i <= 4; i++) {
            // "custom" or a shorter start such as "c" matches all four custom fields.
            if ((term.matchesFieldQualiferStart("custom" + i) || isAllCustomsQualifier(term)) && term.matches(this.getCustom(i))) {
                return true;
            }
        }

        return false;
    }

    /**
     * True for any non-empty qualifier that is a prefix of "custom", such as "c", "cust" or
     * "custom". It is false for "custom3", because "custom" does not start with it, and false for
     * null or "".
     */
    private boolean isAllCustomsQualifier(SearchTerm term) {
        String qualifier = term.getFieldQualifier();
        return qualifier != null && qualifier.length() > 0 && "custom".startsWith(qualifier);
    }

    public String getCustom(int i) {
        return customs[i - 1];
    }

    public Long getHostId() {
        return hostId;
    }

    public void setHostId(Long hostId) {
        this.hostId = hostId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The formatter chooses between hostname and display name; this is also the sort key used by
     * UptimeHostInfoComparator.
     */
    public String getNameToDisplay() {
        return UptimeHostNameFormatter.getNameToDisplay(hostname, displayName);
    }
}
