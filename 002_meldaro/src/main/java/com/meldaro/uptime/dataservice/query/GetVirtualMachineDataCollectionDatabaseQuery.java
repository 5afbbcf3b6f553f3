/*
 * Builds the data collection JSON for a virtual machine's host entity: its host id, monitored
 * flag, process count, whether its defining ERDC base is WMI based, and the run result for
 * "Platform Performance Gatherer". The object is then passed to buildResults from the inherited
 * ESX host query, which produces the returned data.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseLoader;
import com.meldaro.uptime.base.erdc.instance.category.ErdcBaseCategories;
import com.meldaro.uptime.dataservice.json.JsonResultData;
import com.meldaro.uptime.vmware.VmwareObject;

import org.json.JSONException;
import org.json.JSONObject;

public class GetVirtualMachineDataCollectionDatabaseQuery extends GetEsxHostSystemDataCollectionFromDatabaseQuery {

    @Override
    public JsonResultData getJsonData() throws JSONException {
        VmwareObject virtualMachine = getVmwareObject();
        UptimeHost entity = virtualMachine.getUptimeHost();
        JSONObject root = new JSONObject();

        root.put("entityId", entity.getHostId());
        root.put("monitored", entity.isMonitored());
        root.put("numberOfProcesses", entity.getNumProcsToGet());
        root.put("isWmi", isDefiningErdcBaseWmi(entity));
        root.put("basicPpgInfo", buildPpgRunResult("Platform Performance Gatherer"));

        return buildResults(root);
    }

    /**
     * The WMI flag comes from the category of the ERDC base named by the entity, not from the
     * virtual machine itself.
     */
    private boolean isDefiningErdcBaseWmi(UptimeHost entity) {
        ErdcBase definingErdcBase = getErdcBase(entity);
        return ErdcBaseCategories.isWmiBased(definingErdcBase);
    }

    private ErdcBase getErdcBase(UptimeHost entity) {
        ErdcBaseLoader loader = new ErdcBaseLoader();
        loader.setErdcBaseId(entity.getErdcBaseId());
        // Loading with the inherited session ties this read to that session, unlike loaders that
        // call load() with no arguments.
        return loader.load(session);
    }

    @Override
    public String getName() {
        return "VIRTUAL_MACHINE_DATA_COLLECTION_TEST";
    }
}
