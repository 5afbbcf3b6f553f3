/*
 * Holds one host's name and its service availabilities, and renders them as a service-status XML
 * block. getXML sorts the list in place by the ordering of ServiceAvailability, writes a
 * placeholder service when the list is empty, then writes one element per row with five
 * percentages, each paired with a graphic value. A row is wrapped in service-hostcheck instead of
 * service when its name contains "Application status monitor", or when the summary flag is set.
 * Instances compare by name, ignoring case.
 */
package com.meldaro.uptime.base.display.report.servavail;

import com.meldaro.uptime.base.util.XmlEncoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HostAvailabilityInfo implements Comparable<HostAvailabilityInfo> {

    private String name;
    /**
     * Filled by addServiceAvailability and reordered by every getXML call.
     */
    private final List<ServiceAvailability> availabilities = new ArrayList<ServiceAvailability>();
    private boolean summary;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void addServiceAvailability(ServiceAvailability availabilty) {
        availabilities.add(availabilty);
    }

    public String getXML() {
        StringBuilder out = new StringBuilder();

        out.append("<service-status>\n");
        out.append("<title>" + XmlEncoder.encode(name) + "</title>\n");
        out.append("\n");

        // Sorting in place means the stored order after getXML differs from insertion order.
        Collections.sort(availabilities);

        // The placeholder row has a name but no percentage elements.
        if (availabilities.isEmpty()) {
            out.append("  <service>\n");
            out.append("    <service-name>No data for this date range</service-name>\n");

            out.append("  </service>\n\n");
        }

        for (ServiceAvailability row : availabilities) {
            // This test must match the one used for the closing tag, or the element would be
            // closed with the wrong tag name.
            if (isApplicationStatusMonitor(row) || isSummary()) {
                out.append("  <service-hostcheck>\n");
            } else {
                out.append("  <service>\n");
            }
            out.append("    <service-name>" + XmlEncoder.encode(row.getName()) + "</service-name>\n");

            out.append("    <ok graphic=\"" + getGraphic(row.getOKPercentage()) + "\">" + row.getOKPercentage() + "</ok>\n");
            out.append("    <warn graphic=\"" + getGraphic(row.getWarnPercentage()) + "\">" + row.getWarnPercentage() + "</warn>\n");
            out.append("    <crit graphic=\"" + getGraphic(row.getCritPercentage()) + "\">" + row.getCritPercentage() + "</crit>\n");
            out.append("    <maint graphic=\"" + getGraphic(row.getMaintPercentage()) + "\">" + row.getMaintPercentage() + "</maint>\n");
            out.append("    <unknown graphic=\"" + getGraphic(row.getUnknownPercentage()) + "\">" + row.getUnknownPercentage() + "</unknown>\n");

            if (isApplicationStatusMonitor(row) || isSummary()) {
                out.append("  </service-hostcheck>\n");
            } else {
                out.append("  </service>\n");
            }

        }

        out.append("</service-status>\n");

        return out.toString();
    }

    /**
     * Halves and rounds, for example 75.0 gives 38 and 100.0 gives 50.
     */
    private String getGraphic(double percentage) {
        long rounded = Math.round(percentage / 2);

        return Long.toString(rounded);
    }

    /**
     * The match is a case-sensitive substring test on the service name.
     */
    private boolean isApplicationStatusMonitor(ServiceAvailability row) {
        boolean isPrimary = false;
        if (row.getName().contains("Application status monitor")) {
            isPrimary = true;
        }
        return isPrimary;
    }

    public void setSummary(boolean summary) {
        this.summary = summary;
    }

    public boolean isSummary() {
        return summary;
    }

    /**
     * "alpha" and "Alpha" compare as equal, so their relative order after sorting depends on the
     * sort used.
     */
    @Override
    public int compareTo(HostAvailabilityInfo o) {
        return getName().compareToIgnoreCase(o.getName());
    }
}
