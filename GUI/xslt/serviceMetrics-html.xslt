<?xml version="1.0" encoding="UTF-8"?>
<!--
  serviceMetrics, as an HTML page: the XML that its generator builds,
  ReportServiceMetrics (base/display/report/servicemetrics):
  report/header (title, datestart, dateend), then the XML of each chart and table the report holds
  for the chosen service monitors
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="common-html.xslt"/>
</xsl:stylesheet>
