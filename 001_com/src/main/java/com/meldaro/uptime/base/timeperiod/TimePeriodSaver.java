/*
 * Saves a TimePeriod row and then replaces all of its stored blocks. After the period is written,
 * every time_block row with that period's id is deleted and each block in the period's list is
 * saved again, stamped with the period's id.
 */
package com.meldaro.uptime.base.timeperiod;

import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.InstanceSaver;

import java.util.List;

public class TimePeriodSaver extends InstanceSaver<TimePeriod> {

	public TimePeriodSaver() {
		super(new TimePeriodMetaData());
	}

	@Override
	 public TimePeriod execute() {
		 TimePeriod result = super.execute();
		 // A null result from the base save skips the block step entirely.
		 if (result != null){
			 InstanceSaver<TimeBlock> saver = new InstanceSaver<TimeBlock>(new TimeBlockMetaData());
			 saver.setConnector(getConnector());
			 TimePeriod period = getObjectToSave();
			 // Deleting first means blocks removed from the list in memory do not linger in the
			 // table.
			 deleteExistingBlocks(period);
			 List<TimeBlock> blocks = period.getBlocks();
			 for (TimeBlock block : blocks) {
				 // The id is read after the period save so each block points to its parent period.
				 block.setTimePeriodId(period.getId());
				 saver.setObjectToSave(block);
				 saver.execute();
			 }
		 }
		 return result;
	 }

	private void deleteExistingBlocks(TimePeriod period) {
		CascadingDeleter deleter = new CascadingDeleter();
		deleter.setDependentTable("time_block");
		deleter.setDependentColumn("time_period_id");
		deleter.setConnector(getConnector());
		Long periodId = period.getId();
		deleter.setDependentId(periodId);
		deleter.execute();
	}
}
