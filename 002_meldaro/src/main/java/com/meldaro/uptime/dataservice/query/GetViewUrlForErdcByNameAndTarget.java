/*
 * Builds the relative link to the view page of an ERDC record and returns it as a single-row
 * result with one "url" value. getViewUrl reads the name, target, target type and base id
 * parameters and resolves the record id with one of two loaders. getSubPage then picks the page
 * section from the base's name.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;
import com.meldaro.uptime.gui.html.SubSection;

public class GetViewUrlForErdcByNameAndTarget extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {
        String url = getViewUrl();
        return createResultSet(url);
    }

    private BasicDataServiceResultSet createResultSet(String url) {
        BasicDataServiceResultSet basicDataServiceResultSet = new BasicDataServiceResultSet();
        basicDataServiceResultSet.makeNewRow();
        basicDataServiceResultSet.setValue("url", url);
        return basicDataServiceResultSet;
    }

    private String getViewUrl() {
        String name = parameters.getString("name");
        Long targetId = parameters.getLong("target");
        int targetType = parameters.getInt("targetType");
        Long erdcBaseId = parameters.getLong("erdc_base_id");
        // Target type 2 looks the id up by service group. Any other value treats the target as an
        // entity id.
        Long erdcId;
        // target type 2: the target is a service group
        if (targetType == 2) {
            MasterServiceIdByNameAndServiceGroupIdLoader loader = new MasterServiceIdByNameAndServiceGroupIdLoader();
            loader.setServiceGroupId(targetId);
            loader.setErdcBaseId(erdcBaseId);
            loader.setName(name);
            erdcId = loader.execute();
        } else {
            ErdcInstanceIdByNameTargetAndBaseLoader loader = new ErdcInstanceIdByNameTargetAndBaseLoader();
            loader.setEntityId(targetId);
            loader.setErdcBaseId(erdcBaseId);
            loader.setName(name);
            erdcId = loader.execute();
        }
        // The sub-page needs its own base load, independent of which loader found the id.
        String subPage = getSubPage(erdcBaseId);
        // With sub-page "ERDCInstance" and id 42, this gives
        // "/main.php?page=Services&subPage=ERDCInstance&subsection=view&id=42".
        return "/main.php?page=Services&subPage=" + subPage + "&subsection=view&id=" + erdcId;
    }

    private String getSubPage(Long erdcBaseId) {
        ErdcBaseLoader erdcBaseLoader = new ErdcBaseLoader();
        erdcBaseLoader.setErdcBaseId(erdcBaseId);
        ErdcBase erdcBase = erdcBaseLoader.load();
        // The map is keyed by the base's name and the VIEW sub-section. When no entry exists, the
        // generic "ERDCInstance" page is used.
        String base = ErdcBaseToSubpageMap.getSubPageFor(erdcBase.getName(), SubSection.VIEW);
        if(base != null) return base;
        return "ERDCInstance";
    }

    @Override
    public String getName() {
        return "GET_VIEW_URL_FOR_ERDC_BY_NAME_AND_TARGET";
    }
}
