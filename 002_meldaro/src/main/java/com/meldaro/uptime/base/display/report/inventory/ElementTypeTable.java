/*
 * Base for inventory tables that each collect InventoryInfo entries of one element kind and write
 * them as a table XML element. Subclasses decide membership through accepts, give the table name,
 * and say whether it has an OS column. addEntry fills a sorted set. write emits the entry count
 * and consumed licence seats, and one info element per entry when individual elements are set to
 * Show.
 */
package com.meldaro.uptime.base.display.report.inventory;

import com.google.common.collect.Sets;
import com.meldaro.uptime.base.util.XmlWriter;
import com.meldaro.uptime.license.LicenseConsumedCounter;
import com.meldaro.uptime.license.LicenseCount;

import java.text.SimpleDateFormat;
import java.util.Set;

import org.apache.commons.lang.BooleanUtils;

public abstract class ElementTypeTable implements InventoryReportTable {

    protected final GroupMap groupMap;
    /**
     * Each table owns its own formatter; SimpleDateFormat keeps mutable state, so one table should
     * not be written from several threads at once.
     */
    protected final SimpleDateFormat dateFormat = ReportInventory.createReportDateFormat();
    /**
     * Sorted by InventoryInfoComparator; entries the comparator ranks equal are kept only once, so
     * counts reflect distinct entries under that ordering.
     */
    protected final Set<InventoryInfo> infos = Sets.newTreeSet(new InventoryInfoComparator());
    private final IndividualElementsVisibility individualElementsVisibility;

    protected abstract boolean accepts(InventoryInfo info);

    protected abstract boolean hasOperatingSystem();

    protected abstract String getTableName();

    public ElementTypeTable(IndividualElementsVisibility individualElementsVisibility, GroupMap groupMap) {
        this.individualElementsVisibility = individualElementsVisibility;
        this.groupMap = groupMap;
    }

    @Override
    public void write(XmlWriter xml) {
        xml.open("table");
        xml.attribute("name", getTableName());
        // The count and licence-seat attributes are written even when rows are hidden, so totals
        // appear in every mode.
        xml.attribute("count", Integer.toString(infos.size()));
        xml.attribute("hasOperatingSystem", BooleanUtils.toStringTrueFalse(hasOperatingSystem()));
        xml.attribute("licenseSeatsConsumed", Integer.toString(getLicensedSize()));
        if (individualElementsVisibility == IndividualElementsVisibility.Show) {
            // Duplicate names are found across the whole table before any row is written, so each
            // row's name can be made unique within the table.
            Set<String> duplicateDisplayNames = InventoryInfo.findDuplicateDisplayNames(infos);
            for (InventoryInfo info : infos) {
                xml.open("info");
                writeColumns(xml, info, duplicateDisplayNames);
                xml.close();
            }
        }
        xml.close();
    }

    protected void writeColumns(XmlWriter xml, InventoryInfo info, Set<String> duplicateDisplayNames) {
        xml.simpleTag("name", InventoryInfo.getDeDuplicatedDisplayName(info, duplicateDisplayNames));
        xml.simpleTag("addedDate", dateFormat.format(info.getAddedDate()));
        xml.simpleTag("monitored", info.isMonitored());
        xml.simpleTag("group", groupMap.getFullPathNameWithShortedMyInfrastructure(info.getGroupId()));
    }

    @Override
    public void addEntry(InventoryInfo entry) {
        infos.add(entry);
    }

    @Override
    public int getTotalElements() {
        return infos.size();
    }

    /**
     * Uses a new counter on each call and counts the seats consumed by this table's entries only.
     */
    public int getLicensedSize() {
        LicenseConsumedCounter checker = new LicenseConsumedCounter();
        LicenseCount consumedLicenseCount = checker.getConsumedLicenseCount(infos);
        return consumedLicenseCount.countElements();
    }
}
