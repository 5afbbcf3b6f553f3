/*
 * Kinds of input element a builder can emit; toString gives the lowercase form, not the constant
 * name.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum CustomGraphingSettingTypeEnum {
	Radio ("radio"),
	Checkbox ("checkbox");
	
	private String name;
	
	private CustomGraphingSettingTypeEnum(String name) {
		this.name = name;
	}
	
	public String toString() {
		return this.name;
	}

}
