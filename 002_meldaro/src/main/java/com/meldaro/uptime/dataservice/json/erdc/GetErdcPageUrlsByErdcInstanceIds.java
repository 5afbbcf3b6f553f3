/*
 * Builds the service page URLs for each requested ERDC instance id, one per allowed subsection, in
 * both a page-based and a section-based form. getJsonData reads the ids from the erdc_instance_ids
 * parameter and loads an id-to-ERDC map once with the query's session. For each id it resolves the
 * ERDC, looks up its subpage for each subsection and asks UrlGenerator for both URL styles. The
 * results are keyed by the id's decimal string.
 */
package com.meldaro.uptime.dataservice.json.erdc;

import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceIdToErdcBaseMapLoader;
import com.meldaro.uptime.dataservice.json.JsonQuery;
import com.meldaro.uptime.dataservice.json.JsonResultData;
import com.meldaro.uptime.dataservice.query.ErdcBaseToSubpageMap;
import com.meldaro.uptime.gui.html.SubSection;
import com.meldaro.uptime.gui.html.UrlGenerator;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetErdcPageUrlsByErdcInstanceIds extends JsonQuery {

    public String getName() {
        return "GET_ERDC_PAGE_URLS_BY_ERDC_INSTANCE_IDS";
    }

    @Override
    public JsonResultData getJsonData() throws JSONException {
        List<Long> erdcInstanceIds = getParameters().getListOfLongs("erdc_instance_ids");
        ErdcInstanceIdToErdcBaseMapLoader loader = new ErdcInstanceIdToErdcBaseMapLoader();
        // The map is loaded once per request and then shared by every id in the loop.
        Map<Long, ErdcBase> erdcInstanceIdToErdcBaseMap = (Map) loader.execute(session);
        JSONObject results = new JSONObject();

        for (Long erdcInstanceId : erdcInstanceIds) {
            // An id missing from the map gives null here, and getPageBasedUrls then throws
            // NullPointerException at erdcBase.getName().
            ErdcBase erdcBase = erdcInstanceIdToErdcBaseMap.get(erdcInstanceId);
            // A repeated id writes the same key again with identical URLs.
            results.put(erdcInstanceId.toString(), getUrls(erdcBase, erdcInstanceId));
        }

        return buildResults(results);
    }

    private JSONObject getUrls(ErdcBase erdcBase, Long erdcInstanceId) {
        JSONObject urlsJson = new JSONObject();
        urlsJson.put("pageBased", getPageBasedUrls(erdcBase, erdcInstanceId));
        urlsJson.put("sectionBased", getSectionBasedUrls(erdcBase, erdcInstanceId));
        return urlsJson;
    }

    private JSONObject getPageBasedUrls(ErdcBase erdcBase, Long erdcInstanceId) {
        JSONObject urlsJson = new JSONObject();
            for (SubSection subSection : ErdcBaseToSubpageMap.ALLOWED_SUBSECTIONS) {
                String subPage = ErdcBaseToSubpageMap.getSubPageFor(erdcBase.getName(), subSection);
                String subSectionName = subSection.getSubSectionName();
                // Page-based URLs always use the Services section.
                String pageUrl = UrlGenerator.getPageBasedUrl("Services", subPage, subSectionName, erdcInstanceId);
                urlsJson.put(subSectionName, pageUrl);
            }
        return urlsJson;
    }

    private JSONObject getSectionBasedUrls(ErdcBase erdcBase, Long erdcInstanceId) {
        JSONObject urlsJson = new JSONObject();
            for (SubSection subSection : ErdcBaseToSubpageMap.ALLOWED_SUBSECTIONS) {
                // Uses the same subpage lookup as the page-based form, but passes an empty section
                // argument.
                urlsJson.put(subSection.getSubSectionName(), UrlGenerator.getSectionBasedUrl(ErdcBaseToSubpageMap.getSubPageFor(erdcBase.getName(), subSection), "", subSection.getSubSectionName(), erdcInstanceId));
            }
        return urlsJson;
    }
}
