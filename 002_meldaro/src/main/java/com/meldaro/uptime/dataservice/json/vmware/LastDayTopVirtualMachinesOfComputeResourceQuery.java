/*
 * Reports the latest performance value of the top virtual machines under one compute resource as a
 * JSON array. getJsonData resolves the compute resource from the entity_id request parameter and
 * asks TopFiveVirtualMachineIdsByComputeResourceLoader for the ranked VM ids. It then runs one
 * LatestVmwarePerformanceRecordLoader per id against the inherited session. Subclasses choose the
 * performance table, the columns summed for ranking, and how a loaded record becomes one number,
 * so the ranking and the reported value are defined separately.
 */
package com.meldaro.uptime.dataservice.json.vmware;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.dataservice.json.JsonQuery;
import com.meldaro.uptime.dataservice.json.JsonResultData;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceSampleChild;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class LastDayTopVirtualMachinesOfComputeResourceQuery<T extends VmwarePerformanceSampleChild> extends JsonQuery {

    /**
     * Both loaders read this table; the subclasses in this package return a new table object on
     * each call.
     */
    protected abstract TableMetaData<T> getTableMetaData();
    protected abstract Collection<String> getColumnNamesToSum();
    /**
     * Turns the newest record of one VM into the number placed under latest_value.
     */
    protected abstract double getLatestValue(T latestRecord);

    @Override
    public JsonResultData getJsonData() throws JSONException {
        VmwareObject computeResource = getComputeResource();
        Iterable<VmwarePerformanceRecord<T>> latestRecordsOfTopVms = getLatestRecordsOfTopVms(computeResource);
        return buildJsonResult(latestRecordsOfTopVms);
    }

    private JsonResultData buildJsonResult(Iterable<VmwarePerformanceRecord<T>> latestRecordsOfTopVms) {
        JSONArray latestJson = getRecordsAsJsonArray(latestRecordsOfTopVms);
        return new JsonResultData(latestJson);
    }

    private JSONArray getRecordsAsJsonArray(Iterable<VmwarePerformanceRecord<T>> latestRecordsOfTopVms) {
        JSONArray latestJson = new JSONArray();
        for (VmwarePerformanceRecord<T> latestRecord : latestRecordsOfTopVms) {
            latestJson.put(getRecordAsJson(latestRecord));
        }
        return latestJson;
    }

    /**
     * Each array element holds display_name and latest_value, for example {"display_name": "vm1",
     * "latest_value": 1200.0}.
     */
    private JSONObject getRecordAsJson(VmwarePerformanceRecord<T> latestRecord) {
        JSONObject result = new JSONObject();
        result.put("display_name", latestRecord.displayName);
        result.put("latest_value", getLatestValue(latestRecord.record));
        return result;
    }

    /**
     * Keeps the order given by the id loader, so the array lists the highest data_sum first. One
     * database query runs per VM, up to five in all.
     */
    private Iterable<VmwarePerformanceRecord<T>> getLatestRecordsOfTopVms(VmwareObject computeResource) {
        Collection<VmwarePerformanceRecord<T>> result = new ArrayList<VmwarePerformanceRecord<T>>();

        Iterable<Long> virtualMachineIds = getTopVirtualMachinesIds(computeResource);
        for (Long virtualMachineId : virtualMachineIds) {
            VmwarePerformanceRecord<T> latestRecordForVm = getLatestRecordForVirtualMachine(virtualMachineId);
            result.add(latestRecordForVm);
        }

        return result;
    }

    private VmwarePerformanceRecord<T> getLatestRecordForVirtualMachine(Long virtualMachineId) {
        LatestVmwarePerformanceRecordLoader<T> loader = new LatestVmwarePerformanceRecordLoader<T>(getTableMetaData());
        loader.setVmwareObjectId(virtualMachineId);
        return loader.execute(session);
    }

    /**
     * The compute resource's VMware object id is bound as the cluster_id filter of the ranking
     * query.
     */
    private Iterable<Long> getTopVirtualMachinesIds(VmwareObject computeResource) {
        TopFiveVirtualMachineIdsByComputeResourceLoader<T> loader = new TopFiveVirtualMachineIdsByComputeResourceLoader<T>(getTableMetaData(), getColumnNamesToSum());
        loader.setComputeResourceId(computeResource.getVmwareObjectId());
        return loader.execute(session);
    }

    /**
     * Maps the entity_id parameter to a VMware object through the VirtualCenterCollection
     * singleton.
     */
    private VmwareObject getComputeResource() {
        return VirtualCenterCollection.getInstance()
                .getVmwareObjectByEntityId(getLongParameter("entity_id"));
    }

}
