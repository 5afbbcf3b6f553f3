/*
 * Builds the JSON answer for an auto-discovery poll. getJsonData loads the discovery results for
 * the "ip_range" request parameter, turns each into one object under "autoDiscoveryResults", and
 * passes the root to buildResults. Each object carries host, address, vendor and OS fields, plus a
 * subtype id and an icon chosen from the detected OS and from whether an agent or WMI was found.
 * When the range has no stored results yet, the array holds one object whose only field is a
 * "ping" progress state.
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.autodiscovery.AutoDiscoveryResult;
import com.meldaro.uptime.autodiscovery.WmiDiscoveryState;
import com.meldaro.uptime.base.command.autodiscovery.AutoDiscoveryResultByIpGroupLoader;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.gui.html.EntityIconLookup;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgentWmiDiscoveryQuery extends JsonQuery {
    public String getName() {
        return "AGENT_WMI_DISCOVERY_QUERY";
    }

    public JsonResultData getJsonData() throws JSONException {
        JSONArray childrenContainer = new JSONArray();
        populateResultObjects(childrenContainer);

        JSONObject root = new JSONObject();
        root.put("autoDiscoveryResults", childrenContainer);

        return buildResults(root);
    }

    private void populateResultObjects(JSONArray childrenContainer) {
        List<AutoDiscoveryResult> systems = loadSystemsFromDatabase();

        // An empty result still yields a one-element array, so the response always carries a
        // progress state.
        if (systems.isEmpty()) {    // if nothing is in the database
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("progressState", "ping");

            childrenContainer.put(jsonObject);
        } else {
            for (AutoDiscoveryResult system : systems) {
                JSONObject jsonObject = new JSONObject();

                jsonObject.put("hostname", system.getHostname());
                jsonObject.put("isAdded", system.isAdded());
                jsonObject.put("isAgent", system.isAgentOsFound());
                // The "isWmi" key is written only when the WMI state is DISCOVERED or NOT_FOUND;
                // for any other state the key is left out rather than set to false.
                setWmiState(jsonObject, system.getWmiDiscovered());
                jsonObject.put("iconUrl", getSystemIcon(system));
                jsonObject.put("vendor", system.getVendor());
                jsonObject.put("systemSubtypeId", getSystemSubType(system));
                jsonObject.put("snmpDescription", system.getSnmpSystemDescription());
                jsonObject.put("ip", system.getIp());
                jsonObject.put("os", system.getOsString());
                jsonObject.put("progressState", system.getCurrentProgress());

                childrenContainer.put(jsonObject);
            }
        }
    }

    private void setWmiState(JSONObject jsonObject, WmiDiscoveryState state) {
        if(isWmiStateSet(state)){
            jsonObject.put("isWmi", isWmiDiscovered(state));
        }
    }

    private boolean isWmiStateSet(WmiDiscoveryState state) {
        // Returns true only for DISCOVERED or NOT_FOUND, the two states that map to a yes or no
        // value for "isWmi".
        return state.equals(WmiDiscoveryState.DISCOVERED) || state.equals(WmiDiscoveryState.NOT_FOUND);
    }

    private boolean isWmiDiscovered(WmiDiscoveryState state) {
        return state.equals(WmiDiscoveryState.DISCOVERED);
    }

    /**
     * Agent detection takes precedence over WMI: a WMI-discovered host with no agent OS gets
     * WmiAgentless whatever its OS. Otherwise NONE and NODE map to NetworkDevice, ESX maps to
     * HostSystem, and every other OS falls through to Agent.
     */
    protected Long getSystemSubType(AutoDiscoveryResult result) {
        if (shouldAddWmiFields(result)) {
            return EntitySubTypes.SubType.WmiAgentless.id;
        }

        switch (result.getOs()) {
        case NONE:
        case NODE:
            return EntitySubTypes.SubType.NetworkDevice.id;

        case ESX:
            return EntitySubTypes.SubType.HostSystem.id;
        }

        return EntitySubTypes.SubType.Agent.id;
    }

    private boolean shouldAddWmiFields(AutoDiscoveryResult result) {
        if (result.isAgentOsFound()) {
            return false;
        }

        WmiDiscoveryState wmiDiscoveredState = result.getWmiDiscovered();
        if (WmiDiscoveryState.DISCOVERED.equals(wmiDiscoveredState)) {
            return true;
        }

        return false;
    }

    private String getSystemIcon(AutoDiscoveryResult result) {
        EntityIconLookup iconLookup = new EntityIconLookup();
        return iconLookup.getIconByOs(result.getOs());
    }

    private List<AutoDiscoveryResult> loadSystemsFromDatabase() {
        String ipGroup = getStringParameter("ip_range");

        AutoDiscoveryResultByIpGroupLoader loader = new AutoDiscoveryResultByIpGroupLoader();
        loader.setIpGroup(ipGroup);

        // The session is closed in the finally block, so it is released even when the loader
        // throws.
        Session session = SessionManager.getSession();
        try {

            return loader.execute(session);
        } finally {
            session.close();
        }
    }
}
