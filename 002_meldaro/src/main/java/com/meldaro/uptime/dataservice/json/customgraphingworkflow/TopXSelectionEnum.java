/*
 * Offers the two step 2 choices for Top X graphs; only SpecificDatastores reports subcontent, and
 * TopXConfiguration treats it as the specific selection.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum TopXSelectionEnum implements CustomGraphingEnums {
    Top("Top 10 Datastores"),
    SpecificDatastores("Specific Datastores");

    private TopXSelectionEnum(String caption) {
        this.caption = caption;
    }

    private final String caption;

    @Override
    public String getCaption() {
        return caption;
    }

    @Override
    public boolean hasSubcontent() {
        return this== SpecificDatastores;
    }
}
