/*
 * Persists a CombinedTimePeriod and replaces its elements. The period row is saved first. Then
 * every existing time_period_element row for its id is deleted, and each current element is
 * written again along with its TimePeriod. setPeriod must be called before save. Because elements
 * are rewritten rather than compared, an element removed from the list disappears from the table.
 */
package com.meldaro.uptime.sla.time;

import com.meldaro.uptime.base.timeperiod.TimePeriod;
import com.meldaro.uptime.base.timeperiod.TimePeriodSaver;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;

public class CombinedTimePeriodSaver extends Saver {
	private CombinedTimePeriod period;
	
	@Override
	public void save(Session session) {
		// The delete and every element below read period.getId(), so the row is saved before them.
		savePeriod(session);
		
		deleteCurrentElements(session, period.getId());
		
		InstanceSaver<TimePeriodElement> elementSaver
			= configureElementSaver(session);
		
		TimePeriodSaver periodSaver = new TimePeriodSaver();
		periodSaver.setConnectorFromSession(session);
		// Both savers are reused across the loop, each pointed at the next object before execute.
		for (TimePeriodElement element : period.getElements()) {
			TimePeriod elementPeriod = element.getPeriod();
			// An element with no period is still saved, just without a TimePeriod row.
			if (elementPeriod != null) {
				periodSaver.setObjectToSave(elementPeriod);
				periodSaver.execute();
			}
			
			// Links each element to its owning period through combined_period_id before it is
			// written.
			element.setCombinedPeriodId(period.getId());
			elementSaver.setObjectToSave(element);
			elementSaver.execute();
		}
	}


	private void savePeriod(Session session) {
		InstanceSaver<CombinedTimePeriod> saver
			= new InstanceSaver<CombinedTimePeriod>(new CombinedTimePeriodMetaData());
		saver.setConnectorFromSession(session);
		saver.setObjectToSave(period);
		saver.execute();
	}


	private void deleteCurrentElements(Session session, Long periodId) {
		CascadingDeleter deleter = new CascadingDeleter();
		deleter.setDependentTable("time_period_element");
		deleter.setDependentColumn("combined_period_id");
		deleter.setConnectorFromSession(session);
		deleter.setDependentId(periodId);
		deleter.execute();
	}


	private InstanceSaver<TimePeriodElement> configureElementSaver(
			Session session) {
		InstanceSaver<TimePeriodElement> elementSaver
			= new InstanceSaver<TimePeriodElement>(new TimePeriodElementMetaData());
		elementSaver.setConnectorFromSession(session);
		return elementSaver;
	}


	public void setPeriod(CombinedTimePeriod period) {
		this.period = period;
	}

}
