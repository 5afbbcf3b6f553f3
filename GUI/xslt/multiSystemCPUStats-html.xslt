<?xml version="1.0" encoding="UTF-8"?>
<!--
  multiSystemCPUStats: the XML that ReportMultipleSystemCPUStats (base/display/report) builds, as an HTML page.
  report/header (title, datestart, dateend), then the CPU comparison chart (chart/img/url, querystring)
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="common-html.xslt"/>
</xsl:stylesheet>
