/*
 * Serves the name-taken check as a one-row result with name_taken. It reads candidateName,
 * nameColumn, idColumn, table and id from the request parameters and passes them to
 * IsNameTakenFromTableLoader.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

public class IsNameTakenQuery extends SimpleDataServiceQuery {
    @Override
    public DataServiceResultSet getResultSet() {
        final Boolean nameTaken = isNameTaken(parameters);
        final BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
        rs.makeNewRow();
        rs.setBooleanDeprecated("name_taken", nameTaken);
        return rs;
    }

    private Boolean isNameTaken(final Parameters input) {
        String candidateName = input.getString("candidateName");
        String nameColumn = input.get("nameColumn");
        String idColumn = input.getString("idColumn");
        String table = input.get("table");
        // Rows with this id are left out of the check. A null id adds no exclusion, and then
        // idColumn is not needed.
        Long excludeId = input.getLong("id");


        IsNameTakenFromTableLoader loader = new IsNameTakenFromTableLoader();
        loader.setCandidateName(candidateName);
        loader.addExcludeId(excludeId);
        loader.setIdColumn(idColumn);
        // A null nameColumn leaves the loader's default column in place.
        loader.setNameColumn(nameColumn);
        loader.setTable(table);
        return loader.execute();
    }

    @Override
    public String getName() {
        return "IS_NAME_TAKEN";
    }




}
