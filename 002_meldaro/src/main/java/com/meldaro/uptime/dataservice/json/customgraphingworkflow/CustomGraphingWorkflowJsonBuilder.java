/*
 * Turns a list of choice enums into one JSON input element each, all named after the step's
 * parameter so they form a single group. Callers set the step, the list and the type before
 * calling getJsonElements. Without a list the loop throws, and an unset type yields empty objects.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CustomGraphingWorkflowJsonBuilder <T extends CustomGraphingEnums> {
	private CustomGraphingStepsEnum step;
	private List<? extends T> metrics;
	private CustomGraphingSettingTypeEnum type;

	public void setStep(CustomGraphingStepsEnum step) {
		this.step = step;
	}

	public void setMetrics(List<? extends T> metrics) {
		this.metrics = metrics;
	}

	public void setType(CustomGraphingSettingTypeEnum type) {
		this.type = type;
	}

	public List<JSONObject> getJsonElements() {
		List<JSONObject> elements = new ArrayList<JSONObject> ();
		for (T value : metrics) {
			elements.add(getJsonElement(value));
		}
		return elements;
	}

	/**
	 * Subclasses can override only the radio or the checkbox path; the metrics builder overrides
	 * the checkbox path to add a default flag.
	 */
	protected JSONObject getJsonElement(T value) {
		if (type == CustomGraphingSettingTypeEnum.Radio) {
			return getRadioJsonElement(value);
		} else if (type == CustomGraphingSettingTypeEnum.Checkbox) {
			return getCheckboxJsonElement(value);
		} else {
			return new JSONObject();
		}
	}

	protected JSONObject getRadioJsonElement(T value) {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("text", value.getCaption());
		jsonObject.put("type", "radio");
		jsonObject.put("name", step.toString());
		// value is the enum's toString; for the step 2 choices this is the string that
		// isTopSelection and isSpecificSelection compare against.
		jsonObject.put("value", value.toString());
		jsonObject.put("subcontent", value.hasSubcontent());
		return jsonObject;
	}

	protected JSONObject getCheckboxJsonElement(T value) {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("text", value.getCaption());
		jsonObject.put("type", "checkbox");
		jsonObject.put("name", step.toString());
		jsonObject.put("value", value.toString());
		jsonObject.put("subcontent", value.hasSubcontent());
		return jsonObject;
	}
}
