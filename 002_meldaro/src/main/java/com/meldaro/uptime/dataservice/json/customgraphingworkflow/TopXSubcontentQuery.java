/*
 * Builds the subcontent JSON for a top-X selection step. When the inherited subcontent string
 * matches the SpecificDatastores choice, ignoring case, it returns a multiselect description
 * listing three fixed entries; otherwise it returns an empty object. getSpecificDatastoresElements
 * wraps each text and id pair into a MultiSelectObject and then into a JSON element.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TopXSubcontentQuery extends CustomGraphingWorkflowSubcontentQuery {

    public TopXSubcontentQuery() {
        super();
    }

    @Override
    public String getName() {
        return "TOP_X_SUBCONTENT_QUERY";
    }

    @Override
    protected JSONObject getSubcontent() {
        // equalsIgnoreCase returns false for a null argument, so an unset subcontent falls through
        // to the empty object.
        if (TopXSelectionEnum.SpecificDatastores.toString().equalsIgnoreCase(subcontent)) {
            return getSpecificDatastoresElements();
        }

        return new JSONObject();
    }

    private JSONObject getSpecificDatastoresElements() {
        JSONObject subcontent = new JSONObject();

        ArrayList<JSONObject> specificDatastores = new ArrayList<JSONObject>();
        specificDatastores.add(getMultiSelectJsonElement(getMultiSelectElement("vm-prod1", 1L)));
        specificDatastores.add(getMultiSelectJsonElement(getMultiSelectElement("vm-prod2", 2L)));
        specificDatastores.add(getMultiSelectJsonElement(getMultiSelectElement("vm-prod3", 3L)));

        // The result carries three keys: "elements" holds the entry list, "type" is "multiselect",
        // and "name" repeats the matched selection.
        subcontent.put("elements", specificDatastores);
        subcontent.put("type", "multiselect");
        subcontent.put("name", TopXSelectionEnum.SpecificDatastores.toString());
        return subcontent;
    }

    private MultiSelectObject getMultiSelectElement(String text, Long id) {
        MultiSelectObject multiSelectObject = new MultiSelectObject();
        // The id is stored as its decimal string, so 2L becomes the value "2" and the text becomes
        // the visible label; a null id would throw here.
        multiSelectObject.setValue(id.toString());
        multiSelectObject.setText(text);
        return multiSelectObject;
    }

    @Override
    protected List<MultiSelectObject> getElements() {
        return null;
    }

    @Override
    protected SubcontentLoader getSubcontentLoader() {
        return null;
    }

}
