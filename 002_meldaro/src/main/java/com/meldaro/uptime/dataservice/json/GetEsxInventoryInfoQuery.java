/*
 * Answers a paged-table request with the inventory of one host system. It loads the inventory rows
 * for the id from getId(), then passes them with the request parameters to a builder that turns
 * them into a JSON array. The array is wrapped with record counts and the echoed sEcho value,
 * using the aaData, iTotalRecords, iTotalDisplayRecords and sEcho keys of DataTables server-side
 * responses.
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.dataservice.query.datatable.UserInputForEsxInventoryQuery;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetEsxInventoryInfoQuery extends JsonQuery {
	@Override
	public String getName() {
		return "ESX_INVENTORY_INFO";
	}

	@Override
	public JsonResultData getJsonData() throws JSONException {
		List<EsxInventoryInfo> allInventory = getInventoryInfo();
		JSONArray inventoryData = getJsonData(allInventory);
		JSONObject result = new JSONObject();
		
		result.put("aaData", inventoryData);
		
		// Both counts use the size of the full loaded list, not the length of inventoryData.
		result.put("iTotalRecords", allInventory.size());
		result.put("iTotalDisplayRecords", allInventory.size());
		result.put("sEcho", getStringParameter("sEcho"));
		
		return buildResults(result);
	}

	private JSONArray getJsonData(List<EsxInventoryInfo> allInventory) {
		EsxInventoryDataBuilder builder = getBuilder();
		UserInputForEsxInventoryQuery userInput = new UserInputForEsxInventoryQuery(getParameters());
		return builder.buildJsonResult(allInventory, userInput);
	}
	
	/**
	 * Protected factory so a subclass can supply a different builder.
	 */
	protected EsxInventoryDataBuilder getBuilder(){
		return new EsxInventoryDataBuilder();
	}

	protected List<EsxInventoryInfo> getInventoryInfo() {
		EsxInventoryInfoLoader loader = new EsxInventoryInfoLoader();
		loader.setHostSystemId(getId());
		return loader.load(session);
	}

}
