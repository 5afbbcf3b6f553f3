<?xml version="1.0" encoding="UTF-8"?>
<!--
  IncidentPriority: the XML that ReportIncidentPriority (base/display/report/incidentpriority) builds, as XSL-FO for the PDF output.
  report/header (title, datestart, dateend, dailyhours, breakdown, elements/group (name, list)),
  then per breakdown period the incidents (mtbf, mttr, totalDowntime ...) and charts
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="common-fo.xslt"/>
</xsl:stylesheet>
