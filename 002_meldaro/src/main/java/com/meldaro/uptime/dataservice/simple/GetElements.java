/*
 * Base for JSON queries that list the elements defined by one ERDC base, found by the name a
 * subclass returns from getTargetErdcBaseName. getJsonData resolves that name to a base id and
 * loads the entities whose defining_erdc_base_id holds it. It then sorts them by display name,
 * ignoring case, and wraps them as an "elements" array of hostName and entityId objects.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.EntityTable;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdcloader.ErdcBaseByNameLoader;
import com.meldaro.uptime.base.util.UptimeHostNameFormatter;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.dataservice.json.JsonQuery;
import com.meldaro.uptime.dataservice.json.JsonResultData;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class GetElements extends JsonQuery {

    @Override
    public JsonResultData getJsonData() throws JSONException {

        Long baseId = getErdcBaseId();
        List<UptimeHost> hosts = getElementsFromBase(baseId);
        Map<String, Long> sortedHosts = sortHostsByName(hosts);

        JSONObject root = new JSONObject();
        root.put("elements", getJsonArrayFromHosts(sortedHosts));

        return buildResults(root);
    }

    /**
     * The TreeMap keyed with String.CASE_INSENSITIVE_ORDER both sorts and merges: two hosts whose
     * display names differ only in case share one key, and the one put later keeps its id. The key
     * is the name that UptimeHostNameFormatter picks from the hostname and display name.
     */
    private Map<String, Long> sortHostsByName(List<UptimeHost> unsortedHosts) {
        Map<String, Long> sortedHosts = new TreeMap<String, Long>(String.CASE_INSENSITIVE_ORDER);
        for (UptimeHost host : unsortedHosts) {
            String displayName = UptimeHostNameFormatter.getNameToDisplay(host.getHostname(), host.getDisplayName());
            sortedHosts.put(displayName, host.getHostId());
        }
        return sortedHosts;
    }

    /**
     * Iterates the sorted map's entries, so the array order is the case-insensitive name order.
     */
    private JSONArray getJsonArrayFromHosts(Map<String, Long> sortedHosts) {
        JSONArray jsonArray = new JSONArray();
        Set<Map.Entry<String, Long>> entries = sortedHosts.entrySet();
        for (Map.Entry<String, Long> entry : entries) {
            String hostName = entry.getKey();
            Long entityId = entry.getValue();
            jsonArray.put(createNewJsonObject(hostName, entityId));
        }
        return jsonArray;
    }

    private JSONObject createNewJsonObject(String hostName, Long entityId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("hostName", hostName);
        jsonObject.put("entityId", entityId);
        return jsonObject;

    }

    private List<UptimeHost> getElementsFromBase(Long baseId) {
        CascadingLoader<UptimeHost> loader = new CascadingLoader<UptimeHost>(new EntityTable());
        loader.setDependentColumn("defining_erdc_base_id");
        loader.setDependentId(baseId);
        List<UptimeHost> hosts = loader.execute();
        return hosts;
    }

    /**
     * Subclasses name the ERDC base whose elements are listed; getErdcBaseId loads that base by
     * name on each call.
     */
    protected abstract String getTargetErdcBaseName();

    protected Long getErdcBaseId() {
        ErdcBaseByNameLoader erdcBaseLoader = new ErdcBaseByNameLoader();
        erdcBaseLoader.setName(getTargetErdcBaseName());
        ErdcBase erdcBase = erdcBaseLoader.load();
        return erdcBase.getErdcBaseId();
    }
}
