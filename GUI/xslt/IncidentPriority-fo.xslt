<?xml version="1.0" encoding="UTF-8"?>
<!--
  IncidentPriority, as XSL-FO for the PDF output: the XML that its generator builds,
  ReportIncidentPriority (base/display/report/incidentpriority):
  report/header (title, datestart, dateend, dailyhours, breakdown, elements/group (name, list)),
  then the incidents by breakdown period and their charts
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="common-fo.xslt"/>
</xsl:stylesheet>
