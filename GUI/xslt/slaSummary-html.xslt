<?xml version="1.0" encoding="UTF-8"?>
<!--
  slaSummary: the XML that ReportSlaSummary (sla/report) builds, as an HTML page.
  report/header (title, datestart, dateend, compliancePeriod), sla (name, targetPercent, percentUp,
  minutesDown, periods/period rows (date, percentUp, minutesDown ...))
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="common-html.xslt"/>
</xsl:stylesheet>
