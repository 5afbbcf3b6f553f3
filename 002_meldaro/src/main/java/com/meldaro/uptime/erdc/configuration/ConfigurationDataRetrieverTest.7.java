package com.meldaro.uptime.erdc.configuration;
import java.util.Vector;

import junit.framework.TestCase;

public class ConfigurationDataRetrieverTest extends TestCase {

	private String getBmoDinoDFdashK() {
		StringBuilder sb = new StringBuilder();
		sb.append("200707130935\n");
		sb.append("/dev/vx/dsk/bootdg/rootvol 2053605 1238540 753457 63% /\n");
		sb.append("/dev/vx/dsk/bootdg/usr 4129290 2557734 1530264 63% /usr\n");
		sb.append("/dev/vx/dsk/bootdg/var 8258597 5478151 2697861 68% /var\n");
		sb.append("/dev/vx/dsk/bootdg/opt 12296895 4073993 8099934 34% /opt\n");
		sb.append("/dev/vx/dsk/bmo-datadg/emc_logs 8833024 174790 8117148 3% /bmo/logs\n");
		sb.append("/dev/vx/dsk/bmo-datadg-dr/emc_home 17667072 5423918 11477994 33% /bmo/home\n");
		sb.append("/dev/vx/dsk/bmo-datadg-dr/emc_support 17667072 5241064 11649424 32% /bmo/support\n");
		sb.append("/dev/vx/dsk/bmo-datadg/emc_tmp 318170112 50385632 251048288 17% /bmo/tmp\n");
		sb.append("/dev/vx/dsk/bmo-datadg/emc_backup 35349504 443095 32724822 2% /bmo/backup\n");
		sb.append("/dev/vx/dsk/bmo-datadg-dr/emc_programs 17667072 9350350 7796958 55% /bmo/programs\n");
		sb.append("/dev/vx/dsk/bmo-datadg/emc_devhome 318170112 86085117 217579754 29% /bmo/devhome\n");
		sb.append("/dev/vx/dsk/bmo-datadg-dr/emc_prodhome 35349504 17415246 16813404 51% /bmo/prodhome\n");
		sb.append("/dev/vx/dsk/bmo-datadg/testvol1 85352448 767877 79298042 1% /bmo/test_cp1\n");
		sb.append("/dev/vx/dsk/bmo-datadg/emc_work_dwm 176749568 13757663 152804960 9% /bmo/work/dwm\n");
		sb.append("/dev/vx/dsk/bmo-datadg-dr/emc_progs_abinitio 8833024 932411 7406912 12% /bmo/programs/abinitio\n");
		sb.append("/dev/vx/dsk/bmo-datadg/emc_work_infoqua 70700032 48016030 21266329 70% /bmo/work/infoqua\n");
		sb.append("/dev/vx/dsk/bmo-datadg-dr/emc_progs_sybase 35349504 7710270 25911791 23% /bmo/programs/sybase\n");
		sb.append("/dev/vx/dsk/bmo-datadg-dr/emc_progs_sas 8833024 3939888 4587334 47% /bmo/programs/sas\n");
		sb.append("/dev/vx/dsk/bmo-datadg-dr/emc_work_25LH 212113408 4667265 194480932 3% /bmo/work/25LH\n");
		sb.append("/dev/vx/dsk/bmo-datadg-dr/emc_prod_abinitio 70700032 17262749 50097655 26% /bmo/prodhome/abinitio\n");
		sb.append("/dev/vx/dsk/bmo-datadg-dr/emc_prod_dba 106049536 28112689 73065859 28% /bmo/prodhome/dba\n");
		sb.append("/dev/vx/dsk/bmo-datadg-dr/emc_progs_trillium 8833024 1907682 6492519 23% /bmo/programs/trillium\n");
		sb.append("/dev/vx/dsk/bmo-datadg-dr/emc_work_comn 318170112 203096979 107881125 66% /bmo/work/common\n");
		sb.append("/dev/vx/dsk/bmo-datadg-dr/emc_prod_camp 35349504 55749 33087946 1% /bmo/prodhome/campaign\n");
		sb.append("/dev/vx/dsk/bmo-datadg-dr/emc_work_affin 8833024 6760649 1942951 78% /bmo/work/affinium\n");
		sb.append("/dev/vx/dsk/bmo-datadg/emc_dev_saswa 176749568 35439245 132478455 22% /bmo/devhome/saswa\n");
		sb.append("/dev/vx/dsk/bmo-datadg-dr/emc_dev_25LH 176749568 19997689 146954895 12% /bmo/devhome/25LH\n");
		sb.append("/dev/vx/dsk/bmo-datadg-dr/emc_work_tril 1131233280 894591960 234792672 80% /bmo/work/trillium\n");
		sb.append("/dev/vx/dsk/bmo-datadg/emc_work_cnslt 106049536 12360716 87833286 13% /bmo/work/consult\n");
		sb.append("/dev/vx/dsk/bmo-datadg-dr/emc_work_sas 8833024 219104 8075604 3% /bmo/work/sas\n");
		sb.append("/dev/vx/dsk/bmo-datadg-dr/emc_prod_saswa 424227840 76202260 326274115 19% /bmo/prodhome/saswa\n");
		sb.append("/dev/vx/dsk/bmo-datadg/emc_dev_olap 106049536 16133199 84296637 17% /bmo/devhome/olap\n");
		sb.append("/dev/vx/dsk/bmo-datadg-dr/emc_prod_data 106049536 36073462 65602690 36% /bmo/prodhome/data\n");
		sb.append("/dev/vx/dsk/bmo-datadg-dr/emc_prod_olap 106049536 53531366 49235833 53% /bmo/prodhome/olap\n");
		sb.append("/dev/vx/dsk/bmo-datadg-dr/emc_prod_reports 106049536 105350 99322705 1% /bmo/prodhome/reports\n");
		sb.append("/dev/vx/dsk/bmo-datadg-dr/emc_prod_tmp 318170112 83490092 220012634 28% /bmo/prodhome/tmp\n");
		sb.append("/dev/vx/dsk/bmo-datadg/emc_trans_prod 35349504 10246077 23534507 31% /bmo/transfer/prod\n");
		sb.append("/dev/vx/dsk/bmo-datadg-dr/emc_work_dss 1696849920 600936056 1087352272 36% /bmo/work/dss\n");
		sb
				.append("/dev/vx/dsk/bmo-datadg/emc_progs_abinitio_emeDB_bkup 8833024 449325 7859753 6% /bmo/programs/abinitio/emeDBbkup\n");
		sb
				.append("/dev/vx/dsk/bmo-datadg-dr/emc_progs_abinitio_emeDB 8833024 449324 7859754 6% /bmo/programs/abinitio/emeDB\n");
		sb
				.append("/dev/vx/dsk/bmo-datadg-dr/emc_prod_abinitio_olap 106049536 12526261 87678148 13% /bmo/prodhome/abinitio/OLAP\n");
		sb
				.append("/dev/vx/dsk/bmo-datadg-dr/emc_prod_abinitio_25LH 106049536 2202269 97356929 3% /bmo/prodhome/abinitio/25LH\n");
		sb
				.append("/dev/vx/dsk/bmo-datadg-dr/emc_prod_reports_tmp 106049536 92296 99334984 1% /bmo/prodhome/reports/tmp\n");
		sb
				.append("/dev/vx/dsk/bmo-datadg-dr/emc_prod_reports_history 35349504 78640 33066464 1% /bmo/prodhome/reports/history\n");
		sb
				.append("/dev/vx/dsk/bmo-datadg-dr/emc_progs_sybase_MPX_OLAP 8833024 839054 7494363 11% /bmo/programs/sybase/MPX_OLAP\n");
		sb
				.append("/dev/vx/dsk/bmo-datadg-dr/emc_progs_sybase_loghist 17667072 9071771 8058141 53% /bmo/programs/sybase/logs_history\n");
		sb
				.append("/dev/vx/dsk/bmo-datadg-dr/emc_progs_sybase_logs 8833024 2388089 6042140 29% /bmo/programs/sybase/logs\n");
		sb
				.append("/dev/vx/dsk/bmo-datadg-dr/emc_prod_abinitio_mba 212113408 27170106 173384378 14% /bmo/prodhome/abinitio/MBA\n");
		sb
				.append("/dev/vx/dsk/bmo-datadg-dr/emc_progs_sybase_MPX_PRODMBA 8833024 1427768 6942472 18% /bmo/programs/sybase/MPX_MBA\n");
		sb
				.append("/dev/vx/dsk/bmo-datadg/emc_progs_sybase_bkup_IQ 8342833152 4970597104 3345890464 60% /bmo/programs/sybase/backup/IQ\n");
		sb
				.append("/dev/vx/dsk/bmo-datadg-dr/emc_progs_db2_dev_DB 8833024 76707 8209091 1% /bmo/programs/db2/devices/DB\n");
		sb
				.append("/dev/vx/dsk/bmo-datadg-dr/emc_progs_sybase_dev_ASE 424227840 400712935 22045258 95% /bmo/programs/sybase/devices/ASE\n");
		sb
				.append("/dev/vx/dsk/bmo-datadg/emc_progs_sybase_bkup_ASE 424227840 327776877 90422841 79% /bmo/programs/sybase/backup/ASE\n");
		sb
				.append("/dev/vx/dsk/bmo-datadg/progs_sybase_bkup_IQ 4194304000 2536480740 1554209497 63% /bmo/programs/sybase/backup/emc_IQ\n");
		sb
				.append("/dev/vx/dsk/bmo-datadg-dr/emc_25LH_uploaded_backup 70700032 32930946 35408557 49% /bmo/prodhome/abinitio/25LH/serial/25LH_main/main/uploaded_backup\n");
		return sb.toString();
	}

	private Vector<String> expected;

	
	private Vector<String> getTinoExpectedAfterVXPrintParse(){
		Vector<String> expected = new Vector<String>();
		expected.add("rootdg%rootvol%c0t0d0%");
		expected.add("rootdg%rootvol%c0t0d0%");
		expected.add("rootdg%rootvol%c0t1d0%");
		expected.add("rootdg%swapvol%c0t0d0%");
		expected.add("rootdg%swapvol%c0t1d0%");
		expected.add("rootdg%swapvol1%c0t0d0%");
		expected.add("rootdg%swapvol1%c0t1d0%");
		expected.add("datdg%backex%c6t2d0%");
		expected.add("datdg%backex%c2t2d0%");
		expected.add("datdg%backex%c5t2d0%");
		expected.add("datdg%images%c3t0d0%");
		expected.add("datdg%images%c3t2d0%");
		expected.add("datdg%images%c6t2d0%");
		expected.add("datdg%lanman%c2t2d0%");
		expected.add("datdg%lanman%c2t0d0%");
		expected.add("datdg%lanman%c5t2d0%");
		expected.add("datdg%sage%c3t1d0%");
		expected.add("datdg%sage%c6t2d0%");
		expected.add("datdg%sage%c6t1d0%");
		expected.add("datdg%solidedge%c3t3d0%");
		expected.add("datdg%solidedge%c3t0d0%");
		expected.add("datdg%solidedge%c6t0d0%");
		expected.add("datdg%solidworks%c6t3d0%");
		expected.add("datdg%solidworks%c3t1d0%");
		expected.add("datdg%solidworks%c6t1d0%");
		expected.add("datdg%vol01%c2t2d0%");
		expected.add("datdg%vol01%c2t0d0%");
		expected.add("datdg%vol01%c5t0d0%");
		expected.add("datdg%vol02%c2t0d0%");
		expected.add("datdg%vol02%c5t0d0%");
		expected.add("datdg%vol02%c3t3d0%");
		expected.add("datdg%vol03%c3t3d0%");
		expected.add("datdg%vol03%c5t0d0%");
		expected.add("datdg%vol03%c6t3d0%");
		expected.add("datdg%vol04%c5t2d0%");
		expected.add("datdg%vol04%c3t0d0%");
		expected.add("datdg%vol04%c6t0d0%");
		expected.add("datdg%vol05%c2t0d0%");
		expected.add("datdg%vol05%c3t2d0%");
		expected.add("datdg%vol05%c6t2d0%");
		expected.add("datdg%vol06%c5t2d0%");
		expected.add("datdg%vol06%c6t0d0%");
		expected.add("datdg%vol06%c3t0d0%");
		expected.add("datdg%vol07%c5t2d0%");
		expected.add("datdg%vol07%c2t1d0%");
		expected.add("datdg%vol07%c5t1d0%");
		expected.add("datdg%vol08%c5t0d0%");
		expected.add("datdg%vol08%c3t2d0%");
		expected.add("datdg%vol09%c3t2d0%");
		expected.add("datdg%vol09%c2t2d0%");
		expected.add("datdg%vol09%c6t2d0%");
		expected.add("datdg%vol10%c2t0d0%");
		expected.add("datdg%vol10%c3t1d0%");
		expected.add("datdg%vol10%c6t1d0%");
		expected.add("datdg%vol11%c3t0d0%");
		expected.add("datdg%vol11%c3t2d0%");
		expected.add("datdg%vol11%c6t0d0%");
		expected.add("datdg%vol12%c2t2d0%");
		expected.add("datdg%vol12%c2t2d0%");
		expected.add("datdg%vol12%c5t2d0%");
		return expected;
	}
	
	private Vector<String> getTinoExpectedAfterDFParse(){
		Vector<String> expected = new Vector<String>();
		expected.add("rootdg%rootvol%c0t0d0%/");
		expected.add("rootdg%rootvol%c0t0d0%/");
		expected.add("rootdg%rootvol%c0t1d0%/");
		expected.add("rootdg%swapvol%c0t0d0%");
		expected.add("rootdg%swapvol%c0t1d0%");
		expected.add("rootdg%swapvol1%c0t0d0%");
		expected.add("rootdg%swapvol1%c0t1d0%");
		expected.add("datdg%backex%c6t2d0%/opt/BackEx");
		expected.add("datdg%backex%c2t2d0%/opt/BackEx");
		expected.add("datdg%backex%c5t2d0%/opt/BackEx");
		expected.add("datdg%images%c3t0d0%/images");
		expected.add("datdg%images%c3t2d0%/images");
		expected.add("datdg%images%c6t2d0%/images");
		expected.add("datdg%lanman%c2t2d0%/var/opt/lanman/backups");
		expected.add("datdg%lanman%c2t0d0%/var/opt/lanman/backups");
		expected.add("datdg%lanman%c5t2d0%/var/opt/lanman/backups");
		expected.add("datdg%sage%c3t1d0%/sage");
		expected.add("datdg%sage%c6t2d0%/sage");
		expected.add("datdg%sage%c6t1d0%/sage");
		expected.add("datdg%solidedge%c3t3d0%/solidedge");
		expected.add("datdg%solidedge%c3t0d0%/solidedge");
		expected.add("datdg%solidedge%c6t0d0%/solidedge");
		expected.add("datdg%solidworks%c6t3d0%/solidworks");
		expected.add("datdg%solidworks%c3t1d0%/solidworks");
		expected.add("datdg%solidworks%c6t1d0%/solidworks");
		expected.add("datdg%vol01%c2t2d0%/proe_cadds");
		expected.add("datdg%vol01%c2t0d0%/proe_cadds");
		expected.add("datdg%vol01%c5t0d0%/proe_cadds");
		expected.add("datdg%vol02%c2t0d0%/catia");
		expected.add("datdg%vol02%c5t0d0%/catia");
		expected.add("datdg%vol02%c3t3d0%/catia");
		expected.add("datdg%vol03%c3t3d0%/ug");
		expected.add("datdg%vol03%c5t0d0%/ug");
		expected.add("datdg%vol03%c6t3d0%/ug");
		expected.add("datdg%vol04%c5t2d0%/ms_ems");
		expected.add("datdg%vol04%c3t0d0%/ms_ems");
		expected.add("datdg%vol04%c6t0d0%/ms_ems");
		expected.add("datdg%vol05%c2t0d0%/transfer");
		expected.add("datdg%vol05%c3t2d0%/transfer");
		expected.add("datdg%vol05%c6t2d0%/transfer");
		expected.add("datdg%vol06%c5t2d0%/software");
		expected.add("datdg%vol06%c6t0d0%/software");
		expected.add("datdg%vol06%c3t0d0%/software");
		expected.add("datdg%vol07%c5t2d0%/proe");
		expected.add("datdg%vol07%c2t1d0%/proe");
		expected.add("datdg%vol07%c5t1d0%/proe");
		expected.add("datdg%vol08%c5t0d0%/test");
		expected.add("datdg%vol08%c3t2d0%/test");
		expected.add("datdg%vol09%c3t2d0%/opt/mysql");
		expected.add("datdg%vol09%c2t2d0%/opt/mysql");
		expected.add("datdg%vol09%c6t2d0%/opt/mysql");
		expected.add("datdg%vol10%c2t0d0%/home");
		expected.add("datdg%vol10%c3t1d0%/home");
		expected.add("datdg%vol10%c6t1d0%/home");
		expected.add("datdg%vol11%c3t0d0%/export");
		expected.add("datdg%vol11%c3t2d0%/export");
		expected.add("datdg%vol11%c6t0d0%/export");
		expected.add("datdg%vol12%c2t2d0%/intranet");
		expected.add("datdg%vol12%c2t2d0%/intranet");
		expected.add("datdg%vol12%c5t2d0%/intranet");
		return expected;
	}
}
