<?xml version="1.0" encoding="UTF-8"?>
<!--
  multiSystemCPUStats, as XSL-FO for the PDF output: the XML that its generator builds,
  ReportMultipleSystemCPUStats (base/display/report):
  report/header (title, datestart, dateend), then the CPU comparison chart (chart/img/url, querystring)
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="common-fo.xslt"/>
</xsl:stylesheet>
