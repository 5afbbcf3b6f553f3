/*
 * Reports an ESX host's data-collection status as JSON. It covers whether the host's entity is
 * monitored, whether the VMware object has the Deleted status, the result of a live connection
 * check against its virtual center, and status details for two ERDC instances found by name on the
 * same entity. Each part comes from its own helper and is stored under a fixed key of one root
 * object.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceByNameByEntityIdLoader;
import com.meldaro.uptime.base.erdc.instance.PpgInfo;
import com.meldaro.uptime.dataservice.json.JsonQuery;
import com.meldaro.uptime.dataservice.json.JsonResultData;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VirtualCenterConnectionException;
import com.meldaro.uptime.vmware.VirtualCenterConnector;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.VmwareObjectStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class GetEsxHostSystemDataCollectionFromDatabaseQuery extends JsonQuery {

    @Override
    public JsonResultData getJsonData() throws JSONException {
        VmwareObject hostSystem = getVmwareObject();
        UptimeHost entity = hostSystem.getUptimeHost();

        JSONObject root = new JSONObject();
        root.put("monitored", entity.isMonitored());
        root.put("deleted", hostSystem.is(VmwareObjectStatus.Deleted));
        root.put("vcenterStatus", getConnectionMessage(hostSystem));
        root.put("basicPpgInfo", buildPpgRunResult("Platform Performance Gatherer"));
        root.put("advancedPpgInfo", buildPpgRunResult("Advanced Platform Performance Gatherer"));

        return buildResults(root);
    }

    protected JSONObject buildPpgRunResult(String erdcName) {
        ErdcInstance ppgErdcInstance = getPpgErdcInstance(erdcName);
        // When the entity has no instance with this name, null is returned, and org.json's put
        // then omits basicPpgInfo or advancedPpgInfo instead of storing a null.
        if (ppgErdcInstance == null) {
            return null;
        }
        PpgInfo ppgInfo = PpgInfo.fromErdcInstance(ppgErdcInstance);

        JSONObject ppgInformation = new JSONObject();
        ppgInformation.put("status", ppgInfo.status);
        ppgInformation.put("message", ppgInfo.message);
        ppgInformation.put("checkInterval", ppgInfo.checkInterval);
        ppgInformation.put("id", ppgInfo.id);

        return ppgInformation;
    }

    /**
     * Looks up the host's virtual center by its VMware id and returns "OK" when checkConnection
     * completes. It returns the exception's message when VirtualCenterConnectionException is
     * thrown, and any other exception propagates to the caller.
     */
    protected String getConnectionMessage(VmwareObject hostSystem) {
        Long virtualCenterId = hostSystem.getVirtualCenterVmwareId();
        VirtualCenter vc =
            VirtualCenterCollection.getInstance().getVirtualCenterByVmwareId(virtualCenterId);
        try {
            VirtualCenterConnector connector = new VirtualCenterConnector();
            connector.checkConnection(vc.getCommunicator());
            return "OK";
        } catch (VirtualCenterConnectionException e) {
            return e.getMessage();
        }
    }

    protected VmwareObject getVmwareObject() {
        return VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(getId());
    }

    /**
     * Matches the instance by the query's entity id together with the exact instance name, and
     * runs the loader on the query's session.
     */
    private ErdcInstance getPpgErdcInstance(String erdcName) {
        ErdcInstanceByNameByEntityIdLoader loader = new ErdcInstanceByNameByEntityIdLoader();
        loader.setEntityId(getId());
        loader.setInstanceName(erdcName);

        return loader.execute(session);
    }

    @Override
    public String getName() {
        return "ESX_HOST_SYSTEM_DATA_COLLECTION_FROM_DATABASE_QUERY";
    }

}
