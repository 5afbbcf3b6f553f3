<?xml version="1.0" encoding="UTF-8"?>
<!--
  EnterpriseCPUUtilization, as XSL-FO for the PDF output: the XML that its generator builds,
  ReportEnterpriseCPUUtilization (base/display/report/cpuent):
  report/header (title, datestart, dateend, dailyhours, cpu_stats, sort_field, sort_direction),
  entcpu_table/entcpu_summary_table (punits totals) and entcpu_detail_table/entity rows
  (name, cpu_count, cpu_speed, punits, cpu_avg_partial, punits_partial, cpu_avg_full, punits_full)
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="common-fo.xslt"/>
</xsl:stylesheet>
