/*
 * Mutable bean describing one monitor parameter: its identity, owning base, data and parameter
 * types, GUI display settings, grouping ids and default value. Two Guava Function constants
 * extract the id or the name, e.g. for Guava transforms over parameter lists. Data type and
 * parameter type are stored as enums but can also be set and read as int codes through forCode and
 * getId/getCode. The GUI type is kept both as an object and as a separate key id.
 */
package com.meldaro.uptime.base.erdc.instance.parameters;

import com.google.common.base.Function;
import com.meldaro.uptime.base.erdcloader.GuiTypeKey;
import com.meldaro.uptime.erdc.helper.ErdcParameterType;

public class ErdcParameter {
	
	/**
	 * A null input throws NullPointerException, because apply calls getId on it directly.
	 */
	public static final Function<ErdcParameter, Long> ConvertToId = new Function<ErdcParameter, Long>() {
		@Override
		public Long apply(ErdcParameter input) {
			return input.getId();
		}
	};
	
	public static final Function<ErdcParameter, String> ConvertToName = new Function<ErdcParameter, String>() {
		@Override
		public String apply(ErdcParameter input) {
			return input.getName();
		}
	};
	
	private Long id;
	private Long erdcBaseId;
	private String name;
	private String nameQualifier;
	private ErdcParameterType parameterType;
	private ErdcDataType type;
	private String units;
	private String shortDescription;
	private String longDescription;
	private GuiTypeKey guiType;
	/**
	 * Mirrors guiType.getId() when set through setGuiType. setGuiTypeKeyId changes only this
	 * field, so afterwards it can differ from guiType.
	 */
	private Long guiTypeKeyId;
	private Boolean guiBasic;
	private Integer screenOrder;
	private Long parentGroupId;
	private Long subParentId;
	private Long parentRangeId;
	/**
	 * Primitive fields: ranged starts false and length starts 0 until they are set.
	 */
	private boolean ranged;
	private int length;
	private String defaultValue;
	private String controlOptions;

	public Long getId() {
		return id;
	}
	
	public void setId(Long id) {
		this.id = id;
	}
	
	public Long getErdcBaseId() {
		return erdcBaseId;
	}
	
	public void setErdcBaseId(Long erdcBaseId) {
		this.erdcBaseId = erdcBaseId;
	}

	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public String getNameQualifier() {
		return nameQualifier;
	}

	public void setNameQualifier(String nameQualifier) {
		this.nameQualifier = nameQualifier;
	}
	
	/**
	 * Returns the enum's numeric id and throws NullPointerException if no data type has been set.
	 */
	public int getType() {
		return type.getId();
	}
	
	public ErdcDataType getDataType() {
		return type;
	}

	public void setType(int typeCode) {
		// Converts the stored code into an enum through ErdcDataType.forCode. getType converts it
		// back through getId.
		type = ErdcDataType.forCode(typeCode);
	}
	
	public void setTypeInteger() {
		// Has the same effect as setDataType(ErdcDataType.INTEGER).
		this.type = ErdcDataType.INTEGER;
	}
	
	public void setParameterType(ErdcParameterType parameterType) {
		this.parameterType = parameterType;
	}
	
	public ErdcParameterType getParameterType() {
		return parameterType;
	}
	
	public void setParameterTypeId(int typeId) {
		// Code-based counterpart of setParameterType; the enum is looked up with
		// ErdcParameterType.forCode.
		parameterType = ErdcParameterType.forCode(typeId);
	}
	
	public int getParameterTypeId() {
		// Throws NullPointerException if no parameter type has been set.
		return parameterType.getCode();
	}
	
    public void setDataType(ErdcDataType type) {
        this.type = type;
    }
    
	public String getUnits() {
		return units;
	}
	
	public void setUnits(String units) {
		this.units = units;
	}
	
	public String getShortDescription() {
		return shortDescription;
	}

	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}

	public String getLongDescription() {
		return longDescription;
	}
	
	public void setLongDescription(String longDescription) {
		this.longDescription = longDescription;
	}
	
	public void setGuiBasic(Boolean basic) {
		this.guiBasic = basic;
	}
	
	public Integer getScreenOrder() {
		return screenOrder;
	}
	
	public void setScreenOrder(Integer screenOrder) {
		this.screenOrder = screenOrder;
	}
	
	public Long getParentGroupId() {
		return parentGroupId;
	}
	
	public void setParentGroupId(Long parentGroupId) {
		this.parentGroupId = parentGroupId;
	}
	
	public GuiTypeKey getGuiType() {
		return guiType;
	}
	
	public void setGuiType(GuiTypeKey guiType) {
		// A null GUI type clears the key id too, so setting to null leaves both fields null.
		if (guiType == null) {
			this.guiTypeKeyId = null;
		} else {
			this.guiTypeKeyId = guiType.getId();
		}
		this.guiType = guiType;
	}
	
	public Long getGuiTypeKeyId() {
		return guiTypeKeyId;
	}
	
	public void setGuiTypeKeyId(Long guiTypeKeyId) {
		this.guiTypeKeyId = guiTypeKeyId;
	}
	
	public String getControlOptions() {
		return controlOptions;
	}
	
	public void setControlOptions(String controlOptions) {
		this.controlOptions = controlOptions;
	}

	public String getDefaultValue() {
		return defaultValue;
	}
	
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
	
	public int getLength() {
		return length;
	}
	
	public void setLength(int length) {
		this.length = length;
	}
	
	public boolean isRanged() {
		return ranged;
	}
	
	public void setRanged(boolean ranged) {
		this.ranged = ranged;
	}

	public Boolean getGuiBasic() {
		return guiBasic;
	}
	
    public Long getParentRangeId() {
        return parentRangeId;
    }
    
    public void setParentRangeId(Long parentRangeId) {
        this.parentRangeId = parentRangeId;
    }
    
    public Long getSubParentId() {
        return subParentId;
    }
    
    public void setSubParentId(Long subParentId) {
        this.subParentId = subParentId;
    }
}
