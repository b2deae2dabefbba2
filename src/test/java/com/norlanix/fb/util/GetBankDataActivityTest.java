/*
 * Runs GetBankDataActivity against the local server, waits for its completion toast, and checks
 * that it wrote one SQL insert line per bank to bank.txt on external storage. The expected first
 * line fixes the column order and the quoting exactly.
 */
package com.norlanix.fb.util;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Environment;

import com.norlanix.fb.AppHost;

import java.io.File;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ServerReplacement;

@RunWith(RobolectricTestRunner.class)
public class GetBankDataActivityTest {
	@After
	public void stopServer() {
		ServerReplacement.stop();
	}

	@Test
	public void writesInsertStatementsToBankTxt() throws Exception {
		AppHost.prepare();
		AppHost.launch(GetBankDataActivity.class, new Intent());
		assertTrue(AppHost.waitFor(() -> "请求银行信息完成! ".equals(ShadowToast.getTextOfLatestToast())));
		List<String> lines = FileUtils.readLines(new File(Environment.getExternalStorageDirectory(), "bank.txt"), "UTF-8");
		// One line per bank in the default data, which holds 8 banks.
		assertEquals(8, lines.size());
		assertEquals("execSQL(\"insert into \" + TABLE_NAME + \" values(1, 1, '中国工商银行', 'logo_red.png', '95588', '95588', "
				+ "'客服热线：95588|信用卡中心：400-800-95588|挂失专线：955881', '中国工商银行客户服务', '工行', '2012-12-10', 'z', 0)\");", lines.get(0));
		// The last line must carry bank code 8 and initial letter x.
		assertTrue(lines.get(7).contains("values(8, 8, '兴业银行'") && lines.get(7).contains("'x', 0)"));
	}
}
