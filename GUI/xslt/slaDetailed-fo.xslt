<?xml version="1.0" encoding="UTF-8"?>
<!--
  slaDetailed, as XSL-FO for the PDF output: the XML that its generator builds,
  ReportSlaDetailed (base/display/report/sla):
  report/header (title, datestart, dateend), then per SLA entity (name, definition, targetPercent,
  periodEntry, outagelist/outage, slooutagelist/slooutage, slodowntime) and its charts
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="common-fo.xslt"/>
</xsl:stylesheet>
