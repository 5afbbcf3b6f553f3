/*
 * Describes how Aggregate rows map to the performance_aggregate table. Each ColumnMetaData pairs
 * an Aggregate field name with a column type and, in most cases, a snake_case column name. The
 * constructor sets the table, a sample_id primary key that is not generated, one column for each
 * Aggregate metric field, and a foreign key from sample_id to performance_sample id. Together
 * these make each aggregate a one-to-one child of a sample. createRowObject supplies blank
 * Aggregate objects for the base class to fill.
 */
package com.meldaro.uptime.erdc.performance.statistics;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class AggregateMetaData extends TableMetaData<Aggregate> {

    public AggregateMetaData() {
        setTableName("performance_aggregate");

        // through one-to-one relationship
        ColumnMetaData sampleIdMetaData = new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id");
        // Auto increment is off because the key must equal the parent sample's id. A generated
        // value would break the one-to-one link to performance_sample.
        sampleIdMetaData.setAutoIncrement(false);
        setPrimaryKey(sampleIdMetaData);

        // The first argument names the Aggregate field. Double fields are declared FLOAT and Long
        // fields LONG, so the two must be kept in step when a field's type changes.
        addColumn(new ColumnMetaData("cpuUsr", ColumnType.FLOAT, "cpu_usr"));
        addColumn(new ColumnMetaData("cpuSys", ColumnType.FLOAT, "cpu_sys"));
        addColumn(new ColumnMetaData("cpuWio", ColumnType.FLOAT, "cpu_wio"));
        addColumn(new ColumnMetaData("freeMem", ColumnType.FLOAT, "free_mem"));
        addColumn(new ColumnMetaData("freeSwap", ColumnType.FLOAT, "free_swap"));
        addColumn(new ColumnMetaData("runQueue", ColumnType.FLOAT, "run_queue"));
        addColumn(new ColumnMetaData("runOcc", ColumnType.FLOAT, "run_occ"));
        addColumn(new ColumnMetaData("readCache", ColumnType.FLOAT, "read_cache"));
        addColumn(new ColumnMetaData("writeCache", ColumnType.FLOAT, "write_cache"));
        addColumn(new ColumnMetaData("pgOutPerSecond", ColumnType.FLOAT, "pg_out_sec"));
        addColumn(new ColumnMetaData("ppgOutPerSecond", ColumnType.FLOAT, "ppg_out_sec"));
        addColumn(new ColumnMetaData("pgFreePerSecond", ColumnType.FLOAT, "pg_free_sec"));
        addColumn(new ColumnMetaData("pgScanPerSecond", ColumnType.FLOAT, "pg_scan_sec"));
        addColumn(new ColumnMetaData("atchPerSecond", ColumnType.FLOAT, "atch_sec"));
        addColumn(new ColumnMetaData("pgInPerSecond", ColumnType.FLOAT, "pg_in_sec"));
        addColumn(new ColumnMetaData("ppgInPerSecond", ColumnType.FLOAT, "ppg_in_sec"));
        addColumn(new ColumnMetaData("pfltPerSecond", ColumnType.FLOAT, "pflt_sec"));
        addColumn(new ColumnMetaData("vfltPerSecond", ColumnType.FLOAT, "vflt_sec"));
        addColumn(new ColumnMetaData("slockPerSecond", ColumnType.FLOAT, "slock_sec"));
        addColumn(new ColumnMetaData("numProcs", ColumnType.LONG, "num_procs"));
        addColumn(new ColumnMetaData("procRead", ColumnType.FLOAT, "proc_read"));
        addColumn(new ColumnMetaData("procWrite", ColumnType.FLOAT, "proc_write"));
        addColumn(new ColumnMetaData("procBlock", ColumnType.FLOAT, "proc_block"));
        // Uses the two-argument constructor, unlike its neighbours, so no separate column name is
        // given for dnlc.
        addColumn(new ColumnMetaData("dnlc", ColumnType.FLOAT));
        addColumn(new ColumnMetaData("forkPerSecond", ColumnType.FLOAT, "fork_sec"));
        addColumn(new ColumnMetaData("execPerSecond", ColumnType.FLOAT, "exec_sec"));
        addColumn(new ColumnMetaData("tcpRetrans", ColumnType.LONG, "tcp_retrans"));

        // The disk and swap figures are Long in Aggregate and therefore declared LONG here.
        addColumn(new ColumnMetaData("worstDiskUsage", ColumnType.LONG, "worst_disk_usage"));
        addColumn(new ColumnMetaData("worstDiskBusy", ColumnType.LONG, "worst_disk_busy"));

        addColumn(new ColumnMetaData("usedSwapPercent", ColumnType.LONG, "used_swap_percent"));

        // The same sampleIdMetaData object serves as both primary key and foreign key column,
        // which ties each aggregate row to exactly one performance_sample row.
        ForeignKeyConstraint foreignKeyConstraint = new ForeignKeyConstraint(
                "FKF7C28C7060A224C3", sampleIdMetaData, "performance_sample", "id");
        addForeignKeyConstraint(foreignKeyConstraint);
    }

    @Override
    protected Aggregate createRowObject() {
        return new Aggregate();
    }
}
