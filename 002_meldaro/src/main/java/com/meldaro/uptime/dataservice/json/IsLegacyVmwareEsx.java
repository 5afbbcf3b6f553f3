/*
 * Reports as the boolean isLegacyEsx whether the subtype id in subtypeSelected resolves to the
 * VmwareEsx subtype.
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.EntitySubTypes.SubType;

import org.json.JSONException;
import org.json.JSONObject;

public class IsLegacyVmwareEsx extends JsonQuery {

    @Override
    public JsonResultData getJsonData() throws JSONException {

        SubType selectedSubType = getSelectedSubType();

        JSONObject result = new JSONObject();
        // Calling equals on the constant handles a null selection, so an id that matches no
        // subtype gives false instead of an exception.
        result.put("isLegacyEsx", SubType.VmwareEsx.equals(selectedSubType));
        return buildResults(result);
    }

    private SubType getSelectedSubType() {
        Long userInput = getLongParameter("subtypeSelected");
        EntitySubTypes entitySubTypes = new EntitySubTypes();
        EntitySubType entitySubType = entitySubTypes.getSubTypeById(userInput);
        // A null lookup result means the id matched no known subtype.
        if(entitySubType != null) {
            return entitySubType.getSubType();
        }
        return null;
    }

    @Override
    public String getName() {
        return "IS_LEGACY_VMWARE_ESX";
    }

}
