/*
 * Groups inventory entries by operating system type and version and writes them as nested osType
 * and osVersion XML elements. When visibility is Show, it also writes one info element per entry.
 * The multimap keeps keys ordered by type, then version, and each key's entries ordered by
 * InventoryInfoComparator. The osTypes multiset counts entries per type for the osType count
 * attribute. addEntry fills both collections, and write reads them.
 */
package com.meldaro.uptime.base.display.report.inventory;

import com.google.common.collect.HashMultiset;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multiset;
import com.google.common.collect.TreeMultimap;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.util.XmlWriter;
import com.meldaro.uptime.base.util.os.OsInfo;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Comparator;
import java.util.Map;
import java.util.Set;

public class OsSummaryTable implements InventoryReportTable {
    private final IndividualElementsVisibility individualElementsVisibility;
    /**
     * The comparator makes two OsInfo objects with the same type and version share one key. Values
     * sit in a sorted set per key, so an entry that InventoryInfoComparator ranks equal to one
     * already under that key is not stored twice.
     */
    private final Multimap<OsInfo, InventoryInfo> inventoryInfoTable = TreeMultimap.create(new OsComparator(), new InventoryInfoComparator());
    private final Multiset<String> osTypes = HashMultiset.create();
    private final GroupMap groupMap;

    public OsSummaryTable(IndividualElementsVisibility individualElementsVisibility, GroupMap groupMap) {
        this.individualElementsVisibility = individualElementsVisibility;
        this.groupMap = groupMap;
    }

    public void addEntry(InventoryInfo entry) {
        inventoryInfoTable.put(entry.getOs(), entry);
        osTypes.add(entry.getOs().getOsType());
    }

    public void write(XmlWriter xml) {
        SimpleDateFormat dateFormat = ReportInventory.createReportDateFormat();
        String currOsType = null;
        // Keys are sorted by type first, so all versions of one type are adjacent and one osType
        // element can span several keys. For keys (A,1), (A,2), (B,1), the output is osType A with
        // two osVersion children, then osType B with one.
        for (Map.Entry<OsInfo, Collection<InventoryInfo>> entry : inventoryInfoTable.asMap().entrySet()) {
            OsInfo osInfo = entry.getKey();
            Collection<InventoryInfo> infos = entry.getValue();
            if (!osInfo.getOsType().equals(currOsType)) {
                // The previous osType element is closed before the next one opens; on the first
                // key nothing is open yet.
                if (currOsType != null) xml.close();
                currOsType = osInfo.getOsType();
                xml.open("osType");
                xml.attribute("name", currOsType);
                // The type count covers every entry added with this type across all its versions,
                // unlike the per-version count below.
                xml.attribute("count", Integer.toString(osTypes.count(currOsType)));
            }

            xml.open("osVersion");
            xml.attribute("name", osInfo.getOsVersion());
            xml.attribute("count", Integer.toString(infos.size()));
            if (individualElementsVisibility == IndividualElementsVisibility.Show) {
                // Duplicate display names are found within this one version bucket, so
                // disambiguation applies only among entries of the same OS version.
                Set<String> duplicateDisplayNames = InventoryInfo.findDuplicateDisplayNames(infos);
                for (InventoryInfo info : infos) {
                   xml.open("info");
                   xml.simpleTag("name", InventoryInfo.getDeDuplicatedDisplayName(info, duplicateDisplayNames));
                   xml.simpleTag("arch", info.getOs().getArchName());
                   xml.simpleTag("agentVersion", getAgentVersion(info));
                   xml.simpleTag("addedDate", dateFormat.format(info.getAddedDate()));
                   xml.simpleTag("group", groupMap.getFullPathNameWithShortedMyInfrastructure(info.getGroupId()));
                   xml.close();
               }
            }
            xml.close();
        }

        // This closes the last osType left open by the loop; an empty table opened none.
        if (currOsType != null) {
            xml.close();
        }
    }

    private String getAgentVersion(InventoryInfo info) {
        // WMI agentless entries show a fixed label instead of an agent version.
        if (info.getSubType() == EntitySubTypes.SubType.WmiAgentless)
            return "WMI Agentless";
        return info.getAgentVersion();
    }

    private static class OsComparator implements Comparator<OsInfo> {
        public int compare(OsInfo o1, OsInfo o2) {
            int osTypeComparison = o1.getOsType().compareTo(o2.getOsType());
            if (osTypeComparison != 0) return osTypeComparison;
            return o1.getOsVersion().compareTo(o2.getOsVersion());
        }
    }

    public int getTotalElements() {
        // A multiset's size counts each added occurrence, so this is the number of entries added,
        // not the number of distinct types.
        return osTypes.size();
    }
}
