/*
 * Returns a JSON array with one summary object for each datacenter under the virtual center named
 * by the "id" parameter. Each summary holds the display name, counts of visible clusters and
 * resource pools, and four sections (vApps, ESX servers, VMs and datastores), each built by its
 * own helper class. Only the datastore helper is given the query's database session.
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.vmware.Cluster;
import com.meldaro.uptime.vmware.Datacenter;
import com.meldaro.uptime.vmware.ResourcePool;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VisibleVmwareObjectFilter;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VirtualCenterDataCenterInventoryQuery extends JsonQuery {

    @Override
    public String getName() {
        return "GET_VIRTUAL_CENTER_DATACENTERS_INVENTORY_QUERY";
    }

    @Override
    public JsonResultData getJsonData() throws JSONException {
        VirtualCenter virtualCenter = getVirtualCenter();

        // Covers every Datacenter descendant of the virtual center, not only its direct children.
        Collection<Datacenter> dataCenters = virtualCenter.getDescendantsOfType(Datacenter.class);

        JSONArray result = new JSONArray();
        for (Datacenter datacenter : dataCenters) {
            result.put(buildDataCenterInfo(datacenter));
        }

        return buildResults(result);
    }

    /**
     * Each helper builds its own nested JSON object, so the keys inside "vApps", "esxServers",
     * "vms" and "datastores" are set by those helpers.
     */
    private JSONObject buildDataCenterInfo(Datacenter datacenter) {
        JSONObject oneDataCenterInfo = new JSONObject();
        oneDataCenterInfo.put("name", datacenter.getDisplayName());
        oneDataCenterInfo.put("numClusters", getNumberOf(Cluster.class, datacenter));
        oneDataCenterInfo.put("numResourcePool", getNumberOf(ResourcePool.class, datacenter));
        oneDataCenterInfo.put("vApps", getVappsInfo(datacenter));
        oneDataCenterInfo.put("esxServers", getEsxInfo(datacenter));
        oneDataCenterInfo.put("vms", getVmInfo(datacenter));
        oneDataCenterInfo.put("datastores", getDatastoreInfo(datacenter));
        return oneDataCenterInfo;
    }

    private JSONObject getDatastoreInfo(Datacenter datacenter) {
        // A new helper is created on each call because the helper stores the session in a field
        // during getDatastoreInfo.
        VirtualCenterInventoryDatastoreInfoHelper helper = new VirtualCenterInventoryDatastoreInfoHelper();
        return helper.getDatastoreInfo(datacenter, session);
    }

    private JSONObject getVmInfo(Datacenter datacenter) {
        VirtualCenterInventoryVmInfoHelper helper = new VirtualCenterInventoryVmInfoHelper();
        return helper.getVmInfo(datacenter);
    }

    private JSONObject getEsxInfo(Datacenter datacenter) {
        VirtualCenterInventoryEsxServerHelper helper = new VirtualCenterInventoryEsxServerHelper();
        return helper.getEsxServerInfo(datacenter);
    }

    private JSONObject getVappsInfo(Datacenter datacenter) {
        VirtualCenterInventoryVappHelper helper = new VirtualCenterInventoryVappHelper();
        return helper.getVappsInfo(datacenter);
    }




    /**
     * Counts descendants of the given type that pass VisibleVmwareObjectFilter, so hidden objects
     * are left out. A datacenter with none of that type gives 0.
     */
    private int getNumberOf(Class vmwareChildType, Datacenter datacenter) {
        Collection descendants = datacenter.getDescendants(new VisibleVmwareObjectFilter(vmwareChildType));
        return descendants.size();
    }



    /**
     * Looks up the virtual center by the entity id in the "id" request parameter.
     */
    private VirtualCenter getVirtualCenter() {
        Parameters userInput = getParameters();

        Long virtualCenterEntityId = userInput.getLong("id");

        return VirtualCenterCollection
                .getInstance()
                .getVirtualCenterByEntityId(virtualCenterEntityId);
    }

}
