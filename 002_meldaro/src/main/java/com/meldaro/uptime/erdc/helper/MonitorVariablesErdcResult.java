/*
 * Result that collects monitor variables and ranged objects and writes both to the database on
 * save. Variables arrive through the setters or addVariable; saveResult converts each one with a
 * MonitorVariableConverter tied to the instance wrapper and saves it, then hands the ranged
 * objects to a RangedObjectSaver. Unlike the host-based results, saving checks no entity row and
 * always returns true. Output uses the monitor-variable formatter.
 */
package com.meldaro.uptime.erdc.helper;

import com.meldaro.uptime.base.command.testCommands.ErdcResultFormatter;
import com.meldaro.uptime.base.command.testCommands.MonitorVariableErdcResultFormatter;
import com.meldaro.uptime.base.erdc.ErdcDataBaseSaver;
import com.meldaro.uptime.base.erdc.datasaving.ErdcDataBase;
import com.meldaro.uptime.base.erdc.datasaving.MonitorVariableConverter;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.custom.MonitorVariable;
import com.meldaro.uptime.ranged.RangedObject;
import com.meldaro.uptime.ranged.RangedObjectSaver;

import java.util.ArrayList;
import java.util.List;

public class MonitorVariablesErdcResult extends ErdcRunResult {
	/**
	 * Both lists start empty, so a result with nothing added saves no rows; the setters replace
	 * the lists outright rather than appending to them.
	 */
	private List<RangedObject> rangedObjects = new ArrayList<RangedObject>();
	private List<MonitorVariable> monitorVariables = new ArrayList<MonitorVariable>();
	private ErdcInstanceWrapper instanceWrapper;

	public MonitorVariablesErdcResult(ErdcTransientState erdcTransientState, String message) {
		super(erdcTransientState, message);
	}
	
	public List<RangedObject> getRangedObjects() {
		return rangedObjects;
	}
	
	public void setRangedObjects(List<RangedObject> supplementalData) {
		this.rangedObjects = supplementalData;
	}
	
	public List<MonitorVariable> getMonitorVariables() {
		return monitorVariables;
	}
	
	public void setMonitorVariables(List<MonitorVariable> monitorVariables) {
		this.monitorVariables = monitorVariables;
	}
	
	/**
	 * Stores the value as its decimal string, e.g. 120000 becomes "120000"; a repeated name is
	 * appended again, not merged.
	 */
	protected void addVariable(String timerVarName, long timerVarValue) {
		MonitorVariable timerExceededMV = new MonitorVariable();
		timerExceededMV.setName(timerVarName);
		timerExceededMV.setValue(Long.toString(timerVarValue));
		monitorVariables.add(timerExceededMV);
	}

	@Override
	public boolean saveResult(Session session) {
		// An exception from either saver propagates, and one thrown while saving variables skips
		// the ranged objects.
		saveMonitorVariables(session);
		saveRangedObjectData(session);
		return true;
	}
	
	private void saveMonitorVariables(Session session) {
		MonitorVariableConverter monitorVariableConverter = new MonitorVariableConverter();
		monitorVariableConverter.setInstanceWrapper(instanceWrapper);
		ErdcDataBaseSaver erdcDataBaseSaver = new ErdcDataBaseSaver();
		erdcDataBaseSaver.setSession(session);
		// One converter and one saver are reused; each variable is converted, set as the object to
		// save and saved on its own.
		for (MonitorVariable monitorVariable : monitorVariables) {
			ErdcDataBase erdcDataBase = monitorVariableConverter.convert(monitorVariable);
			erdcDataBaseSaver.setObjectToSave(erdcDataBase);
			erdcDataBaseSaver.save();
		}
	}
	
	private void saveRangedObjectData(Session session) {
		RangedObjectSaver rangedObjectSaver = new RangedObjectSaver();
		rangedObjectSaver.setRangedObjects(rangedObjects);
		rangedObjectSaver.save(session);
	}

	@Override
	protected ErdcResultFormatter getErdcRunFromatter() {
		return new MonitorVariableErdcResultFormatter();
	}

	public void setInstanceWrapper(ErdcInstanceWrapper erdcInstance) {
		this.instanceWrapper = erdcInstance;
	}

}
