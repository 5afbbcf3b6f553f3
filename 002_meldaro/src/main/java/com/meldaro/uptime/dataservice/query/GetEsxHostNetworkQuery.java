/*
 * Lists an ESX host's physical and virtual network adapters as JSON. getJsonData resolves the host
 * from the entity id and loads its HostSystemNetwork by the host's VMware object id using the
 * query's session. It then turns the interfaces and the virtual networks into two arrays, stored
 * under "physicalAdapters" and "virtualAdapters" and wrapped by buildResults.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.json.JsonQuery;
import com.meldaro.uptime.dataservice.json.JsonResultData;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.configuration.VmwareEsxNetworkConfigurationLoader;
import com.meldaro.uptime.vmware.configuration.hostsystem.HostSystemNetwork;
import com.meldaro.uptime.vmware.configuration.hostsystem.PhysicalInterface;
import com.meldaro.uptime.vmware.configuration.hostsystem.VirtualNetwork;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetEsxHostNetworkQuery extends JsonQuery {

    @Override
    public JsonResultData getJsonData() throws JSONException {
        VmwareObject hostSystem = getVmwareObject();
        HostSystemNetwork networkConfiguration = getConfiguration(hostSystem.getVmwareObjectId(), session);

        JSONObject result = new JSONObject();
        result.put("physicalAdapters", getPhysicalAdapters(networkConfiguration.getInterfaces()));
        result.put("virtualAdapters", getVirtualAdapters(networkConfiguration.getVirtualNetworks()));

        return buildResults(result);
    }

    /**
     * Each virtual network becomes an object holding only its name, and an empty collection yields
     * an empty array. A null name leaves the key out of that object under org.json's put.
     */
    private JSONArray getVirtualAdapters(Collection<VirtualNetwork> virtualNetworks) {
        JSONArray virtualAdapters = new JSONArray();
        for (VirtualNetwork virtualNetwork : virtualNetworks) {
            JSONObject virtualInterfaceInJson = new JSONObject();
            virtualInterfaceInJson.put("name", virtualNetwork.getName());
            virtualAdapters.put(virtualInterfaceInJson);
        }

        return virtualAdapters;
    }

    /**
     * Keeps the order of the interfaces as the collection iterates them, with one object per
     * interface.
     */
    private JSONArray getPhysicalAdapters(Collection<PhysicalInterface> physicalInterfaces) {
        JSONArray physicalAdapters = new JSONArray();
        for (PhysicalInterface physicalInterface : physicalInterfaces) {
            physicalAdapters.put(makeOneInterface(physicalInterface));
        }

        return physicalAdapters;
    }

    /**
     * Speed, switch and mode pass through formattedValue, so a missing value appears as an empty
     * string instead of a missing key. Device and macAddress go in directly, so a null there
     * leaves the key out.
     */
    private JSONObject makeOneInterface(PhysicalInterface physicalInterface) {
        JSONObject row = new JSONObject();
        row.put("device", physicalInterface.getDevice());
        row.put("speed", formattedValue(physicalInterface.getSpeed()));
        row.put("switch", formattedValue(physicalInterface.getvSwitch()));
        row.put("speedMode", formattedValue(physicalInterface.getMode()));
        row.put("macAddress", physicalInterface.getMacAddress());

        return row;
    }

    /**
     * null becomes "" and anything else becomes its toString, so a speed of 1000 becomes "1000".
     */
    private String formattedValue(Object value) {
        if (value == null) {
            return "";
        }

        return value.toString();
    }

    private VmwareObject getVmwareObject() {
        return VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(getId());
    }

    /**
     * The loader is keyed by the host's VMware object id, not by the entity id used to find the
     * host.
     */
    private HostSystemNetwork getConfiguration(Long id, Session session) {
        VmwareEsxNetworkConfigurationLoader loader = new VmwareEsxNetworkConfigurationLoader();
        loader.setHostId(id);

        return loader.load(session);
    }

    @Override
    public String getName() {
        return "ESX_HOST_NETWORK_QUERY";
    }

}
