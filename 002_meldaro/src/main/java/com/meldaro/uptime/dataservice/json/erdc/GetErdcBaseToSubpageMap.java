/*
 * Serialises the static ERDC-to-subpage mapping as JSON. The result holds one object per ERDC
 * name, and each object maps the view, edit, clone, delete and add subsection names to that ERDC's
 * page. getJsonData walks the map's entries once and passes the finished object to buildResults.
 */
package com.meldaro.uptime.dataservice.json.erdc;

import com.meldaro.uptime.dataservice.json.JsonQuery;
import com.meldaro.uptime.dataservice.json.JsonResultData;
import com.meldaro.uptime.dataservice.query.ErdcBaseToSubpageMap;
import com.meldaro.uptime.gui.html.SubSection;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetErdcBaseToSubpageMap extends JsonQuery {

    public String getName() {
        return "GET_ERDC_BASE_TO_SUBPAGE_MAP";
    }

    @Override
    public JsonResultData getJsonData() throws JSONException {
        JSONObject results = new JSONObject();
        for (Map.Entry<String, ErdcBaseToSubpageMap.SubPages> entry : ErdcBaseToSubpageMap.getEntrySet()) {
            String erdcName = entry.getKey();
            ErdcBaseToSubpageMap.SubPages subPages = entry.getValue();
            JSONObject subPagesJson = new JSONObject();
            // All five subsections are written whatever ALLOWED_SUBSECTIONS holds. org.json's put
            // removes the key when the page value is null, so a missing page leaves no entry.
            subPagesJson.put(SubSection.VIEW.getSubSectionName(), subPages.getViewPage());
            subPagesJson.put(SubSection.EDIT.getSubSectionName(), subPages.getEditPage());
            subPagesJson.put(SubSection.CLONE.getSubSectionName(), subPages.getClonePage());
            subPagesJson.put(SubSection.DELETE.getSubSectionName(), subPages.getDeletePage());
            subPagesJson.put(SubSection.ADD.getSubSectionName(), subPages.getAddPage());
            results.put(erdcName, subPagesJson);
        }
        return buildResults(results);
    }
}
