/*
 * Answers GET_BASIC_VMWARE_OBJECT_INFO_BY_ENTITY_ID with one JSON record. The VMware object is
 * found by the "entityId" request parameter, and the record gives its VMware object id and the
 * display name of its virtual center.
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareObject;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBasicVmwareObjectInfoByEntityId extends JsonQuery {



    @Override
    public JsonResultData getJsonData() throws JSONException {
        Long entityId = getLongParameter("entityId");
        VmwareObject vmwareObject = VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(entityId);
        JSONObject record = new JSONObject();
        record.put("vmware_object_id", vmwareObject.getVmwareObjectId());
        record.put("virtual_center_name", getVirtualCenterName(vmwareObject));
        return buildResults(record);
    }

    /**
     * Resolves the virtual center by the object's virtual center VMware id, a second lookup in the
     * same in-memory collection.
     */
    private String getVirtualCenterName(VmwareObject vmwareObject) {
        Long virtualCenterVmwareId = vmwareObject.getVirtualCenterVmwareId();
        VirtualCenter virtualCenter = VirtualCenterCollection.getInstance().getVirtualCenterByVmwareId(virtualCenterVmwareId);
        return virtualCenter.getDisplayName();
    }

    @Override
    public String getName() {
        return "GET_BASIC_VMWARE_OBJECT_INFO_BY_ENTITY_ID";
    }
}
