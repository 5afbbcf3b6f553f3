/*
 * Tells the client which service group type an ERDC base belongs to. It loads the base named by
 * the erdcBaseId parameter and answers "serviceGroupType" with the VSPHERE type's name when
 * ErdcBaseCategories marks the base vSphere-specific, and with the REGULAR name otherwise.
 */
package com.meldaro.uptime.dataservice.json.servicegroup;

import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseLoader;
import com.meldaro.uptime.base.erdc.instance.category.ErdcBaseCategories;
import com.meldaro.uptime.base.servicegroup.ServiceGroupType;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.json.JsonQuery;
import com.meldaro.uptime.dataservice.json.JsonResultData;

import org.json.JSONException;
import org.json.JSONObject;

public class GetServiceGroupTypeByErdcBaseId extends JsonQuery {

    @Override
    public String getName() {
        return "GET_SERVICE_GROUP_TYPE_BY_ERDC_BASE_ID";
    }

    @Override
    public JsonResultData getJsonData() throws JSONException {
        Long erdcBaseId = getParameters().getLong("erdcBaseId");

        JSONObject result = new JSONObject();
        ErdcBase erdcBase = getErdcBase(erdcBaseId, session);

        // Only two outcomes exist: any base not classed as vSphere-specific falls to REGULAR.
        if (ErdcBaseCategories.isVsphereSpecific(erdcBase)) {
            result.put("serviceGroupType", ServiceGroupType.VSPHERE.getName());
        } else {
            result.put("serviceGroupType", ServiceGroupType.REGULAR.getName());
        }

        return buildResults(result);
    }

    /**
     * Loads one base through the session argument, which getJsonData supplies from the inherited
     * field.
     */
    private ErdcBase getErdcBase(Long erdcBaseId, Session session) {
        ErdcBaseLoader loader = new ErdcBaseLoader();
        loader.setErdcBaseId(erdcBaseId);
        return loader.load(session);
    }
}
