/*
 * The NodeSubType constructor runs first and sets id 2 and name Node, and this constructor then
 * overwrites them with id 5 and Virtual Node.
 */
package com.meldaro.uptime.base.entity.subtypes;

public class VirtualNodeSubType extends NodeSubType {

    public static final long subTypeId = 5;

    public VirtualNodeSubType() {
    	setId(subTypeId);
    	setName("Virtual Node");
    }
}
