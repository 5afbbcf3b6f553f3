/*
 * Loads the service-page list of ERDC instances that are not service group masters, limited to
 * hosts the user can see and to a search term, and sorted by the user's chosen columns.
 * setParameters must be called first, because getSql and bindVariables both read userInput. getSql
 * builds the statement text, with the visible entity ids inlined into an IN clause and five LIKE
 * placeholders. bindVariables fills each placeholder with the same wildcard-wrapped term.
 * buildResult turns each row into an ErdcInfoForServicePage.
 */
package com.meldaro.uptime.dataservice.query.datatable;

import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.SqlHelper;
import com.meldaro.uptime.dataservice.simple.VisibleEntityIdsByUserIdFastLoader;
import com.meldaro.uptime.vmware.filter.InMemoryVirtualCenter;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ServicePageErdcListLoader extends JdbcQuery<List<ErdcInfoForServicePage>> {
    /**
     * Stays null until setParameters runs; getSql dereferences it, so executing before that throws
     * a NullPointerException.
     */
    private UserInputForServicePageErdcList userInput;
    @Override
    protected List<ErdcInfoForServicePage> buildResult(ResultSet resultSet) {
        // The capacity of 50 only presizes the list; more rows still fit.
        List<ErdcInfoForServicePage> eligibleErdcs = new ArrayList<>(50);
        try {
            while (resultSet.next()) {
                ErdcInfoForServicePage erdcInfo = new ErdcInfoForServicePage(resultSet);
                eligibleErdcs.add(erdcInfo);
            }
        } catch (SQLException e) {
            // A SQLException while reading is only logged at debug level, and the rows read so far
            // are returned, so a failure gives a partial or empty list rather than an exception.
            StackLogger.debug(this, e, e.getMessage());
        }
        return eligibleErdcs;
    }

    @Override
    public String getSql() {
        // The host join is a left join, so instances without an entity survive and are kept by the
        // "ei.entity_id is null" branch of the visibility clause. Hidden configurations are
        // dropped by the config join. The only ? placeholders are the five from getSearchClause.
        return "select erdc_instance_id, " +
                "ei.name erdc_instance,  " +
                "ei.is_host_check , " +
                "host.entity_id entity, " +
                "host.name entityname, " +
                " base.name erdc_base, " +
                "sg.name servicegroup_name, " +
                "clones.detached  " +
                "from erdc_instance ei " +
                " left join entity host on host.entity_id = ei.entity_id " +
                " inner join erdc_configuration config on config.id = ei.configuration_id and config.hidden = 0 " +
                " inner join erdc_base base on config.erdc_base_id = base.erdc_base_id " +
                " left join servicegroup_clone clones on clones.clone_id = ei.erdc_instance_id " +
                " left join servicegroup sg on sg.id = clones.servicegroup_id" +
                " where ei.erdc_instance_id not in (select instance_id from servicegroup_masters) " +
                " AND " + getHostVisibleClause() +
                " AND " + getSearchClause() + getOrderByClause(userInput.getSortColumns(), userInput.getSortDirections());
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // The placeholders appear in the order ei.name, host.name, host.display_name, base.name,
        // sg.name. Adding a searched column to getSearchClause needs one more setString here.
        String searchTerm = getSearchTermWithWildCard();
        stmt.setString(1,searchTerm);
        stmt.setString(2,searchTerm);
        stmt.setString(3,searchTerm);
        stmt.setString(4,searchTerm);
        stmt.setString(5,searchTerm);
    }

    private String getEscapedSearchTerm(String searchTerm) {
        // Backslash-escapes the LIKE wildcards so they match literally: "a_b%" becomes "a\_b\%".
        return searchTerm.replace("_","\\_").replace("%","\\%");
    }

    private String getSearchTermWithWildCard() {
        String searchTerm = userInput.getSearchTerm();
        // For example, "web" becomes "%web%". An empty term gives "%%", which matches any non-null
        // value in the column.
        return "%"+ getEscapedSearchTerm(searchTerm) +"%";
    }

    private String getHostVisibleClause() {
        Long userId = userInput.getUserId();
        List<Long> visibileIds = getVisibleEntityIds(userId);
        Collection<Long> expandedVmwareIds = getExpandedVmwareIds(visibileIds);
        List<Long> entityIds = new ArrayList<>();
        entityIds.addAll(visibileIds);
        entityIds.addAll(expandedVmwareIds);
        // The id list is the visible ids followed by their VMware group expansions, and it may
        // hold duplicates.
        return "( ei.entity_id is null OR " + SqlHelper.getInClauseFor("host.entity_id", entityIds) + " )";
    }

    private Collection<Long> getExpandedVmwareIds(List<Long> visibileIds) {
        Collection<Long> expandedIds = new ArrayList<>();
        for ( Long entityId: visibileIds) {
            // Each visible entity is expanded to the VMware group entity ids held in memory, so
            // members of a visible group are also allowed.
            Collection<Long> vmwareGroupEntityIds = InMemoryVirtualCenter.getVmwareGroupEntityIds(entityId);
            expandedIds.addAll(vmwareGroupEntityIds);
        }
        return expandedIds;
    }

    private List<Long> getVisibleEntityIds(Long userId) {
        VisibleEntityIdsByUserIdFastLoader loader = new VisibleEntityIdsByUserIdFastLoader();
        loader.setUserId(userId);
        // Raw cast: the loader's result is used as a list of Long entity ids.
        return (List) loader.execute();
    }

    private String getOrderByClause(List<String> columnNames, List<String> directions) {
        // With no sort columns, nothing is appended and the statement ends after the search
        // clause.
        if (columnNames.isEmpty()) {
            return "";
        }

        StringBuilder clause = new StringBuilder(" ORDER BY ");
        for (int i=0; i<columnNames.size(); i++) {
            if (i>0) {
                clause.append(", ");
            }
            clause.append(columnNames.get(i));
            if (i < directions.size()) {
                String direction = directions.get(i);
                // A direction is appended only if it is asc or desc, in any case; otherwise the
                // column keeps the database default. For example, columns [erdc_instance,
                // entityname] with directions [desc] give " ORDER BY erdc_instance desc,
                // entityname".
                if ("asc".equalsIgnoreCase(direction) || "desc".equalsIgnoreCase(direction)) {
                    clause.append(" ").append(direction);
                }
            }
        }
        return clause.toString();
    }

    private String getSearchClause() {
        // The parentheses keep the ORed phrases from mixing with the preceding AND of the
        // visibility clause.
        return " ( " +
                getSearchPhraseFor("ei.name") + " OR " +
                getSearchPhraseFor("host.name") + " OR " +
                getSearchPhraseFor("host.display_name") + " OR " +
                getSearchPhraseFor("base.name") + " OR " +
                getSearchPhraseFor("sg.name") +
                " ) ";
    }

    private String getSearchPhraseFor(String columnName) {
        return columnName + " LIKE ? ";
    }

    /**
     * Must be called before the query runs; the loader keeps the given object, not a copy of its
     * values.
     */
    public void setParameters(UserInputForServicePageErdcList erdcListParameters) {
        this.userInput = erdcListParameters;
    }
}
