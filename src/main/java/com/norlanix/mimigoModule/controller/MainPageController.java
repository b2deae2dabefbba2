/*
 * Builds the home screen from the categories held by CategoryRepository. load() adds two tappable
 * entries per row, divides the height between title bar and tab bar evenly among the rows, and
 * starts one image download per entry. Each finished download comes back to this Handler, which
 * finds the entry's image by its picMiddle tag and shows the file. A tap passes type "cat" with
 * the category's id and name to the Listener. setNetworkAvailable only affects downloads if it is
 * called before load(), because the flag is read when each thread is created.
 */
package com.norlanix.mimigoModule.controller;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlanix.fb.R;
import com.norlanix.fb.city.CategoryRepository;
import com.norlanix.fb.mimigo.MiMiGoMainActivity;
import com.norlanix.mimigoModule.po.GoodsCatePo;
import com.norlanix.mimigoModule.util.PrefStore;
import com.norlanix.util.ImageDownloadThread;

import java.util.ArrayList;

/**
 * 首页: 启动时保存的一级分类, 每行两个, 铺满标题栏与标签栏之间的高度
 */
public final class MainPageController extends Handler implements View.OnClickListener {
	public interface Listener {
		void onEntryClick(String clickType, String clickId, String title);
	}

	final MiMiGoMainActivity activity;
	final int titleBarHeight;
	final int tabBarHeight;
	final Listener listener;
	boolean networkAvailable;
	LinearLayout content;

	public MainPageController(MiMiGoMainActivity activity, int titleBarHeight, int tabBarHeight, Listener listener) {
		this.activity = activity;
		this.titleBarHeight = titleBarHeight;
		this.tabBarHeight = tabBarHeight;
		this.listener = listener;
	}

	public void setNetworkAvailable(boolean networkAvailable) {
		this.networkAvailable = networkAvailable;
	}

	public void load() {
		ArrayList categories = new CategoryRepository().getCategories();
		String imagePrefix = PrefStore.getString(activity, "pref.mimigou_host_url_image_prefix", "");
		String imagePath = PrefStore.getString(activity, "pref.mimigou_project_loadImagePath", "");
		// Stored for handleMessage, which looks up images only inside this layout.
		this.content = (LinearLayout) activity.findViewById(R.id.layout_content_mimigo);
		// Rounds up, so 5 categories give 3 rows and the last row holds one entry.
		int rows = (categories.size() + 1) / 2;
		LinearLayout row = null;
		for (int i = 0; i < categories.size(); i++) {
			GoodsCatePo po = (GoodsCatePo) categories.get(i);
			// Even indexes start a new row, so entries 0 and 1 share the first row and entries 2
			// and 3 the second.
			if (i % 2 == 0) {
				row = new LinearLayout(activity);
				// Example: a 1280 px screen with bars of 100 and 80 px and 3 rows gives (1280 -
				// 180) / 3 = 366 px per row, using integer division.
				int height = (activity.getResources().getDisplayMetrics().heightPixels - titleBarHeight - tabBarHeight) / rows;
				content.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
			}
			View entry = activity.getLayoutInflater().inflate(R.layout.mimigo_item_main, row, false);
			entry.setTag(po);
			entry.setOnClickListener(this);
			((TextView) entry.findViewById(R.id.text_item_main_mimigo)).setText(po.getName());
			// This tag is the same value the download reports back, and handleMessage uses it to
			// find this image view.
			entry.findViewById(R.id.image_item_main_mimigo).setTag(po.getPicMiddle());
			row.addView(entry);
			// picMiddle serves as the remote path suffix, the local file name and the reply tag.
			new ImageDownloadThread(imagePrefix + po.getPicMiddle(), imagePath, po.getPicMiddle(), this, po.getPicMiddle(), networkAvailable).start();
		}
		// The spinner is hidden once all entries are added, not when their images finish.
		activity.findViewById(R.id.image_loading_mimigo).setVisibility(View.GONE);
	}

	@Override
	public void handleMessage(Message msg) {
		ImageView image = (ImageView) content.findViewWithTag(msg.getData().getString("DOWNIMG_TAG"));
		// msg.obj carries the local path of the downloaded file.
		image.setImageBitmap(BitmapFactory.decodeFile((String) msg.obj));
	}

	@Override
	public void onClick(View view) {
		// The tag is the GoodsCatePo set when the entry was inflated in load().
		GoodsCatePo po = (GoodsCatePo) view.getTag();
		listener.onEntryClick("cat", String.valueOf(po.getId()), po.getName());
	}
}
