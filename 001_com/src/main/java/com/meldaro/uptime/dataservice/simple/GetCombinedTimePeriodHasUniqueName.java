/*
 * Answers whether a combined time period name is unique. It loads all period names keyed by id and
 * hands them, with the given name and the optional period_id, to UniqueNameChecker. The result is
 * one row with a boolean "is_unique" column.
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
        // Long.parseLong throws NumberFormatException for a null or non-numeric value, so passedId
        // then stays null and is passed to the checker unchanged.
        try {
            passedId = Long.parseLong(passedIdString);
        } catch (NumberFormatException e) {
            // if no id was passed its ok and is not a fatal error.
        }
    }

    @Override
    public String getName() {
        return "GET_COMBINED_TIME_PERIOD_HAS_UNIQUE_NAME";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        // The name map is loaded fresh for every result set; nothing is cached between calls.
        boolean isUnique = isUnique(passedId, name);
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        resultSet.makeNewRow();
        resultSet.setValue("is_unique", isUnique);
        return resultSet;
    }

    private boolean isUnique(Long passedId, String name) {
        CombinedTimePeriodNameMapLoader nameMapLoader = new CombinedTimePeriodNameMapLoader();
        Map<Long, String> nameMap = nameMapLoader.load();
        UniqueNameChecker checker = new UniqueNameChecker();
        checker.setNameMap(nameMap);
        return checker.isUnique(passedId, name);
    }
}
