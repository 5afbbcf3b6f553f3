/*
 * Saves a TimePeriod row through the inherited InstanceSaver, then replaces its dependent
 * time_block rows. Only when the parent save returns a non-null result does execute run a
 * CascadingDeleter keyed on the period's id and then save each block in the period's list through
 * a second saver that shares this saver's connector.
 */
package com.meldaro.uptime.base.timeperiod;

import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.InstanceSaver;

import java.util.List;

/**
 * A saver for TimePeriodTables with dependent blocks table
 *
 */
public class TimePeriodSaver extends InstanceSaver<TimePeriod> {
    public TimePeriodSaver() {
        super(new TimePeriodTable());
    }

    @Override
    public TimePeriod execute() {
        // The period's id is read only after this save, so the blocks below are linked to the
        // stored row.
        TimePeriod result = super.execute();
        if (result != null) {
            InstanceSaver<TimeBlock> saver = new InstanceSaver<>(new TimeBlockTable());
            saver.setConnector(getConnector());
            TimePeriod timePeriod = getObjectToSave();
            // Existing blocks are cleared before the current list is written, so blocks dropped
            // from the period are not left behind in the table.
            deleteExistingBlocks(timePeriod);
            List<TimeBlock> blocks = timePeriod.getBlocks();
            for(TimeBlock block : blocks){
                // Each block gets the period's id before it is saved, so it points at its parent.
                block.setTimePeriodId(timePeriod.getId());
                saver.setObjectToSave(block);
                saver.execute();
            }
        }
        return result;
    }

    /**
     * Configures the deleter with table time_block, column time_period_id and the period's id,
     * using the same connector as the save.
     */
    private void deleteExistingBlocks(TimePeriod timePeriod) {
        CascadingDeleter deleter = new CascadingDeleter();
        deleter.setDependentTable("time_block");
        deleter.setDependentColumn(TimePeriodTable.name + "_id");
        deleter.setConnector(getConnector());
        Long timePeriodId = timePeriod.getId();
        deleter.setDependentId(timePeriodId);
        deleter.execute();
    }
}
