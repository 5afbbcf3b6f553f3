<?xml version="1.0" encoding="UTF-8"?>
<!--
  websphere: the XML that ReportRangedObject and its subclasses ReportWebSphere, ReportWebLogic (base/display/report/ranged) builds, as an HTML page.
  report/header (title, datestart, dateend), body/service[@name, @hostname, @port] with the
  monitor's ranged objects and their values
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="common-html.xslt"/>
</xsl:stylesheet>
