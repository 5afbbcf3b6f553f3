/*
 * Answers the VALIDATE_SLA_NAME data service query with a single row. Its result column is OK or
 * an error message, depending on NameValidator's verdict on the slaName parameter.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.creator.NameValidator;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

public class ValidateSlaName extends SimpleDataServiceQuery {

    @Override
    public String getName() {
        return "VALIDATE_SLA_NAME";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        resultSet.makeNewRow();
        // The anonymous subclass makes the space check report no spaces for any input, so spaces
        // alone do not fail an SLA name.
        NameValidator validator = new NameValidator() {

            @Override
            protected boolean hasSpaces(String hostname) {
                return false;
            }
        };
        String name = parameters.get("slaName");
        String result = "OK";
        if (!validator.areNamesValid(name, name)) {
            result = "Another SLA with this name already exits.";
        }
        resultSet.setValue("result", result);
        return resultSet;
    }
}
