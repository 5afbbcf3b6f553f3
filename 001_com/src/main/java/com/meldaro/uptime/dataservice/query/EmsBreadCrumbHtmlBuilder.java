/*
 * Builds the "Current Location" breadcrumb HTML, which starts with a fixed My Enterprise link.
 * With only a data center id set, the next step is a drop-down of all data centers with that one
 * selected. With a replication group id set, the data center step becomes a plain link to the
 * group's containing data center, followed by a drop-down of that data center's replication
 * groups. Changing a drop-down navigates to the group list page with the chosen id, and display
 * names are HTML-escaped on the way out.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.ems.datacenter.DataCenter;
import com.meldaro.uptime.base.ems.datacenter.DataCenterSlimListLoader;
import com.meldaro.uptime.base.ems.datacenter.DataCenterSlimLoader;
import com.meldaro.uptime.base.ems.datacenter.replicationgroup.ReplicationGroup;
import com.meldaro.uptime.base.ems.datacenter.replicationgroup.ReplicationGroupByDataCenterListLoader;
import com.meldaro.uptime.base.ems.datacenter.replicationgroup.ReplicationGroupLoader;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EmsBreadCrumbHtmlBuilder {
    /**
     * Both ids are optional and must be set before getBreadCrumbHtml. With neither set, the
     * breadcrumb ends right after My Enterprise and a trailing arrow.
     */
    private Long currentDataCenterId;
    private Long currentReplicationGroupId;

    public String getBreadCrumbHtml() {
        String dataCentersHtml = getDataCenterHtml();
        String replicationGroupHtml = getReplicationGroupHtml();

        String breadCrumb = "<div class='Info'>Current Location: " +
                "<a href='/main.php?section=GlobalScanEntityGroup&subsection=list&id=1&name=My+Enterprise'>My Enterprise</a> -> " +
                dataCentersHtml;
        // Null means no replication group was set, so no second arrow is added.
        if (replicationGroupHtml != null) {
            breadCrumb = breadCrumb + " -> " + replicationGroupHtml;
        }
        breadCrumb = breadCrumb + "</div>";
        return breadCrumb;
    }

    /**
     * Resolves the group's data center so that the drop-down lists only groups belonging to that
     * data center.
     */
    private String getReplicationGroupHtml() {
        String replicationGroupHtml = null;
        if (currentReplicationGroupId != null) {
            DataCenter dataCenter = getContainingDataCenter(currentReplicationGroupId);
            Long dataCenterId = dataCenter.getId();
            replicationGroupHtml = getReplicationGroupHtml(dataCenterId, currentReplicationGroupId);
        }
        return replicationGroupHtml;
    }

    private String getDataCenterHtml() {
        String dataCentersHtml = "";
        if (currentDataCenterId != null) {
            dataCentersHtml = getDropDownHtml(getAllDataCentersPairs(), currentDataCenterId, "dataCenter", "dataCenterId");
        }
        // Checked after the data center drop-down, so a replication group wins: the drop-down is
        // discarded and replaced by a link to the group's own data center, even when a different
        // currentDataCenterId was set.
        if (currentReplicationGroupId != null) {
            DataCenter dataCenter = getContainingDataCenter(currentReplicationGroupId);
            Long dataCenterId = dataCenter.getId();
            dataCentersHtml = "<a href='/main.php?section=GlobalScanEntityGroup&subsection=list&dataCenterId=" + dataCenterId + "'>" + escapeHtml(dataCenter.getName()) + "</a>";
        }
        return dataCentersHtml;
    }

    /**
     * LinkedHashMap keeps the loader's order for the options; a repeated id keeps its first
     * position but takes the last name.
     */
    private LinkedHashMap<Long, String> getAllDataCentersPairs() {
        DataCenterSlimListLoader loader = new DataCenterSlimListLoader();
        List<DataCenter> dataCenters = loader.execute();
        LinkedHashMap<Long, String> linkedSet = new LinkedHashMap<>();

        for (DataCenter dataCenter : dataCenters) {
            linkedSet.put(dataCenter.getId(), dataCenter.getName());
        }
        return linkedSet;
    }

    private DataCenter getContainingDataCenter(Long currentReplicationGroupId) {
        ReplicationGroup replicationGroup = getReplicationGroup(currentReplicationGroupId);
        return getDataCenter(replicationGroup.getDataCenterId());
    }

    private DataCenter getDataCenter(Long dataCenterId) {
        DataCenterSlimLoader loader = new DataCenterSlimLoader();
        loader.setId(dataCenterId);
        return loader.execute();
    }

    private ReplicationGroup getReplicationGroup(Long replicationGroupId) {
        ReplicationGroupLoader loader = new ReplicationGroupLoader();
        loader.setId(replicationGroupId);
        return loader.execute();
    }

    /**
     * Builds the same kind of drop-down as for data centers, carrying the choice in the
     * replicationGroupId query parameter.
     */
    private String getReplicationGroupHtml(Long dataCenterId, Long currentReplicationGroupId) {
        ReplicationGroupByDataCenterListLoader loader = new ReplicationGroupByDataCenterListLoader();
        loader.setDataCenterId(dataCenterId);
        List<ReplicationGroup> groups = loader.execute();
        LinkedHashMap<Long, String> linkedSet = new LinkedHashMap<>();
        for (ReplicationGroup replicationGroup : groups) {
            linkedSet.put(replicationGroup.getId(), replicationGroup.getName());
        }
        return getDropDownHtml(linkedSet, currentReplicationGroupId, "replicationGroup", "replicationGroupId");
    }

    /**
     * htmlGroupingName is both the select's id and its name, and the onChange script looks it up
     * again by that id. idName is the query parameter that carries the chosen value, e.g.
     * dataCenterId=7 when option 7 is picked.
     */
    private String getDropDownHtml(LinkedHashMap<Long, String> linkedSet, Long currentId, String htmlGroupingName,
                                   String idName) {
        String options = getOptionsHtml(linkedSet, currentId);
        return new StringBuilder()
                .append("<select id='").append(htmlGroupingName).append("' name='").append(htmlGroupingName).append("'")
                .append(" class='SelectList Width200'")
                .append("onChange=\"location.href =")
                .append("'/main.php?section=GlobalScanEntityGroup&subsection=list&").append(idName).append("=' +")
                .append("document.getElementById('").append(htmlGroupingName).append("').options[document.getElementById('").append(htmlGroupingName).append("').selectedIndex].value\">")
                .append(options)
                .append("</select>")
                .toString();
    }

    private String getOptionsHtml(LinkedHashMap<Long, String> linkedSet, Long currentId) {
        String options = "";
        for (Map.Entry<Long, String> entry : linkedSet.entrySet()) {
            String selected = "";
            Long id = entry.getKey();
            // Long.equals compares values, so the current option is found even when the ids are
            // distinct objects; a null currentId selects nothing.
            if (id.equals(currentId)) {
                selected = "selected";
            }
            // Ids are numbers and go out unescaped; only the display names pass through
            // escapeHtml.
            options = options + "<option value='" + id + "'" + selected + ">" + escapeHtml(entry.getValue()) + "</option>";
        }
        return options;
    }

    /**
     * Replaces the five characters that are special in HTML text and attributes, e.g. "A&B's"
     * becomes "A&amp;B&#39;s"; null is returned as null.
     */
    private static String escapeHtml(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public void setCurrentDataCenterId(Long currentDataCenterId) {
        this.currentDataCenterId = currentDataCenterId;
    }

    public void setCurrentReplicationGroupId(Long currentReplicationGroupId) {
        this.currentReplicationGroupId = currentReplicationGroupId;
    }
}
