/*
 * Answers with one row whose visible flag is true when the query id is among the entity ids that
 * VisibleEntityIdsByUserIdFastLoader returns for the calling user.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.List;

public class IsHostVisibleQuery extends SimpleDataServiceQuery {
    @Override
    public DataServiceResultSet getResultSet() {
        VisibleEntityIdsByUserIdFastLoader loader = new VisibleEntityIdsByUserIdFastLoader();
        loader.setUserId(getUserId());
        List<Long> visibleIds = loader.execute();
        
        BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
        rs.makeNewRow();
        // Membership is checked against the full list of visible ids, which is loaded anew on
        // every call.
        rs.setBooleanDeprecated("visible", visibleIds.contains(getId()));
        return rs;
    }

    @Override
    public String getName() {
        return "IS_HOST_VISIBLE";
    }
}
