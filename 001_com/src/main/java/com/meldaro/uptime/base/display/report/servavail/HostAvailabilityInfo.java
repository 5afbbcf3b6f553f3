/*
 * Collects availability rows for one named host and writes them as a service-status XML block;
 * hosts sort by name, ignoring case. getXML sorts the rows in place using ServiceAvailability's
 * ordering and writes a placeholder service when there are none. Each row is written as
 * service-hostcheck when its name contains "Application status monitor" or the summary flag is
 * set, and as service otherwise. Each percentage carries a graphic attribute equal to half its
 * value, rounded.
 */
package com.meldaro.uptime.base.display.report.servavail;

import com.meldaro.uptime.base.util.XmlEncoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HostAvailabilityInfo implements Comparable<HostAvailabilityInfo> {
    private String name;
    private List<ServiceAvailability> availabilities;
    /**
     * Defaults to false, so only application status monitor rows get the hostcheck element.
     */
    private boolean summary;

    public HostAvailabilityInfo() {
        super();
        availabilities = new ArrayList<ServiceAvailability>();
    }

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
        StringBuffer out = new StringBuffer();

        out.append("<service-status>\n");
        out.append("<title>" + XmlEncoder.encode(name) + "</title>\n");
        out.append("\n");
        // The sort changes the stored list, so the order persists after getXML returns.
        Collections.sort(availabilities);
        // With no rows only this placeholder is written, because the loop below has nothing to
        // visit.
        if (availabilities.size() == 0) {
            out.append("  <service>\n");
            out.append("    <service-name>No data for this date range</service-name>\n");
            out.append("  </service>\n\n");
        }

        for (ServiceAvailability row : availabilities) {
            
            // Only the application status monitor will be primary hostcheck. isSummary is modified to
            // give the same treatment
            if (isApplicationStatusMonitor(row) || isSummary()) {
                out.append("  <service-hostcheck>\n");
            }
            else {
                out.append("  <service>\n");
            }

            // Only the name is XML-encoded; the percentages are numbers written as is.
            out.append("    <service-name>" + XmlEncoder.encode(row.getName()) + "</service-name>\n");
            out.append("    <ok graphic=\"" + getGraphic(row.getOKPercentage()) + "\">" + row.getOKPercentage()
                    + "</ok>\n");
            out.append("    <warn graphic=\"" + getGraphic(row.getWarnPercentage()) + "\">" + row.getWarnPercentage()
                    + "</warn>\n");
            out.append("    <crit graphic=\"" + getGraphic(row.getCritPercentage()) + "\">" + row.getCritPercentage()
                    + "</crit>\n");
            out.append("    <maint graphic=\"" + getGraphic(row.getMaintPercentage()) + "\">" + row.getMaintPercentage()
                    + "</maint>\n");
            out.append("    <unknown graphic=\"" + getGraphic(row.getUnknownPercentage()) + "\">"
                    + row.getUnknownPercentage() + "</unknown>\n");
            
            if (isApplicationStatusMonitor(row) || isSummary()) {
                out.append("  </service-hostcheck>\n");
            }
            else {
                out.append("  </service>\n");
            }
            
        }

        out.append("</service-status>\n");

        return out.toString();
    }

    private String getGraphic(double percentage) {
        // For example, 75.0 halves to 37.5 and rounds to 38, while 100.0 gives 50.
        long rounded = Math.round((percentage / 2));
        return Long.toString(rounded);
    }

    private boolean isApplicationStatusMonitor(ServiceAvailability row) {
        boolean isPrimary = false;
        // The substring match is case-sensitive, and a null row name throws NullPointerException.
        if (row.getName().contains("Application status monitor")) {
            isPrimary = true;
        }
        return isPrimary;
    }

    /** When set, every row is written as a service-hostcheck entry. */
    public void setSummary(boolean b) {
        summary = b;
    }
    
    public boolean isSummary() {
        return summary;
    }

    @Override
    public int compareTo(HostAvailabilityInfo o) {
        // Case is ignored, so "alpha" sorts before "Beta". A null name throws
        // NullPointerException.
        return getName().compareToIgnoreCase(o.getName());
    }

}
