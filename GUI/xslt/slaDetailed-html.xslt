<?xml version="1.0" encoding="UTF-8"?>
<!--
  slaDetailed: the XML that ReportSlaDetailed (base/display/report/sla) builds, as an HTML page.
  report/header (title, datestart, dateend), then per SLA its objectives, periods and outages
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="common-html.xslt"/>
</xsl:stylesheet>
