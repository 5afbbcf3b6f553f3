/*
 * Builds the HTML breadcrumb for the enterprise, data center and replication group levels: a fixed
 * root link, then a data-center element, then a replication-group dropdown when a group is set.
 * Callers set the current data center and/or replication group id, then call getBreadCrumbHtml.
 * With a group id set, the group is loaded to find its data center, which becomes a plain link,
 * and a dropdown lists every group in that data center. With only a data center id set, a dropdown
 * lists all data centers. Each lookup creates a fresh loader and runs it on the spot, and names
 * are HTML-escaped before insertion.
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
     * Both ids start null. With neither set, the data-center part is "" and the breadcrumb ends
     * with the root link followed by " -> ".
     */
    private Long currentDataCenterId;
    private Long currentReplicationGroupId;

    /**
     * Each call reloads everything through the loaders. Nothing is cached between calls, so
     * changing a setter value and calling again gives fresh HTML.
     */
    public String getBreadCrumbHtml() {
        String dataCentersHtml = getDataCenterHtml();
        String replicationGroupHtml = getReplicationGroupHtml();
        String breadCrumb = "<div class='Info'>Current Location: " +
                "<a href='/main.php?section=GlobalScanEntityGroup&subsection=list&id=1&name=My+Enterprise'>My Enterprise</a>" +
                " -> " + dataCentersHtml;

        // Null here means no replication group id was set. The breadcrumb then stops at the
        // data-center level.
        if (replicationGroupHtml != null) {
            breadCrumb += " -> " + replicationGroupHtml;
        }
        breadCrumb += "</div>";
        return breadCrumb;
    }

    /**
     * Returns null when no group id is set, and the caller relies on this. It loads the group's
     * own data center, separately from getDataCenterHtml, so that the dropdown lists only the
     * sibling groups in that data center.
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

    /**
     * When both ids are set, the replication group wins. The data-center dropdown built first is
     * replaced by a link to the group's containing data center, whatever currentDataCenterId held.
     */
    private String getDataCenterHtml() {
        String dataCentersHtml = "";

        if (currentDataCenterId != null) {
            dataCentersHtml = getDropDownHtml(getAllDataCentersPairs(), currentDataCenterId, "dataCenter", "dataCenterId");
        }

        if (currentReplicationGroupId != null) {
            DataCenter dataCenter = getContainingDataCenter(currentReplicationGroupId);
            Long dataCenterId = dataCenter.getId();
            dataCentersHtml =  "<a href='/main.php?section=GlobalScanEntityGroup&subsection=list&dataCenterId=" + dataCenterId + "'>" +
                    escapeHtml(dataCenter.getName()) +
                    "</a>";
        }
        return dataCentersHtml;
    }

    /**
     * Loader order becomes option order because LinkedHashMap keeps insertion order. A repeated id
     * keeps its first position but takes the last name seen.
     */
    private Map<Long, String> getAllDataCentersPairs() {
        DataCenterSlimListLoader loader = new DataCenterSlimListLoader();
        List<DataCenter> dataCenters = loader.execute();
        LinkedHashMap<Long, String> linkedSet = new LinkedHashMap<Long, String>();
        for (DataCenter dataCenter : dataCenters) {
            linkedSet.put(dataCenter.getId(), dataCenter.getName());
        }
        return linkedSet;
    }

    /**
     * Takes two separate loads. The group record supplies the data center id, which is then used
     * to load that data center.
     */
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
     * Lists the groups of one data center in loader order and marks currentReplicationGroupId as
     * the selected option.
     */
    private String getReplicationGroupHtml(Long dataCenterId, Long currentReplicationGroupId) {
        ReplicationGroupByDataCenterListLoader loader = new ReplicationGroupByDataCenterListLoader();
        loader.setDataCenterId(dataCenterId);
        List<ReplicationGroup> groups = loader.execute();
        LinkedHashMap<Long, String> linkedSet = new LinkedHashMap<Long, String>();
        for (ReplicationGroup replicationGroup : groups) {
            linkedSet.put(replicationGroup.getId(), replicationGroup.getName());
        }
        return getDropDownHtml(linkedSet, currentReplicationGroupId, "replicationGroup",
                "replicationGroupId");
    }

    /**
     * Builds a select whose onChange navigates to the list page with idName set to the chosen
     * option's value. For example, with idName "dataCenterId" and option value 7 selected, it goes
     * to /main.php?section=GlobalScanEntityGroup&subsection=list&dataCenterId=7. htmlGroupingName
     * serves as both id and name, and the script finds the element again by that id.
     */
    private String getDropDownHtml(Map<Long, String> linkedSet, Long currentId, String htmlGroupingName, String idName) {
        String options = getOptionsHtml(linkedSet, currentId);
        return "<select id='" + htmlGroupingName + "' " +
                "name='" + htmlGroupingName + "' " +
                "class='SelectList Width200'" +
                "onChange=\"location.href =" +
                "'/main.php?section=GlobalScanEntityGroup&subsection=list&" + idName + "=' +" +
                "document.getElementById('" + htmlGroupingName + "')." +
                "options[document.getElementById('" + htmlGroupingName + "')." +
                "selectedIndex].value\">" +
                options +
                "</select>";
    }

    /**
     * An option is marked selected only when its id equals currentId, so a null currentId marks
     * none. Ids are numbers and go in unescaped, while names pass through escapeHtml.
     */
    private String getOptionsHtml(Map<Long, String> linkedSet, Long currentId) {
        StringBuilder options = new StringBuilder();
        for (Map.Entry<Long, String> entry : linkedSet.entrySet()) {
            String selected = "";
            Long id = entry.getKey();
            if (id.equals(currentId)) {
                selected = "selected";
            }
            options.append("<option value='");
            options.append(id);
            options.append("'");
            options.append(selected);
            options.append(">");
            options.append(escapeHtml(entry.getValue()));
            options.append("</option>");
        }
        return options.toString();
    }

    /**
     * Escapes the five characters that matter in both text and single- or double-quoted
     * attributes, e.g. "A&B" becomes "A&amp;B". Null input gives null.
     */
    private static String escapeHtml(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder escaped = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': escaped.append("&amp;"); break;
                case '<': escaped.append("&lt;"); break;
                case '>': escaped.append("&gt;"); break;
                case '"': escaped.append("&quot;"); break;
                case '\'': escaped.append("&#39;"); break;
                default: escaped.append(c);
            }
        }
        return escaped.toString();
    }

    public void setCurrentDataCenterId(Long currentDataCenterId) {
        this.currentDataCenterId = currentDataCenterId;
    }

    /**
     * Either setter may be left uncalled. A null id leaves that level out of the breadcrumb, as
     * getDataCenterHtml and getReplicationGroupHtml show.
     */
    public void setCurrentReplicationGroupId(Long currentReplicationGroupId) {
        this.currentReplicationGroupId = currentReplicationGroupId;
    }
}
