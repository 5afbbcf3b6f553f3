/*
 * Builds the OID block list for one ERDC configuration. load first fetches the configuration
 * through ErdcConfigurationLoader and then runs the inherited query, and buildResult turns each
 * joined parameter and snmp_poller_config row into an OidBlock. Each block also gets its graphing
 * flag and warning and critical rules from that configuration. bindVariables and buildResult read
 * the erdcConfiguration field that load sets, so load must be the entry point, and calls on one
 * instance share that field.
 */
package com.meldaro.uptime.erdc.snmppoller;

import com.google.common.collect.Lists;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.event.erdc.ErdcConfigurationLoader;
import com.meldaro.uptime.base.rule.ERDCSimpleRule;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.custom.DataType;
import com.meldaro.uptime.erdc.snmppoller.model.OidBlock;
import com.meldaro.uptime.snmp.DataTypeHandling;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

/**
 * Loads OidBlocks from the database for the given ErdcConfiguration.
 * 
 */
public class OidBlockListLoader extends JdbcQuery<List<OidBlock>> {
    private final Session session;
    /**
     * Set by each load call and read while the query runs; null before the first load.
     */
    private ErdcConfiguration erdcConfiguration;

    public OidBlockListLoader(Session session) {
        setConnectorFromSession(session);
        this.session = session;
    }

    @Override
    protected List<OidBlock> buildResult(ResultSet rs) throws SQLException {

    	List<OidBlock> oidBlocks = Lists.newArrayList();

        while (rs.next()) {
            OidBlock oidBlock = new OidBlock();
            oidBlock.setErdcParameterId(rs.getLong("erdc_parameter_id"));
            oidBlock.setName(rs.getString("short_description"));
            oidBlock.setDescription(rs.getString("long_description"));
            // Enum valueOf throws IllegalArgumentException for a stored name that matches no
            // constant, so data_type must hold an exact DataType constant name.
            oidBlock.setDataType(DataType.valueOf(rs.getString("data_type")));
            String dataTypeHandling = rs.getString("data_type_handling");
            // wasNull reports on the last column read, so it must directly follow the getString it
            // checks; a null column leaves the block's default handling.
            if (!rs.wasNull()) {
                oidBlock.setDataTypeHandling(DataTypeHandling.valueOf(dataTypeHandling));
            }
            oidBlock.setOid(rs.getString("oid"));
            oidBlock.setUnit(rs.getString("units"));
            // Parameters that the configuration retains are saved for graphing; all others are
            // not.
            if (erdcConfiguration.getRetainedParameterById(oidBlock.getErdcParameterId()) == null) {
                oidBlock.setSaveForGraphing(false);
            } else {
                oidBlock.setSaveForGraphing(true);
            }
            String rowLabels = rs.getString("row_labels");
            if (!rs.wasNull()) {
                oidBlock.setRowLabels(RowLabels.valueOf(rowLabels));
            }
            oidBlock.setRowLabelTableColumn(rs.getString("row_label_table_column"));
            // -1 marks "no comparison rule" and stays unless a matching simple rule is found
            // below.
            oidBlock.setComparisonRuleWarn(-1);
            oidBlock.setComparisonRuleCrit(-1);
            for (ERDCSimpleRule simpleRule : erdcConfiguration.getSimpleRules()) {
                if (simpleRule.getErdcParameterId().equals(oidBlock.getErdcParameterId())) {
                    // Any rule that is not a warning rule is treated as critical; if several rules
                    // of one kind match, the last one in the list wins.
                    if (simpleRule.isWarningRule()) {
                        oidBlock.setComparisonRuleWarn(simpleRule.getComparisonId());
                        oidBlock.setComparisonValueWarn(simpleRule.getLiteral());
                    } else {
                        oidBlock.setComparisonRuleCrit(simpleRule.getComparisonId());
                        oidBlock.setComparisonValueCrit(simpleRule.getLiteral());
                    }
                }
            }
            oidBlocks.add(oidBlock);
        }

        return oidBlocks;
    }

    @Override
    public String getSql() {
        return "select p.erdc_parameter_id, p.short_description, p.long_description, p.data_type_id, s.data_type," +
                "     s.data_type_handling, s.oid, p.units, s.row_labels, s.row_label_table_column" +
                " from erdc_parameter p" +
                " inner join snmp_poller_config s on p.erdc_parameter_id = s.erdc_parameter_id" +
                " where p.erdc_base_id = ?";
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // The single placeholder takes the configuration's base id, not the configuration id
        // passed to load.
        stmt.setLong(1, erdcConfiguration.getErdcBaseId());
    }

    /**
     * Loads Skeleton OidBlocks from database
     * 
     * @param erdcConfigurationId
     * @return List of OidBlocks
     */
    public List<OidBlock> load(Long erdcConfigurationId) {
        erdcConfiguration = getErdcConfiguration(erdcConfigurationId);
        // If no configuration is found, including for a null id, the query is skipped and an
        // immutable empty list is returned.
        if (erdcConfiguration == null) {
            return Collections.emptyList();
        } else {
            return execute();
        }
    }

    private ErdcConfiguration getErdcConfiguration(Long erdcConfigurationId) {
        if (erdcConfigurationId == null) {
            return null;
        }
        ErdcConfigurationLoader loader = new ErdcConfigurationLoader();
        loader.setConfigurationId(erdcConfigurationId);
        // Only retained parameters and simple rules are read from the configuration here, so
        // action and alert profiles are left unpopulated.
        loader.setPopulateActionProfiles(false);
        loader.setPopulateAlertProfiles(false);
        return loader.load(session);
    }
}
