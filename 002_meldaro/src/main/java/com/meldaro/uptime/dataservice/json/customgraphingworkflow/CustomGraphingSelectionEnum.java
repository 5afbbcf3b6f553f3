/*
 * The two step 2 choices, the top ten and a specific pick. Only Specific reports subcontent, which
 * each element built from it carries in its subcontent field.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum CustomGraphingSelectionEnum implements CustomGraphingEnums {
	Top ("Top 10"), Specific("Specific");
	
	private final String caption;
	
	private CustomGraphingSelectionEnum(String caption) {
		this.caption = caption;
	}

	public String getCaption() {
		return caption;
	}
	
	@Override
	public boolean hasSubcontent() {
		return this == Specific;
	}
}
