/*
 * Builds the JSON for a data center menu bar. Every data center's details are loaded through the
 * inherited session and ordered by DataCenterDetailsComparator. Each one becomes an object with
 * its CSS class, short name, URL and link target, and the objects are collected under
 * "datacenterlist".
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.base.ems.datacenter.CssClassForDataCenterFinder;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetailsComparator;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetailsMetaData;
import com.meldaro.uptime.database.InstanceListLoader;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataCenterMenuBar extends JsonQuery {

    @Override
    public String getName() {
        return "DATA_CENTER_MENUBAR";
    }

    /**
     * Runs one CssClassForDataCenterFinder lookup per data center, so the menu costs one extra
     * load per entry.
     */
    private String getCssClassForDataCenter(Long dataCenterId) {
        CssClassForDataCenterFinder finder = new CssClassForDataCenterFinder();
        finder.setDataCenterId(dataCenterId);
        return finder.load(session);
    }

    @Override
    public JsonResultData getJsonData() throws JSONException {
        List<DataCenterDetails> dataCentersDetails = getDataCenterDetailsList();
        Set<DataCenterDetails> sortedDataCenterDetails = getSortedDataCenterDetails(dataCentersDetails);
        JSONArray array = new JSONArray();
        for (DataCenterDetails dataCenterDetails : sortedDataCenterDetails) {
            JSONObject json = new JSONObject();

            json.put("cssclass", getCssClassForDataCenter(dataCenterDetails.getEntityId()));
            json.put("name", dataCenterDetails.getShortName());
            json.put("url", dataCenterDetails.getUrl());
            json.put("linktarget", dataCenterDetails.getLinkTarget());
            // isUp is written as true for every entry; nothing here reads the data center's state.
            json.put("isUp", true);

            array.put(json);
        }
        JSONObject root = new JSONObject();
        root.put("datacenterlist", array);

        return buildResults(root);
    }

    private Set<DataCenterDetails> getSortedDataCenterDetails(List<DataCenterDetails> dataCenters) {
        // A TreeSet treats entries the comparator ranks equal as duplicates and keeps only the
        // first, so two data centers that compare equal would be listed once.
        TreeSet<DataCenterDetails> set = new TreeSet<>(new DataCenterDetailsComparator());
        set.addAll(dataCenters);
        return set;

    }

    private List<DataCenterDetails> getDataCenterDetailsList() {
        InstanceListLoader<DataCenterDetails> listLoader = new InstanceListLoader<DataCenterDetails>(new DataCenterDetailsMetaData());
        listLoader.setConnectorFromSession(session);
        return listLoader.execute();
    }

}
