/*
 * Serves the JSON endpoints behind a port monitor form: option lists for port types, for network
 * devices the current user can see and for the port names stored for one device, plus a save
 * action. Each handler returns a map built from a success or error Status, with its data added
 * under a fixed key. Reads and the save run inside SessionTemplate callbacks, which supply the
 * database session. For a save, the provider turns the request into a PortMonitorPage, the
 * validator checks it, and only then does PortMonitorSaver run.
 */
package com.meldaro.uptime.erdc.portmonitor.controller;

import com.google.common.collect.Lists;
import com.meldaro.uptime.base.display.report.hostfilter.EntitySubTypeHostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.configuration.NetworkDevicePortConfig;
import com.meldaro.uptime.base.entity.configuration.NetworkDevicePortConfigTable;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceLoader;
import com.meldaro.uptime.base.router.Controller;
import com.meldaro.uptime.base.router.DataProvidedBy;
import com.meldaro.uptime.base.router.DataProvider;
import com.meldaro.uptime.base.router.EntityIdProvider;
import com.meldaro.uptime.base.router.GET;
import com.meldaro.uptime.base.router.LongValueProvider;
import com.meldaro.uptime.base.router.POST;
import com.meldaro.uptime.base.router.Path;
import com.meldaro.uptime.base.router.Status;
import com.meldaro.uptime.base.validation.oval.ConstraintViolations;
import com.meldaro.uptime.base.validation.oval.ExpressionLanguageJreJavaScriptImpl;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionCallback;
import com.meldaro.uptime.database.session.SessionTemplate;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.MultiSelectObject;
import com.meldaro.uptime.dataservice.simple.GenericVisibleSystemsListLoader;
import com.meldaro.uptime.erdc.ErdcPageMode;
import com.meldaro.uptime.erdc.custom.CustomErdcPageSaveResult;
import com.meldaro.uptime.erdc.portmonitor.PortMonitorSaver;
import com.meldaro.uptime.erdc.portmonitor.model.PortMonitorPage;
import com.meldaro.uptime.gui.Option;
import com.meldaro.uptime.snmp.mibcache.MibCache;
import com.meldaro.uptime.snmp.mibcache.MibNode;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import jodd.bean.loader.RequestParamBeanLoader;

import net.sf.oval.ConstraintViolation;
import net.sf.oval.Validator;

import org.apache.commons.lang.StringUtils;

@Controller
public class PortMonitorController {

    /**
     * One validator is created per controller instance and is shared by every call to
     * savePortMonitor; the initializer below sets it up once.
     */
    private final Validator validator = new Validator();

    {
        // Registers a JavaScript-backed expression language under the name "jrejs", so constraints
        // that name it can be evaluated; this must happen before validate is first called.
        validator.getExpressionLanguageRegistry().registerExpressionLanguage("jrejs", new ExpressionLanguageJreJavaScriptImpl());
    }

    @GET
    @Path(value = "/customErdc/getPortTypes")
    public Map<String, Object> getPortTypes() {
        MibCache mibCache = MibCache.getInstance();

        // ifType column of the SNMP interfaces table
        MibNode mibNode = mibCache.get(".1.3.6.1.2.1.2.2.1.3");

        // Each syntax map entry becomes an option whose value is the key and whose label is the
        // map value followed by the key in parentheses, so key "7" with value "alpha" gives the
        // label "alpha (7)".
        List<Option> portTypes = Lists.newArrayList();
        // When the node is missing from the cache or has no syntax map, the list stays empty and
        // the response is still a success.
        if (mibNode != null && mibNode.hasSyntaxMap()) {
            for (Map.Entry<String, String> type : mibNode.getSyntaxMap().entrySet()) {
                portTypes.add(new Option(type.getKey(), type.getValue() + " (" + type.getKey() + ")"));
            }
            Collections.sort(portTypes, Option.ByValue);
        }

        Map<String, Object> model = Status.success("Retrieved port types").asMap();
        model.put("portTypes", portTypes);
        return model;
    }


    @GET
    @Path(value = "/customErdc/getNetworkDevices")
    @DataProvidedBy(PhpUserIdProvider.class)
    public Map<String, Object> getNetworkDevices(final Long userId) {

        // Returns only hosts of the NetworkDevice subtype that the loader finds visible to the
        // given user; each option has the host id as text for its value and the display name for
        // its label.
        List<Option> networkDevices = SessionTemplate.execute(new SessionCallback<List<Option>>() {
            @Override
            public List<Option> doInSession(Session session) {
                HostFilter filter = new EntitySubTypeHostFilter(EntitySubTypes.SubType.NetworkDevice);
                GenericVisibleSystemsListLoader loader = new GenericVisibleSystemsListLoader(filter);
                loader.setUserId(userId);
                // The raw cast assumes every element is an UptimeHost; any other element would
                // fail with a ClassCastException in the loop below.
                List<UptimeHost> visibleSystems = (List) loader.execute(session);

                List<Option> networkDevices = Lists.newArrayList();
                for (UptimeHost visibleSystem : visibleSystems) {
                    networkDevices.add(new Option(String.valueOf(visibleSystem.getHostId()), visibleSystem.getDisplayName()));
                }
                return networkDevices;
            }
        });

        Map<String, Object> model = Status.success("Retrieved network devices").asMap();
        model.put("networkDevices", networkDevices);
        return model;
    }

    /**
     * Gives getNetworkDevices its user id by passing the "current_logged_in_user_id" key to
     * LongValueProvider.
     */
    public static class PhpUserIdProvider extends LongValueProvider {
        public PhpUserIdProvider() {
            super("current_logged_in_user_id");
        }
    }


    @GET
    @Path(value = "/customErdc/getPortNames")
    @DataProvidedBy(EntityIdProvider.class)
    public Map<String, Object> getPorts(final Long entityId) {
        List<MultiSelectObject> portNames;
        // With no entity id, no session is opened and an empty list is returned; the message then
        // reads "Retrieved ports for entityId null".
        if (entityId == null) {
            portNames = Collections.emptyList();
        } else {
            portNames = SessionTemplate.execute(new SessionCallback<List<MultiSelectObject>>() {
                @Override
                public List<MultiSelectObject> doInSession(Session session) {
                    CascadingLoader<NetworkDevicePortConfig> loader = new CascadingLoader<NetworkDevicePortConfig>(
                            new NetworkDevicePortConfigTable());
                    loader.setDependentColumn("entity_id");
                    loader.setDependentId(entityId);
                    List<NetworkDevicePortConfig> portConfigs = loader.execute(session);

                    List<MultiSelectObject> portNames = Lists.newArrayList();
                    for (NetworkDevicePortConfig portConfig : portConfigs) {
                        // The interface name serves as both value and label; names are neither
                        // sorted nor de-duplicated.
                        portNames.add(new MultiSelectObject(portConfig.getIfName(), portConfig.getIfName()));
                    }
                    return portNames;
                }
            });
        }

        Map<String, Object> model = Status.success("Retrieved ports for entityId " + entityId).asMap();
        model.put("elements", portNames);
        return model;
    }

    @POST
    @Path(value = "/customErdc/savePortMonitor")
    @DataProvidedBy(PortMonitorPageProvider.class)
    public Map<String, Object> savePortMonitor(final PortMonitorPage page) {

        List<ConstraintViolation> violations = validator.validate(page);

        // When there is any violation nothing is saved, and the error response carries one message
        // per violation, mapped lazily by Guava's Lists.transform.
        if (!violations.isEmpty()) {
            Map<String, Object> model = Status.error("Error saving " + page.getErdcBasicInfo().getErdcName()).asMap();
            model.put("errors", Lists.transform(violations, ConstraintViolations.ToMessage));

            return model;
        }

        final CustomErdcPageSaveResult result = SessionTemplate.execute(new SessionCallback<CustomErdcPageSaveResult>() {
            @Override
            public CustomErdcPageSaveResult doInSession(Session session) {
                PortMonitorSaver saver = new PortMonitorSaver(session);
                return saver.save(page);
            }
        });

        Map<String, Object> model = Status.success("Saved Port Monitor " + result.erdcName).asMap();
        model.put("erdcName", result.erdcName);

        // Only a newly added instance gets a redirect, built from the id the saver returned, so
        // the client can open that instance's view page.
        if (page.getErdcPageMode() == ErdcPageMode.Add) {
            model.put("redirectUrl", "/main.php?page=Services&subPage=ERDCInstance&subsection=view&id=" + result.id);
        }
        return model;
    }

    /**
     * If erdcInstanceId is present, the existing instance is loaded first; otherwise the page
     * starts from a blank ErdcInstance.
     */
    public static class PortMonitorPageProvider implements DataProvider<PortMonitorPage> {
        @Override
        public PortMonitorPage createFromRequest(HttpServletRequest request) {
            PortMonitorPage page;
            String erdcInstanceIdStr = request.getParameter("erdcInstanceId");
            if (StringUtils.isNotEmpty(erdcInstanceIdStr)) {
                ErdcInstanceLoader loader = new ErdcInstanceLoader();
                // A non-numeric erdcInstanceId makes Long.valueOf throw NumberFormatException
                // before anything is loaded.
                loader.setErdcInstanceId(Long.valueOf(erdcInstanceIdStr));
                page = new PortMonitorPage(loader.load());
            } else {
                page = new PortMonitorPage();
            }

            // Request parameters are bound onto the page only after the instance is loaded, so the
            // bound values land on a page that already holds the stored instance.
            RequestParamBeanLoader.loadBean(page, request, true);

            return page;
        }

    }
}
