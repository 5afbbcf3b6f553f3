/*
 * Maps indexed name/value pairs onto LparInstance objects. getNewInstance supplies each fresh
 * LparInstance to the inherited converter, and setAttributeFromLine copies the pairs named name,
 * hostname and lpar_id into it.
 */
package com.meldaro.uptime.erdc.lpar;

import com.meldaro.uptime.base.entity.configuration.LparInstance;
import com.meldaro.uptime.base.util.parser.IndexedNameValuePair;
import com.meldaro.uptime.base.util.parser.IndexedNameValuePairListConverter;

public class LparInstanceConverter extends IndexedNameValuePairListConverter<LparInstance> {

	@Override
	protected void setAttributeFromLine(LparInstance instance, IndexedNameValuePair line) {
		if (line.matchesName("name")) {
			instance.setInstanceName(line.getValue());
		} else if (line.matchesName("hostname")) {
			instance.setHostname(line.getValue());
		} else if (line.matchesName("lpar_id")) {
			instance.setLparId(convertToLong(line));
		}
	}

	@Override
	protected LparInstance getNewInstance() {
		return new LparInstance();
	}

}
