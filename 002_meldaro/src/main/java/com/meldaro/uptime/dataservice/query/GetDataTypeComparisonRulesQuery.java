/*
 * Loads every comparison rule type from its table and keeps those whose description matches the
 * comparison descriptions for one ERDC data type. The kept rules are returned as id/description
 * rows. setParameters picks that data type from the numeric "id" parameter, so it must run before
 * getResultSet.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.erdc.instance.parameters.ComparisonRules;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;
import com.meldaro.uptime.base.erdcloader.ComparisonRuleType;
import com.meldaro.uptime.base.erdcloader.ComparisonRuleTypeTable;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Returns a list of the threshold rules that can apply to a specific erdc data type.
 */
public class GetDataTypeComparisonRulesQuery extends SimpleDataServiceQuery {

    /**
     * Set by setParameters from the numeric "id" parameter and read by filter to choose the
     * allowed descriptions.
     */
    private ErdcDataType erdcDataType;

    public DataServiceResultSet getResultSet() {
        InstanceListLoader<ComparisonRuleType> loader = new InstanceListLoader<ComparisonRuleType>(
                new ComparisonRuleTypeTable());
        List<ComparisonRuleType> comparisonRules = loader.execute();
        Collection<ComparisonRuleType> filteredResults = filter(comparisonRules);
        return buildResults(filteredResults);
    }

    private Collection<ComparisonRuleType> filter(List<ComparisonRuleType> comparisonRules) {
        // Matching is by exact description text. A rule whose description differs in any character
        // from the expected set is dropped.
        Set<String> expectedDescriptions = ComparisonRules.getComparisonDescriptions(erdcDataType);
        Collection<ComparisonRuleType> result = new ArrayList<ComparisonRuleType>();
        // Filtering keeps the loader's order, and each kept rule appears once per loaded row.
        for (ComparisonRuleType rule : comparisonRules) {
            String description = rule.getDescription();
            if (expectedDescriptions.contains(description)) {
                result.add(rule);
            }
        }
        return result;
    }

    private DataServiceResultSet buildResults(Collection<ComparisonRuleType> comparisons) {
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        for (ComparisonRuleType comparison : comparisons) {
            resultSet.makeNewRow();
            resultSet.setValue("id", comparison.getId());
            resultSet.setValue("description", comparison.getDescription());
        }
        return resultSet;
    }

    public void setParameters(Parameters commandElements) {
        int erdcDataTypeId = commandElements.getInt("id");
        // Turns the numeric code into the data type enum that filter uses.
        erdcDataType = ErdcDataType.forCode(erdcDataTypeId);
    }

    public String getName() {
        return "GET_DATA_TYPE_COMPARISON_RULES";
    }
}
