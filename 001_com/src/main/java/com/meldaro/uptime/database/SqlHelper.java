/*
 * Builds SQL predicates that test a column against a collection of Long ids. Long lists are split
 * into groups of 1000, joined by OR for IN and by AND for NOT IN.
 */
package com.meldaro.uptime.database;

import java.util.Collection;

public class SqlHelper {

    public static String getInClauseFor(String columnName, Collection<Long> coll) {
        // An empty collection yields "(col NOT LIKE '%')" in place of a list. getNotInClauseFor
        // returns the same predicate without the outer parentheses.
        if (coll.isEmpty())
            return "(" + columnName + " NOT LIKE '%')";
        return getClause("IN", "OR", columnName, coll);
    }

    public static String getNotInClauseFor(String columnName, Collection<Long> coll) {
        if (coll.isEmpty())
            return columnName + " NOT LIKE '%'";
        return getClause("NOT IN", "AND", columnName, coll);
    }

    private static String getClause(String clauseType, String condition, String columnName, Collection<Long> coll) {
        String formattedEntityList = "(" + columnName + " " + clauseType + " (";
        int i = 1;
        if (coll.isEmpty()) {
            return formattedEntityList + "''))";
        } else {
            for (Long entityId : coll) {
                formattedEntityList += entityId;

                // With 1001 ids the result is "(col IN (1,...,1000) OR col IN (1001))". At exactly
                // 1000 ids the group closes here, and the size check after the loop adds no second
                // ")".
                if (i % 1000 == 0) {
                    formattedEntityList += ")";
                    if (i != coll.size()) {
                        formattedEntityList += " " + condition + " " + columnName + " " + clauseType + " (";
                    }
                } else if (i != coll.size()) {
                    formattedEntityList += ",";
                }

                i++;
            }
        }

        if ((coll.size() == 0) || ((coll.size() % 1000) != 0)) {
            formattedEntityList += ")";
        }

        formattedEntityList += ")";

        return formattedEntityList;
    }

}
