/*
 * Answers whether a name is free for a combined time period. setParameters reads the name and an
 * optional numeric period_id. getResultSet loads every combined time period name keyed by id,
 * passes that map, the id and the name to UniqueNameChecker, and returns one row holding
 * is_unique.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.sla.time.CombinedTimePeriodNameMapLoader;

import java.util.Map;

public class GetCombinedTimePeriodHasUniqueName extends SimpleDataServiceQuery {

    private String name;
    private Long passedId;

    @Override
    public void setParameters(Parameters commandElements) {
        name = commandElements.get("name");

        String passedIdString = commandElements.get("period_id");
        // Long.parseLong throws NumberFormatException for a null string as well as for non-numeric
        // text. So a missing or malformed period_id leaves passedId unassigned instead of failing
        // the request.
        try {
            passedId = Long.parseLong(passedIdString);
        } catch (NumberFormatException e) {
            // leave id unset
        }
    }

    @Override
    public String getName() {
        return "GET_COMBINED_TIME_PERIOD_HAS_UNIQUE_NAME";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        boolean isUnique = isUnique(passedId, name);

        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        resultSet.makeNewRow();
        resultSet.setBooleanDeprecated("is_unique", isUnique);
        return resultSet;
    }

    /**
     * Loads the complete id-to-name map on each check, so the answer reflects the names stored at
     * query time.
     */
    private boolean isUnique(Long passedId, String name) {
        CombinedTimePeriodNameMapLoader nameMapLoader = new CombinedTimePeriodNameMapLoader();
        Map<Long, String> nameMap = nameMapLoader.load();

        UniqueNameChecker checker = new UniqueNameChecker();
        checker.setNameMap(nameMap);

       return checker.isUnique(passedId, name);
    }
}
