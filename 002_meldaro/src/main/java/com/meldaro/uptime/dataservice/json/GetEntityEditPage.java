/*
 * Tells the client which edit page to open for the entity named by the query id. It loads a slim
 * UptimeHost and maps its subtype to a page name.
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.base.entity.EntitySubTypes.SubType;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSlimLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class GetEntityEditPage extends JsonQuery {

    @Override
    public String getName() {
        return "GET_ENTITY_EDIT_PAGE";
    }

    @Override
    public JsonResultData getJsonData() throws JSONException {
        JSONObject record = new JSONObject();
        record.put("page", getEditPageForHost());
        return buildResults(record);
    }

    /**
     * The checks run in order and the first match wins. A host system, virtual machine or virtual
     * center is routed before the application and service level agreement checks. Network devices
     * and SNMP v2 or v3 entities share SnmpSettingsEditPage, and anything else falls back to
     * System.
     */
    private String getEditPageForHost() {
        UptimeHost uptimeHost = getUptimeHost();
        if (uptimeHost.is(SubType.HostSystem)) {
            return "EsxHostSystemProfile";
        }

        if (uptimeHost.is(SubType.VirtualMachine)) {
            return "VirtualMachineSystemProfile";
        }

        if (uptimeHost.is(SubType.VirtualCenter)) {
            return "VirtualCenterSystemProfile";
        }

        if (uptimeHost.isApplication()) {
            return "Application";
        }

        if (uptimeHost.isServiceLevelAgreement()) {
            return "ServiceLevelAgreement";
        }

        if (uptimeHost.is(SubType.NetworkDevice)) {
            return "SnmpSettingsEditPage";
        }

        if (uptimeHost.is(SubType.SnmpV2) || uptimeHost.is(SubType.SnmpV3)) {
            return "SnmpSettingsEditPage";
        }

        return "System";
    }

    private UptimeHost getUptimeHost() {
        UptimeHostSlimLoader loader = new UptimeHostSlimLoader();
        loader.setId((getId()));
        return loader.load();
    }
}
