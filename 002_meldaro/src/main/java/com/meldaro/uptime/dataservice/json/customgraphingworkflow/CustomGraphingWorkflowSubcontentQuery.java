/*
 * Answers a subcontent request of the workflow. When the subcontent parameter names the specific
 * selection, it loads the objects an entity has data for in the requested time range. These come
 * back as a multiselect, or as a message element if there are none. readParameters runs first
 * because it sets the entity id and date range that getElements hands to the subclass's
 * SubcontentLoader. Any other subcontent value yields an empty object.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import com.meldaro.uptime.base.display.DateSelector;
import com.meldaro.uptime.base.display.DateSelectorCreator;
import com.meldaro.uptime.dataservice.json.JsonQuery;
import com.meldaro.uptime.dataservice.json.JsonResultData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CustomGraphingWorkflowSubcontentQuery extends JsonQuery {

	/**
	 * Set from the request by readParameters on each call to getJsonData; subclasses may read it
	 * when building elements.
	 */
	protected String subcontent;
	protected Long entityId;
    protected DateSelector dateSelector;
    
    protected abstract SubcontentLoader getSubcontentLoader();
    
    protected JSONObject getSubcontent() {
    	String specific = CustomGraphingSelectionEnum.Specific.toString();
		// A null subcontent makes equalsIgnoreCase return false, so it also yields the empty
		// object.
		if (specific.equalsIgnoreCase(subcontent)) {
			// The name passed down is the constant name Specific, which becomes the name field of
			// the result.
			return getSpecificElements(specific);
		} else {
			return new JSONObject();
		}
	}
    
    @Override
	public JsonResultData getJsonData() throws JSONException {
        readParameters();
        JSONObject root = new JSONObject();
        root.put("subcontent", getSubcontent());
        return buildResults(root);
    }
    
    private void readParameters() {
		subcontent = getParameters().getString("subcontent");
    	entityId = getParameters().getLong("entityid");
        dateSelector = this.createDataSelector();
	}
    
    protected JSONObject getMultiSelectJsonElement(MultiSelectObject multiSelectObject){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("text", multiSelectObject.getText());
        // The value sent is the encoded form, while text keeps the plain form shown to the user.
        jsonObject.put("value", multiSelectObject.getValueEncoded());
        jsonObject.put("metadata", multiSelectObject.getMetadata());
        jsonObject.put("selected", multiSelectObject.isSelected());
        return jsonObject;
    }
    
	protected JSONObject getSpecificElements(String name) {
		List<MultiSelectObject> elements = getElements();
		// An empty list gives an element of type message instead of an empty multiselect.
		if (elements.isEmpty()) {
			return getNoElementResult(name);
		} else {
			return getMultiSelectResult(name, elements);
		}
	}
    
    private JSONObject getNoElementResult(String name) {
		JSONObject result = new JSONObject();
		result.put("message", "No data exists for the selected time period.");
		result.put("type", "message");
		result.put("name", name);
		return result;
	}
    
	private JSONObject getMultiSelectResult(String name, List<MultiSelectObject> elements) {
		ArrayList<JSONObject> specificElements = new ArrayList<JSONObject>();
		for (MultiSelectObject element : elements){
			specificElements.add(getMultiSelectJsonElement(element));
		}
		
		JSONObject subcontent = new JSONObject();
		subcontent.put("elements", specificElements);
		subcontent.put("type", "multiselect");
		subcontent.put("name", name);
		return subcontent;
	}
    
    protected List<MultiSelectObject> getElements() {
    	// Entity, start and end are set before execute; the loaders in this package each bind
    	// these three into their SQL's three placeholders.
    	SubcontentLoader loader = getSubcontentLoader();
		loader.setEntity(entityId);
		loader.setStart(dateSelector.getStart());
		loader.setEnd(dateSelector.getEnd());
		return loader.execute();
	}

	/**
	 * Builds the date range from the same request parameters this query reads.
	 */
	protected DateSelector createDataSelector() {
        DateSelectorCreator converter = new DateSelectorCreator();
        converter.setParameters(this.getParameters());
        return converter.createDataSelector();
    }
	
	/**
	 * Same lookup as in the workflow query: a missing step parameter gives the empty string.
	 */
	protected String getUserInputForStep(CustomGraphingStepsEnum step) {
		if (getParameters().containsKey(step.toString())) {
            return getParameters().get(step.toString());
        } else {
			return "";
		}
	}
}
