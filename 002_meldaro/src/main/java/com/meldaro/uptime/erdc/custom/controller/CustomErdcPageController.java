/*
 * Serves two endpoints for custom ERDC pages. Each runs its database work inside SessionTemplate
 * and returns a success status map with the data added. One groups all comparison rule types by
 * the data type whose descriptions include theirs. The other returns retained-parameter info for
 * an ERDC instance id taken from the request.
 */
package com.meldaro.uptime.erdc.custom.controller;

import com.google.common.collect.Maps;
import com.meldaro.uptime.base.KeyValuePair;
import com.meldaro.uptime.base.erdc.instance.parameters.ComparisonRules;
import com.meldaro.uptime.base.erdcloader.ComparisonRuleType;
import com.meldaro.uptime.base.erdcloader.ComparisonRuleTypeTable;
import com.meldaro.uptime.base.router.Controller;
import com.meldaro.uptime.base.router.DataProvidedBy;
import com.meldaro.uptime.base.router.GET;
import com.meldaro.uptime.base.router.LongValueProvider;
import com.meldaro.uptime.base.router.POST;
import com.meldaro.uptime.base.router.Path;
import com.meldaro.uptime.base.router.Status;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionCallback;
import com.meldaro.uptime.database.session.SessionTemplate;
import com.meldaro.uptime.erdc.custom.DataType;
import com.meldaro.uptime.erdc.custom.ErdcRetainedParameterInfoListLoader;
import com.meldaro.uptime.erdc.custom.page.ErdcRetainedParameterInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Controller
public class CustomErdcPageController {

	@GET
	@Path("/customErdc/getComparisonRules")
	public Map<String, Object> getComparisonRules() {
		Map<DataType, List<KeyValuePair<Long, String>>> comparisonRules = SessionTemplate.execute(new SessionCallback<Map<DataType, List<KeyValuePair<Long, String>>>>() {
			@Override
			public Map<DataType, List<KeyValuePair<Long, String>>> doInSession(Session session) {
				Map<DataType, List<KeyValuePair<Long, String>>> rules = Maps.newHashMap();
				InstanceListLoader<ComparisonRuleType> loader = new InstanceListLoader<ComparisonRuleType>(new ComparisonRuleTypeTable());
				List<ComparisonRuleType> comparisonRules = loader.execute(session);
				// Each rule is filed under the first DataType, in declaration order, whose
				// description set contains it. break keeps it from being listed twice, rules
				// matching no type are dropped, and a type with no rules gets no key.
				for (ComparisonRuleType comparisonRule : comparisonRules) {
					String description = comparisonRule.getDescription();
					for (DataType dataType : DataType.values()) {
						if (ComparisonRules.getComparisonDescriptions(dataType).contains(description)) {
							if (!rules.containsKey(dataType)) {
								rules.put(dataType, new ArrayList<KeyValuePair<Long, String>>());
							}
							rules.get(dataType).add(new KeyValuePair<Long, String>(comparisonRule.getId(), description));
							break;
						}
					}
				}
				return rules;
			}
		});
		Map<String, Object> model = Status.success("Retrieved comparison rules").asMap();
		model.put("comparisonRules", comparisonRules);
		return model;
	}

	@POST
	@Path("/customErdc/getRetainedParameters")
	@DataProvidedBy(ErdcInstanceIdProvider.class)
	public Map<String, Object> getParameters(final Long erdcInstanceId) {
		// A missing id returns an error map without opening a session.
		if (erdcInstanceId == null) {
			return Status.error("Must provide erdcInstanceId").asMap();
		}
		// The callback captures erdcInstanceId, which is why the parameter is final.
		List<ErdcRetainedParameterInfo> parameters = SessionTemplate.execute(new SessionCallback<List<ErdcRetainedParameterInfo>>() {
			@Override
			public List<ErdcRetainedParameterInfo> doInSession(Session session) {
				ErdcRetainedParameterInfoListLoader loader = new ErdcRetainedParameterInfoListLoader(session);
				return loader.load(erdcInstanceId);
			}
		});
		Map<String, Object> model = Status.success("Retrieved parameters for " + erdcInstanceId).asMap();
		model.put("parameters", parameters);
		return model;
	}

	/**
	 * Supplies the argument of getParameters from the value named erdcInstanceId.
	 */
	public static class ErdcInstanceIdProvider extends LongValueProvider {
		public ErdcInstanceIdProvider() {
			super("erdcInstanceId");
		}
	}
}
