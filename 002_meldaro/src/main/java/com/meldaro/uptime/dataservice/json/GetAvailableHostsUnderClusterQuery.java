/*
 * Answers GET_AVAILABLE_HOSTS_UNDER_CLUSTER with a JSON array of host systems. It looks up the
 * cluster named by the query id in the in-memory VirtualCenterCollection and collects every host
 * system below it. The hosts are sorted by hostname, and each contributes its display name and
 * entity id.
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAvailableHostsUnderClusterQuery extends JsonQuery {

    @Override
    public String getName() {
        return "GET_AVAILABLE_HOSTS_UNDER_CLUSTER";
    }

    @Override
    public JsonResultData getJsonData() throws JSONException {
        List<HostSystem> hostSystems = getHostSystems();
        // The sort key is the hostname, while the JSON carries the display name. Where the two
        // differ, the output order still follows the hostnames.
        Collections.sort(hostSystems, new HostSystemComparater());
        JSONArray hostSystemResults = buildJson(hostSystems);

        return buildResults(hostSystemResults);
    }

    private JSONArray buildJson(Collection<HostSystem> hostSystems) {
        JSONArray hostSystemResults = new JSONArray();

        for (HostSystem hostSystem : hostSystems) {
            JSONObject hostJson = new JSONObject();
            hostJson.put("name", hostSystem.getDisplayName());
            hostJson.put("entity_id", hostSystem.getEntityId());
            hostSystemResults.put(hostJson);
        }
        return hostSystemResults;
    }

    private List<HostSystem> getHostSystems() {
        VmwareObject cluster = VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(getId());
        Collection<HostSystem> hostSystems = cluster.getDescendantsOfType(HostSystem.class);
        // The descendants are copied into a new list, so Collections.sort can reorder them without
        // touching the collection the cluster returned.
        return new LinkedList<>(hostSystems);
    }

    /**
     * Plain lexicographic, case-sensitive comparison of hostnames, so "Beta" sorts before "alpha".
     */
    private class HostSystemComparater implements Comparator<HostSystem> {
        @Override
        public int compare(HostSystem o1, HostSystem o2) {
            String hostName1 = o1.getHostname();
            String hostName2 = o2.getHostname();
            return hostName1.compareTo(hostName2);
        }
    }
}
