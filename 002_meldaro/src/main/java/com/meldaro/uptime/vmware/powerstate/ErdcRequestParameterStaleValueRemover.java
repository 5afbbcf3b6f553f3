/*
 * Removes one id from the pipe-separated request parameters of an ERDC instance's configuration.
 * Only the parameter names configured beforehand are touched. For each named parameter that
 * exists, the value is parsed into a set, the id is dropped, and the rest is joined again with "|"
 * and written back. setParameterNamesToRemoveFrom must be called first, and names with no matching
 * parameter are skipped.
 */
package com.meldaro.uptime.vmware.powerstate;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.base.util.Imploder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ErdcRequestParameterStaleValueRemover {
	private List<String> parameterNames;

	public void setParameterNamesToRemoveFrom(List<String> parameterNames) {
		this.parameterNames = parameterNames;
	}

	public void removeFromErdc(ErdcInstance erdc, Long toRemove) {
		List<ErdcRequestParameter> requestParameters = getRequestParametersToRemoveFrom(erdc);
		for (ErdcRequestParameter requestParameter : requestParameters) {
			Set<Long> extractedValues = extractValues(requestParameter);
			// Removing an id that is absent changes nothing in the set, but the value is still
			// rewritten. Because the values are held in a set, duplicates collapse.
			extractedValues.remove(toRemove);
			String newValue = implode(extractedValues);
			requestParameter.setValue(newValue);
		}
	}

	private Set<Long> extractValues(ErdcRequestParameter requestParameter) {
		ErdcRequestParameterMultiValueExtractor extractor = new ErdcRequestParameterMultiValueExtractor();
		return extractor.extractValue(requestParameter);
	}

	private String implode(Set<Long> extractedValues) {
		// For example, {1, 2, 10} with 10 removed becomes "1|2" in the set's iteration order.
		return Imploder.implode("|", extractedValues);
	}

	private List<ErdcRequestParameter> getRequestParametersToRemoveFrom(
			ErdcInstance erdc) {
		List<ErdcRequestParameter> result = new ArrayList<ErdcRequestParameter>();
		ErdcConfiguration configuration = erdc.getConfiguration();
		// Iterates the configured names, so they must have been set before this is called.
		for (String parameterName : parameterNames) {
			ErdcRequestParameter matchingRequestParameter = configuration
					.getRequestParameterByName(parameterName);
			if (matchingRequestParameter != null) {
				result.add(matchingRequestParameter);
			}
		}
		return result;
	}
}
