/*
 * Checks that a later start-up brings the stored goods categories in line with a changed shop
 * file. After the first start-up the top level is 1, 2, 3. The test then raises lastupdate,
 * removes the third category, renames the second and drops its second child. It launches
 * LoadingActivity again and checks that the repository holds only the edited tree.
 */
package com.norlanix.fb.city;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norlanix.fb.AppHost;
import com.norlanix.fb.main.LoadingActivity;
import com.norlanix.fb.mimigo.MiMiGoTest;
import com.norlanix.mimigoModule.po.GoodsCatePo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ServerReplacement;

@RunWith(RobolectricTestRunner.class)
public class CategoryRepositoryTest {
	@After
	public void stopServer() {
		ServerReplacement.stop();
	}

	/**
	 * Joins the id and name of each GoodsCatePo, separated by spaces, with no trailing space.
	 */
	static String names(ArrayList list) {
		StringBuilder b = new StringBuilder();
		for (Object o : list) b.append(((GoodsCatePo) o).getId()).append(((GoodsCatePo) o).getName()).append(' ');
		return b.toString().trim();
	}

	@Test
	public void nextStartUpUpdatesChangedAndRemovesDroppedCategories() throws Exception {
		File data = MiMiGoTest.copyData();
		ServerReplacement.start(data);
		MiMiGoTest.startUp();
		assertEquals("1服饰 2数码 3家居", names(new CategoryRepository().getCategories()));

		File file = new File(data, "goods_cat.json");
		JSONObject cat = new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		// lastupdate is raised by one so the server's time differs from the one stored by the
		// first start-up.
		cat.put("lastupdate", cat.getLong("lastupdate") + 1);
		cat.getJSONArray("categories").remove(2);
		JSONObject digital = cat.getJSONArray("categories").getJSONObject(1).put("name", "电子");
		// Removing child index 1 of category 2 leaves the single child 21, which the assertion
		// below checks.
		digital.getJSONArray("child").remove(1);
		Files.write(file.toPath(), cat.toString().getBytes("UTF-8"));
		LoadingActivity loading = AppHost.launch(LoadingActivity.class, new Intent());
		assertTrue(AppHost.waitFor(() -> shadowOf(loading).peekNextStartedActivity() != null));

		assertEquals("1服饰 2电子", names(new CategoryRepository().getCategories()));
		assertEquals("21手机", names(new CategoryRepository().getChildCategories(2)));
		// 5 is the two remaining top categories, the one child left under 2 and, by that count,
		// two under 1. Nothing of category 3 remains.
		assertEquals(5, CategoryRepository.getAllCategories().size());
	}
}
