/*
 * Turns a list of candidate elements into JSON options for a multi-select widget and marks which
 * ones are already chosen. Subclasses supply the candidates, the chosen ids, and each element's
 * name, id and metadata. getJsonData wraps the option array under "elements" and passes it to
 * buildResults.
 */
package com.meldaro.uptime.dataservice.json;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MultiSelectWidgetQuery<T> extends JsonQuery {

    protected abstract List<T> getAvailableElements();

    protected abstract List<Long> getSelectedElementIds();

    protected abstract String getMetadataFor(T element);

    protected abstract Long getIdFor(T element);

    protected abstract String getNameFor(T element);

    @Override
    public JsonResultData getJsonData() throws JSONException {
        JSONArray elements = new JSONArray();
        populateElementsObjects(elements);
        JSONObject root = new JSONObject();
        root.put("elements", elements);
        return buildResults(root);
    }


    /**
     * The selected ids are fetched once, before the loop, so every element is checked against the
     * same list. Options keep the order returned by getAvailableElements.
     */
    protected void populateElementsObjects(final JSONArray elements) {
        final List<Long> selectedElementIds = getSelectedElementIds();
        final List<T> availableElements = getAvailableElements();

        for (T profile : availableElements) {
            JSONObject jsonObject = getJsonElement(profile, selectedElementIds);
            elements.put(jsonObject);
        }
    }

    protected JSONObject getJsonElement(T element, List<Long> selectedIds) {

        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("text", getNameFor(element));
        Long id = getIdFor(element);
        jsonObject.put("value", id);
        jsonObject.put("metadata", getMetadataFor(element));
        // Containment uses Long equality: with selected ids [3, 5], id 5 gives true and id 4 gives
        // false.
        final boolean selected = selectedIds.contains(id);
        jsonObject.put("selected", selected);
        return jsonObject;
    }


}
