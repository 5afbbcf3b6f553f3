/*
 * Answers with a single row whose "url" column points to the erdc instance view page. It first
 * resolves the instance id from the name, target, target type and erdc base parameters, using one
 * of two loaders, and then wraps the built link in a one-row result.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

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

        /**
         * A targetType of 2 treats the target as a service group and looks up the master service;
         * any other value treats it as an entity. Example: name "cpu", target 12, targetType 1,
         * erdc_base_id 3, loader returns 40, giving
         * "/main.php?section=ERDCInstance&subsection=view&id=40&name=cpu".
         */
        private String getViewUrl() {
            String name = parameters.getString("name");
            Long targetId = parameters.getLong("target");
            int targetType = parameters.getInt("targetType");
            Long erdcBaseId = parameters.getLong("erdc_base_id");
            Long erdcId;
            if(targetType == 2) {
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
            return "/main.php?section=ERDCInstance&subsection=view&id=" + erdcId + "&name=" + name;
        }

        @Override
        public String getName() {
            return "GET_VIEW_URL_FOR_ERDC_BY_NAME_AND_TARGET";
        };

    }
