/*
 * Turns a request parameter's string value into a set of longs through MultiValueExtractor. A null
 * parameter or a null value gives a new empty HashSet.
 */
package com.meldaro.uptime.vmware.powerstate;

import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;

import java.util.HashSet;
import java.util.Set;

public class ErdcRequestParameterMultiValueExtractor {

	public Set<Long> extractValue(ErdcRequestParameter parameter) {
		if (parameter == null) {
			return new HashSet<Long>();
		}
		String value = parameter.getValue();
		if (value == null) {
			return new HashSet<Long>();
		}
		MultiValueExtractor extractor = new MultiValueExtractor();
		return extractor.getListOfLongs(value);
	}

}
