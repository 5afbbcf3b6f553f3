/*
 * Serves two HTTP endpoints for SNMP poller settings: one returns the OID blocks stored for a
 * configuration id, the other validates and saves a submitted poller page. The router fills each
 * handler's argument through the nested provider named in its @DataProvidedBy annotation. One
 * provider reads a single Long parameter. The other builds a page, seeded from an existing
 * instance when an id is given, then copies the request parameters onto it. Both handlers answer
 * with a map from Status plus extra keys, and the save handler returns before opening a session
 * when validation finds violations.
 */
package com.meldaro.uptime.erdc.snmppoller.controller;

import com.google.common.collect.Lists;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceLoader;
import com.meldaro.uptime.base.router.Controller;
import com.meldaro.uptime.base.router.DataProvidedBy;
import com.meldaro.uptime.base.router.DataProvider;
import com.meldaro.uptime.base.router.GET;
import com.meldaro.uptime.base.router.LongValueProvider;
import com.meldaro.uptime.base.router.POST;
import com.meldaro.uptime.base.router.Path;
import com.meldaro.uptime.base.router.Status;
import com.meldaro.uptime.base.validation.oval.ConstraintViolations;
import com.meldaro.uptime.base.validation.oval.ExpressionLanguageJreJavaScriptImpl;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionCallback;
import com.meldaro.uptime.database.session.SessionTemplate;
import com.meldaro.uptime.erdc.ErdcPageMode;
import com.meldaro.uptime.erdc.custom.CustomErdcPageSaveResult;
import com.meldaro.uptime.erdc.snmppoller.OidBlockListLoader;
import com.meldaro.uptime.erdc.snmppoller.SnmpPollerSaver;
import com.meldaro.uptime.erdc.snmppoller.model.OidBlock;
import com.meldaro.uptime.erdc.snmppoller.model.SnmpPollerPage;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import jodd.bean.loader.RequestParamBeanLoader;

import net.sf.oval.ConstraintViolation;
import net.sf.oval.Validator;

import org.apache.commons.lang.StringUtils;

@Controller
public class SnmpPollerController {
    /**
     * One validator instance is kept for the controller's lifetime and used on every save request.
     */
    private final Validator validator;

    public SnmpPollerController() {
        this.validator = new Validator();
        // Registers the JavaScript-backed expression language under the name "jrejs", so OVal
        // constraints on the page model that name that language can be evaluated.
        this.validator.getExpressionLanguageRegistry().registerExpressionLanguage("jrejs",
                                                                                  new ExpressionLanguageJreJavaScriptImpl());
    }

    @GET
    @Path("/customErdc/getSnmpPollerOids")
    @DataProvidedBy(ErdcConfigurationIdProvider.class)
    public Map<String, Object> getSnmpPollerOids(final Long erdcConfigurationId) {
        // A missing id produces an error map, and no database session is opened.
        if (erdcConfigurationId == null) {
            return Status.error("Must provide erdcConfigurationId").asMap();
        }

        // The loader is bound to the session that SessionTemplate supplies, so loading happens
        // inside that callback and the list is handed back as its result.
        List<OidBlock> oidBlocks = SessionTemplate.execute(new SessionCallback<List<OidBlock>>() {
            @Override public List<OidBlock> doInSession(Session session) {
                OidBlockListLoader loader = new OidBlockListLoader(session);
                return loader.load(erdcConfigurationId);
            }
        });

        Map<String, Object> model = Status.success("Retrieved OIDs for " + erdcConfigurationId).asMap();
        model.put("oidBlocks", oidBlocks);
        return model;
    }

    @POST
    @Path("/customErdc/saveSnmpPoller")
    @DataProvidedBy(SnmpPollerPageProvider.class)
    public Map<String, Object> saveSnmpPoller(final SnmpPollerPage page) {
        // Validation descends into nested properties marked @ValidateNestedProperty, such as the
        // poller section and its OID blocks.
        List<ConstraintViolation> violations = validator.validate(page);
        if (!violations.isEmpty()) {
            Map<String, Object> model = Status.error("Error saving " + page.getErdcBasicInfo().getErdcName()).asMap();
            // Each violation is turned into its message text, and the messages are returned under
            // "errors" alongside the error status.
            model.put("errors", Lists.transform(violations, ConstraintViolations.ToMessage));
            return model;
        }

        CustomErdcPageSaveResult result = SessionTemplate.execute(new SessionCallback<CustomErdcPageSaveResult>() {
            @Override
            public CustomErdcPageSaveResult doInSession(Session session) {
                SnmpPollerSaver saver = new SnmpPollerSaver(session);
                return saver.save(page);
            }
        });

        Map<String, Object> model = Status.success("Saved SNMP poller " + result.erdcName).asMap();
        model.put("erdcName", result.erdcName);
        // Only a newly added instance gets a redirect, which points at the view page for the id
        // the saver returned.
        if (page.getErdcPageMode() == ErdcPageMode.Add) {
            model.put("redirectUrl", "/main.php?page=Services&subPage=ERDCInstance&subsection=view&id=" + result.id);
        }

        return model;
    }

    public static class SnmpPollerPageProvider implements DataProvider<SnmpPollerPage> {
        /**
         * With a non-empty erdcInstanceId, the stored instance is loaded first and the request
         * parameters are applied on top of it. A value that is not a number makes Long.valueOf
         * throw NumberFormatException. Without an id, the page wraps a new, empty instance.
         */
        @Override public SnmpPollerPage createFromRequest(HttpServletRequest request) {
            SnmpPollerPage page;
            String erdcInstanceIdStr = request.getParameter("erdcInstanceId");
            if (StringUtils.isNotEmpty(erdcInstanceIdStr)) {
                ErdcInstanceLoader loader = new ErdcInstanceLoader();
                loader.setErdcInstanceId(Long.valueOf(erdcInstanceIdStr));
                page = new SnmpPollerPage(loader.load());
            } else {
                page = new SnmpPollerPage();
            }
            RequestParamBeanLoader.loadBean(page, request, true);
            return page;
        }
    }

    public static class ErdcConfigurationIdProvider extends LongValueProvider {
        /**
         * Binds the request parameter "erdcConfigurationId" to the Long argument of
         * getSnmpPollerOids.
         */
        public ErdcConfigurationIdProvider() {
            super("erdcConfigurationId");
        }
    }
}
