<?xml version="1.0" encoding="UTF-8"?>
<!--
  websphere, as XSL-FO for the PDF output: the XML that its generator builds,
  ReportRangedObject and its subclasses ReportWebSphere, ReportWebLogic (base/display/report/ranged):
  report/header (title, datestart, dateend), body/service[@name, @hostname, @port], each with the
  XML of its ranged objects' charts
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="common-fo.xslt"/>
</xsl:stylesheet>
