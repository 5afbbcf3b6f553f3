/*
 * Builds a result with one row per id returned by the clone-set loader, each id under the "id"
 * column. An empty set gives a result with no rows.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.Set;

public class GetServiceGroupClones extends SimpleDataServiceQuery {
    public DataServiceResultSet getResultSet() {
        final ServiceGroupCloneSetLoader cloneLoader = new ServiceGroupCloneSetLoader();
        final Set<Long> clonedIds = cloneLoader.load();
        final BasicDataServiceResultSet results = new BasicDataServiceResultSet();
        // Row order follows the Set's iteration order, which the loader decides.
        for(Long clonedId : clonedIds) {
            results.makeNewRow();
            results.setValue("id", clonedId);
        }
        return results;
    }
    
    public String getName() {
        return "GET_SERVICE_GROUP_CLONES";
    }
}
