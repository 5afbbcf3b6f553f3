/*
 * Defines the Node subtype with id 2, registered under SystemType.Node rather than System and
 * collected by ERDCnode.
 */
package com.meldaro.uptime.base.entity.subtypes;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.erdc.ERDCnode;
import com.meldaro.uptime.erdc.baseclass.PlatformERDC;

public class NodeSubType extends EntitySubType {

    public static final long subTypeId = 2;

    public NodeSubType() {
    	setId(subTypeId);
    	setEntityType(EntityTypes.SystemType.Node);
    	setName("Node");
    	setErdcClass(ERDCnode.class);
    }

	@Override
	public boolean isNode() {
		return true;
	}
	
	/**
	 * Both the configuration and performance checks return false here, and subclasses such as
	 * VirtualNodeSubType inherit that.
	 */
	@Override
	public boolean isSystemWithConfiguration() {
		return false;
	}
	
	@Override
	public boolean isSystemWithPerformance() {
		return false;
	}
	
    public PlatformERDC getDiscoverer() {
        return new ERDCnode();
    }    
}
