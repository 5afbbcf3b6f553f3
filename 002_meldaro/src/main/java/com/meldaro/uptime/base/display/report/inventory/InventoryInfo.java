/*
 * Immutable record of one inventoried entity, extending the census data with id, names, OS, agent
 * version, creation date, group, VM UUID and base class. The combined display-and-host label is
 * computed once, in the constructor. findDuplicateDisplayNames and getDeDuplicatedDisplayName are
 * used together. First collect the display names that occur more than once across a collection.
 * Then, for each entry, choose the plain name or the combined label.
 */
package com.meldaro.uptime.base.display.report.inventory;

import com.google.common.collect.HashMultiset;
import com.google.common.collect.Multiset;
import com.google.common.collect.Sets;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.util.os.OsInfo;
import com.meldaro.uptime.license.HostCensusInfo;

import java.util.Collection;
import java.util.Date;
import java.util.Set;

public class InventoryInfo extends HostCensusInfo {

    private final long entityId;
    private final String displayName;
    private final String hostNameForDisplay;
    private final OsInfo os;
    private final String agentVersion;
    private final Date addedDate;
    private final long groupId;
    private final String vmUuid;
    private final String erdcBaseClassToRun;

    public InventoryInfo(long entityId, String hostname, String displayName, EntityTypes.SystemType systemType, EntitySubTypes.SubType subType, OsInfo os, String agentVersion, Date addedDate, long group, boolean monitored, String vmUuid, String erdcBaseClassToRun) {
        super(hostname, systemType, subType, monitored);
        this.entityId = entityId;
        this.displayName = displayName;
        this.os = os;
        this.agentVersion = agentVersion;
        this.addedDate = addedDate;
        this.groupId = group;
        this.vmUuid = vmUuid;
        // Derived from the two raw names after they are stored, so the getter never recomputes it.
        this.hostNameForDisplay = createDisplayAndHostname(hostname, displayName);
        this.erdcBaseClassToRun = erdcBaseClassToRun;
    }

    public long getEntityId() {
        return entityId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public OsInfo getOs() {
        return os;
    }

    public String getAgentVersion() {
        return agentVersion;
    }

    public Date getAddedDate() {
        return addedDate;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getVmUuid() {
        return vmUuid;
    }

    public String getDisplayAndHostname() {
        return hostNameForDisplay;
    }

    /**
     * A missing name falls back to the other, and two nulls give "". Equal names give the hostname
     * once. Host "zhost1" with display "zzzz" gives "zzzz (zhost1)".
     */
    private static String createDisplayAndHostname(String hostName, String displayName) {
        if (hostName == null && displayName == null) {
            return "";
        } else if (hostName == null) {
            return displayName;
        } else if (displayName == null) {
            return hostName;
        } else if (hostName.equals(displayName)) {
            return hostName;
        } else {
            return displayName + " (" + hostName + ")";
        }
    }

    public static Set<String> findDuplicateDisplayNames(Collection<InventoryInfo> infos) {
        // Counts how often each display name occurs. A HashMultiset accepts null, so entries with
        // no display name are counted together.
        Multiset<String> counts = HashMultiset.create(infos.size());
        for (InventoryInfo info : infos) {
            counts.add(info.getDisplayName());
        }
        Set<String> unique = counts.elementSet();
        // Removes from a copy while iterating the multiset's own element set, so the counts being
        // read are never changed.
        Set<String> dups = Sets.newHashSet(unique);
        for (String name : unique) {
            // Example: names aaa, zzzz, zzzz give counts 1 and 2, and only "zzzz" stays in the
            // result.
            if (counts.count(name) <= 1) {
                dups.remove(name);
            }
        }
        return dups;
    }

    public static String getDeDuplicatedDisplayName(InventoryInfo info, Set<String> duplicateDisplayNames) {
        // A shared name takes the combined label, so two "zzzz" entries become "zzzz (zhost1)" and
        // "zzzz (zhost2)". A unique name stays plain.
        if (duplicateDisplayNames.contains(info.getDisplayName())) {
            return info.getDisplayAndHostname();
        } else {
            return info.getDisplayName();
        }
    }

    public String getErdcBaseClassToRun() {
        return erdcBaseClassToRun;
    }

}
