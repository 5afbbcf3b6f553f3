/*
 * Produces the inventory report. process resolves the entity list from explicitly selected
 * entities plus every descendant of the selected groups. It then reads the report options, loads
 * the inventory data once and builds a group map limited to the user's visible groups. From these
 * it builds the OS summary and element-type summary sections that were requested. getXML writes a
 * header followed by both sections; a section that was not requested stays a NullXmlable, so
 * process must run before getXML for any summaries to appear.
 */
package com.meldaro.uptime.base.display.report.inventory;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.DateFormatFactory;
import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.report.ReportDataContainer;
import com.meldaro.uptime.base.display.report.ReportGenerator;
import com.meldaro.uptime.base.display.report.hostfilter.DefaultHostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.entity.group.EntityGroupCalculator;
import com.meldaro.uptime.base.entity.group.EntityGroupCalculatorLoader;
import com.meldaro.uptime.base.entity.group.EntityGroupMapLoader;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UserByUsernameLoader;
import com.meldaro.uptime.base.util.XmlWriter;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.dataservice.simple.VisibleEntityGroupLoader;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReportInventory extends ReportGenerator {

    /**
     * Starting as NullXmlable lets getXML call write on both sections unconditionally; process
     * replaces a section only when its option is selected.
     */
    private Xmlable osSummary = new NullXmlable();
    private Xmlable elementTypeSummary = new NullXmlable();

    public ReportInventory() {
        super();
    }

    /**
     * Static so the OS table can format added dates the same way without a report instance.
     */
    public static SimpleDateFormat createReportDateFormat() {
        return DateFormatFactory.createDailyFormat();
    }

    public void configureContainer(ReportDataContainer container) {
        container.setHtmlXSLT("Inventory HTML");
        container.setFoXSLT("Inventory PDF");
        container.setReportName(getTitle());
    }

    public HostFilter getHostFilter() {
        return new DefaultHostFilter();
    }

    /**
     * Supplies a loader for the groups visible to the given user.
     */
    protected Loader<List<Long>> getGroupLoader(Long userId) {
        VisibleEntityGroupLoader loader = new VisibleEntityGroupLoader();
        loader.setUserId(userId);
        return loader;
    }

    public DataContainer process() {
        final ReportDataContainer data = new ReportDataContainer();
        configureContainer(data);
        final DisplayParameters displayParameters = getParameters();

        final List<Long> entitiesForReport = getEntitiesForReport();
        // Copying into a set drops repeated group ids.
        final Collection<Long> entityGroups = Sets.newHashSet(displayParameters.getEntityGroupList());
        // The entity list becomes the union of explicit entities and group descendants. If entity
        // 5 is selected and a selected group holds 5 and 7, the list is {5, 7}. It is written back
        // into the parameters, which the inventory loader below reads.
        Set<Long> entitiesFromGroups = getEntityDescendentIdsFromSelectedGroups(entityGroups);
        entitiesFromGroups.addAll(entitiesForReport);
        displayParameters.setEntityList(Lists.newArrayList(entitiesFromGroups));

        List<String> reportOptions = displayParameters.getReportOptions();
        final boolean showOsSummary = reportOptions.contains("osSummary");
        final boolean showElementTypeSummary = reportOptions.contains("elementTypeSummary");
        // The "NoIndividual" options are opt-outs: individual elements are shown unless the option
        // is present. Grouping by system groups happens only when its "UseSystemGroups" option is
        // present.
        final IndividualElementsVisibility osElementsVisiblity = reportOptions.contains("osSummaryNoIndividual") ? IndividualElementsVisibility.Hide : IndividualElementsVisibility.Show;
        final IndividualElementsVisibility elementTypeIndividualElementVisiblity = reportOptions.contains("elementTypeNoIndividual") ? IndividualElementsVisibility.Hide : IndividualElementsVisibility.Show;
        final GroupBy osGroupBy = reportOptions.contains("osSummaryUseSystemGroups") ? GroupBy.SystemGroups : GroupBy.None;
        final GroupBy elementTypeGroupBy = reportOptions.contains("elementTypeSummaryUseSystemGroups") ? GroupBy.SystemGroups : GroupBy.None;

        InventoryInfoListLoader loader = new InventoryInfoListLoader(displayParameters.getEntityList());
        // One load of inventory data feeds both sections.
        Collection<InventoryInfo> inventoryInfo = loader.execute();

        // An unknown user yields an empty visible-group set, which is passed into the GroupMap.
        Set<Long> visibleGroupIds = getVisibleGroups(getUserId(displayParameters));
        EntityGroupMapLoader groupMapLoader = new EntityGroupMapLoader();
        GroupMap groupMap = new GroupMap(groupMapLoader.load(), visibleGroupIds);

        if (showOsSummary) {
            // The selected groups double as the grouping keys, so only those groups get their own
            // tables.
            OsSummarySection osSection = new OsSummarySection(osGroupBy, osElementsVisiblity, entityGroups, groupMap);
            osSection.build(inventoryInfo);

            osSummary = osSection;
        }
        if (showElementTypeSummary) {
            ElementTypeSummarySection elementTypeSection = new ElementTypeSummarySection(elementTypeGroupBy, elementTypeIndividualElementVisiblity, entityGroups, groupMap);
            elementTypeSection.build(inventoryInfo);

            elementTypeSummary = elementTypeSection;
        }

        // The generator itself is the report entity; its getXML supplies the content.
        data.addReportEntity(this);
        return data;
    }

    /**
     * The calculator is loaded once and queried per group; with no selected groups the result is
     * an empty mutable set, which process then adds to.
     */
    private Set<Long> getEntityDescendentIdsFromSelectedGroups(Collection<Long> entityGroups) {
        EntityGroupCalculatorLoader calcLoader = new EntityGroupCalculatorLoader();
        EntityGroupCalculator calc = calcLoader.load();
        Set<Long> entityIds = Sets.newHashSet();
        for (Long groupId : entityGroups) {
            entityIds.addAll(calc.getDescendantEntityIdsByGroup(groupId));
        }
        return entityIds;
    }

    public String getTitle() {
        return "Inventory Report";
    }

    /**
     * Output is a report element containing a header with title and date range, then the OS
     * section and the element-type section, in that order.
     */
    public String getXML() throws InterruptedException {
        XmlWriter xml = new XmlWriter();

        xml.open("report");

        // write header
        xml.open("header");
        xml.simpleTag("title", getTitle());
        xml.simpleTag("datestart", calendarToFormattedString(getStart()));
        xml.simpleTag("dateend", calendarToFormattedString(getEnd()));
        xml.close();

        osSummary.write(xml);
        elementTypeSummary.write(xml);

        xml.close();

        return xml.toString();
    }

    private Long getUserId(DisplayParameters dp) {
        UserByUsernameLoader loader = new UserByUsernameLoader();
        loader.setUsername(dp.getUsername());
        User user = loader.execute();
        // Returns null when no user matches the username, which getVisibleGroups turns into an
        // empty set.
        if (user == null) return null;
        return user.getId();
    }

    public Set<Long> getVisibleGroups(Long userId) {
        // A null user id gets an empty set without querying; otherwise the loaded ids are copied
        // into an immutable set.
        if (userId == null) return Collections.emptySet();
        VisibleEntityGroupLoader groupLoader = new VisibleEntityGroupLoader();
        groupLoader.setUserId(userId);
        return ImmutableSet.copyOf(groupLoader.load());
    }
}
