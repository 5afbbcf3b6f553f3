/*
 * Lists the inputs of the orchestrator action whose id is this query's id, one row per input with
 * its name and value. Inputs whose type starts with "VC:" get their stored value replaced by a
 * name looked up through a VmwareOrchestrator. Other inputs keep their raw value.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;
import com.meldaro.uptime.orchestrator.VmoActionInput;
import com.meldaro.uptime.orchestrator.VmoActionInputMetaData;
import com.meldaro.uptime.orchestrator.VmwareOrchestrator;

import java.util.List;

public class GetVmoActionInputs extends SimpleDataServiceQuery {

	@Override
	public DataServiceResultSet getResultSet() {

		List<VmoActionInput> inputList = loadInputs();

		// One orchestrator instance serves every lookup made while building this result.
		VmwareOrchestrator vmo = new VmwareOrchestrator();
		
		BasicDataServiceResultSet results = new BasicDataServiceResultSet();
		for (VmoActionInput vmoActionInput : inputList) {

			results.makeNewRow();
			
			results.setValue("inputName", vmoActionInput.getName());
			String value = vmoActionInput.getValue();
			// Example: type "VC:VirtualMachine" with value "vm-7" shows whatever name lookupName
			// returns for it, while type "string" keeps its value as stored. A null type makes
			// startsWith throw NullPointerException.
			if (this.requiresLookup(vmoActionInput)) 
			{
				value = this.lookupName(vmo, vmoActionInput);
			}
			results.setValue("inputValue", value);
		}

		return results;
	}

	private String lookupName(VmwareOrchestrator vmo, VmoActionInput vmoActionInput) 
	{
		return vmo.lookupName(vmoActionInput.getType(), vmoActionInput.getValue());
	}

	private boolean requiresLookup(VmoActionInput vmoActionInput) 
	{
		return vmoActionInput.getType().startsWith("VC:");
	}

	private List<VmoActionInput> loadInputs() 
	{
		// Selects the inputs whose vmo_action_id equals this query's id; if none match, the result
		// set has no rows.
		CascadingLoader<VmoActionInput> loader = new CascadingLoader<VmoActionInput> (new VmoActionInputMetaData());
		loader.setDependentColumn("vmo_action_id");
		loader.setDependentId(this.getId());

		List<VmoActionInput> inputList = loader.execute();
		return inputList;
	}

	@Override
	public String getName() {
		return "GET_VMO_ACTION_INPUTS";
	}

}
