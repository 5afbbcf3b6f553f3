/*
 * Loads a TimePeriod by its id and, only if that row exists, fills in its TimeBlocks from rows
 * whose time_period_id equals the same id. setId must be called before load, because both lookups
 * read that field.
 */
package com.meldaro.uptime.base.timeperiod;

import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class TimePeriodLoader extends Loader<TimePeriod> {

	private Long id;

	@Override
	public TimePeriod load(Session session) {
		TimePeriod result = loadPeriod(session);
		// When no period row is found, load returns null and no block query runs.
		if (result != null){
			List<TimeBlock> blocks = loadTimeBlocks(session);
			result.setBlocks(blocks);
		}
		return result;
	}

	private List<TimeBlock> loadTimeBlocks(Session session) {
		CascadingLoader<TimeBlock> loader = new CascadingLoader<TimeBlock>(new TimeBlockMetaData());
		// The block query reuses the caller's session connection, so both reads go through the
		// same connection.
		loader.setConnectorFromSession(session);
		loader.setDependentColumn("time_period_id");
		loader.setDependentId(id);
		return loader.execute();
	}

	private TimePeriod loadPeriod(Session session) {
		InstanceLoader<TimePeriod> loader = new InstanceLoader<TimePeriod>(new TimePeriodMetaData());
		loader.setConnectorFromSession(session);
		loader.setId(id);
		return loader.execute();
	}

	public void setId(Long id) {
		this.id = id;
	}
}
