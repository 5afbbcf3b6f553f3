/*
 * Answers one request of the three-step custom graphing workflow with a title and the input
 * elements for that step, both drawn from the CustomGraphingConfig a subclass provides.
 * getJsonData reads the step parameter first, since the title and the elements both branch on the
 * step field. Step 1 lists object types as radios and step 2 lists the top or specific choice as
 * radios. Step 3 lists the metrics for the chosen object type, as radios for a top selection and
 * as checkboxes otherwise. An unknown step gives an empty title and no elements.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import com.meldaro.uptime.dataservice.json.JsonQuery;
import com.meldaro.uptime.dataservice.json.JsonResultData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CustomGraphingWorkflowQuery extends JsonQuery {

    /**
     * Set on each request by readParameters; null when the step parameter names no step.
     */
    private CustomGraphingStepsEnum step;
	/**
	 * Read only on step 2 requests, where the title shows the caption of the object type picked in
	 * step 1.
	 */
	private String step1UserInput = "";

    protected abstract CustomGraphingConfig getConfig();

    @Override
	public JsonResultData getJsonData() throws JSONException {
        readParameters();
        JSONObject root = new JSONObject();
        JSONArray elements = new JSONArray();
        populateElementsObjects(elements);
        root.put("title", getTitle());
        root.put("elements", elements);
        return buildResults(root);
    }

    private void populateElementsObjects(JSONArray elements) {
        List<JSONObject> stepElements = getStepElements();
        for(JSONObject element : stepElements) {
            elements.put(element);
        }
    }

    private String getTitle() {
    	if (step == CustomGraphingStepsEnum.Step1) {
    		 return "Step 1 - Select Object Type to Graph";
    	} else if (step == CustomGraphingStepsEnum.Step2) {
    		return "Step 2 - Select " + getObjectToGraph();
    	} else if (step == CustomGraphingStepsEnum.Step3) {
    		return "Step 3 - Select Metrics";
    	} else {
    		return "";
    	}
	}

	/**
	 * Returns the empty string when the request lacks that step's parameter, so configs receive ""
	 * rather than null.
	 */
	private String getUserInputForStep(CustomGraphingStepsEnum step) {
		if (getParameters().containsKey(step.toString())) {
            return getParameters().get(step.toString());
        } else {
			return "";
		}
	}

	private List<JSONObject> getStepElements() {
    	 if (step == CustomGraphingStepsEnum.Step1) {
             return getStep1Elements();
         } else if (step == CustomGraphingStepsEnum.Step2) {
             return getStep2Elements();
         } else if (step == CustomGraphingStepsEnum.Step3) {
             return getStep3Elements();
         } else {
			 return new ArrayList<JSONObject>();
		 }
    }

    /**
     * The step check repeats getTitle's branch, so this caption lookup happens only for step 2.
     */
    private String getObjectToGraph() {
        if (step == CustomGraphingStepsEnum.Step2) {
            CustomGraphingConfig config = getConfig();
            return config.getObjectTypeCaption(step1UserInput);
        } else {
            return "";
        }
    }

	private List<JSONObject> getStep1Elements() {
        CustomGraphingConfig config = getConfig();
        // The raw builder type lets the list of CustomGraphingEnums go in without a type argument.
        CustomGraphingWorkflowJsonBuilder builder = new CustomGraphingWorkflowJsonBuilder();
        builder.setMetrics(config.getObjectTypes());
        builder.setStep(CustomGraphingStepsEnum.Step1);
        builder.setType(CustomGraphingSettingTypeEnum.Radio);
        return builder.getJsonElements();
    }

    private List<JSONObject> getStep2Elements() {
        CustomGraphingConfig config = getConfig();
        CustomGraphingWorkflowJsonBuilder builder = new CustomGraphingWorkflowJsonBuilder();
        builder.setMetrics(config.getSelection());
        builder.setStep(CustomGraphingStepsEnum.Step2);
        builder.setType(CustomGraphingSettingTypeEnum.Radio);
        return builder.getJsonElements();
    }
    
    private List<JSONObject> getStep3Elements() {
		
		// Step 3 reads both earlier choices straight from the request, since step1UserInput is
		// filled only for step 2.
		String step1 = getUserInputForStep(CustomGraphingStepsEnum.Step1);
		String step2 = getUserInputForStep(CustomGraphingStepsEnum.Step2);
        
        CustomGraphingConfig config = getConfig();
		List<? extends PerformanceMetricsEnums> metrics = config.getMetrics(step1);
        Collection<? extends PerformanceMetricsEnums> defaults = config.getDefaults(step1);
		// Any step 2 value other than top gives checkboxes, a missing one included: "Top" or "top"
		// gives radios, while "Specific" or "" gives checkboxes.
		CustomGraphingSettingTypeEnum type = CustomGraphingSettingTypeEnum.Radio;
		if (!config.isTopSelection(step2)) {
	        type = CustomGraphingSettingTypeEnum.Checkbox;
		}
	     
        CustomGraphingWorkflowMetricsJsonBuilder builder = new CustomGraphingWorkflowMetricsJsonBuilder();
        builder.setMetrics(metrics);
        builder.setDefaults(defaults);
        builder.setStep(CustomGraphingStepsEnum.Step3);
        builder.setType(type);
        return builder.getJsonElements();		
	}
	
    private void readParameters() {
    	// An unknown step name yields null here, which sends getTitle and getStepElements to their
    	// empty branches.
    	step = CustomGraphingStepsEnum.getStep(getParameters().getString("step"));
    	if (step == CustomGraphingStepsEnum.Step2) {
    		step1UserInput = getUserInputForStep(CustomGraphingStepsEnum.Step1);
    	}
    }
}
