<?xml version="1.0" encoding="UTF-8"?>
<!--
  serviceMetrics: the XML that ReportServiceMetrics (base/display/report/servicemetrics) builds, as XSL-FO for the PDF output.
  report/header (title, datestart, dateend), then per service monitor its metrics and charts
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="common-fo.xslt"/>
</xsl:stylesheet>
