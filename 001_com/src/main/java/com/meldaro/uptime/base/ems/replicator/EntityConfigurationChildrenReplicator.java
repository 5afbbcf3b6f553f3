/*
 * Replicates child configuration tables of entities: one builder, bound to this data center,
 * produces a separate statement for each of the seven mappers (Cpu, Disk, FileSystem, Interface,
 * Volume, EsxInstance and LparInstance), and each statement runs in turn through the inherited
 * runSql.
 */
package com.meldaro.uptime.base.ems.replicator;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.ems.columnmapper.configuration.entity.CpuConfigurationColumnMapper;
import com.meldaro.uptime.base.ems.columnmapper.configuration.entity.DiskConfigurationColumnMapper;
import com.meldaro.uptime.base.ems.columnmapper.configuration.entity.EsxInstanceColumnMapper;
import com.meldaro.uptime.base.ems.columnmapper.configuration.entity.FileSystemConfigurationColumnMapper;
import com.meldaro.uptime.base.ems.columnmapper.configuration.entity.InterfaceConfigurationColumnMapper;
import com.meldaro.uptime.base.ems.columnmapper.configuration.entity.LparInstanceColumnMapper;
import com.meldaro.uptime.base.ems.columnmapper.configuration.entity.VolumeConfigurationColumnMapper;
import com.meldaro.uptime.base.ems.sqlbuilder.EntityConfigurationChildSqlBuilder;

public class EntityConfigurationChildrenReplicator extends ConfigurationReplicationTask {

    @Override
    public void execute() {
        EntityConfigurationChildSqlBuilder configBuilder = new EntityConfigurationChildSqlBuilder();
        configBuilder.setDataCenterDetails(dataCenterDetails);

        // Statements run one after another in this order; if one fails, runSql throws and the
        // later mappers are not replicated.
        runSql(configBuilder, new CpuConfigurationColumnMapper());
        runSql(configBuilder, new DiskConfigurationColumnMapper());
        runSql(configBuilder, new FileSystemConfigurationColumnMapper());
        runSql(configBuilder, new InterfaceConfigurationColumnMapper());
        runSql(configBuilder, new VolumeConfigurationColumnMapper());
        runSql(configBuilder, new EsxInstanceColumnMapper());
        runSql(configBuilder, new LparInstanceColumnMapper());
    }

    /**
     * Overload that builds the SQL for one mapper with the shared builder and delegates to the
     * single-string runSql; despite the parameter name it takes any mapper.
     */
    private void runSql(EntityConfigurationChildSqlBuilder configBuilder, AbstractColumnMapper cpuConfigurationColumnMapper) {
        runSql(configBuilder.buildSql(cpuConfigurationColumnMapper));
    }
}
