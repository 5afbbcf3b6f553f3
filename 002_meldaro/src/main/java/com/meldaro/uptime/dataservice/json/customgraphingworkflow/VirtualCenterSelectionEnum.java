/*
 * Defines two selection modes, captioned "Top 20" and "Specific". Only Specific reports that it
 * has subcontent, because hasSubcontent compares against that constant.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum VirtualCenterSelectionEnum implements CustomGraphingEnums {
    Top("Top 20"), Specific("Specific");

    private final String caption;

    private VirtualCenterSelectionEnum(final String caption) {
        this.caption = caption;
    }

    @Override
    public String getCaption() {
        return this.caption;
    }

    @Override
    public boolean hasSubcontent() {
        return (this == Specific);
    }
}
