/*
 * Shows a radio-style selection list whose items, title, source button id and image flag arrive as
 * intent extras. initViews copies those extras into fields, and loadData relies on them when it
 * builds the title bar, the adapter and the back, confirm and item-click listeners. When the image
 * flag is "1", loadData also starts one background download per item. Each download reports back
 * through the shared handler, and items without an image path are reported to it directly.
 */
package com.norlanix.fb.main;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.norlanix.activity.BaseActivity;
import com.norlanix.adapter.RadioListAdapter;
import com.norlanix.fb.R;
import com.norlanix.fb.po.SelectRadioPo;
import com.norlanix.util.FileUtil;
import com.norlanix.util.ImageDownloadThread;
import com.norlanix.util.MessageUtil;
import com.norlanix.util.PrefsUtil;

import java.util.ArrayList;

public class BaseSelectListActivity extends BaseActivity {

	/**
	 * Items are cast to SelectRadioPo in doDownImage, so every element must be of that type; the
	 * field stays null when the "data" extra is absent.
	 */
	ArrayList dataList; // 本页面需要显示的数据
	String titleName; // 本页面标题名字
	/**
	 * Only the exact string "1" turns on the image adapter and the downloads; any other value or
	 * null means a plain list.
	 */
	String showImage; // 是否需要显示图片
	int buttonId; // 标记是从选择哪一个按钮过来的

	TextView titleView;
	ImageButton backButton;
	ImageButton optionButton;
	ListView listView;
	RadioListAdapter adapter;

	String imageUrlPrefix;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.norlanix.activity.BaseActivity#initViews()
	 */
	@SuppressWarnings("unchecked")
	@Override
	public final void initViews() {
		// 得到值
		Bundle bundle = getIntent().getExtras();
		// Each extra is read only when its key is present, so a missing key leaves the field at
		// null or 0 rather than overwriting it.
		if (bundle.containsKey("data")) {
			dataList = (ArrayList) bundle.getParcelableArrayList("data");
		}
		if (bundle.containsKey("selectButtonId")) {
			buttonId = bundle.getInt("selectButtonId");
		}
		if (bundle.containsKey("titleName")) {
			titleName = bundle.getString("titleName");
		}
		if (bundle.containsKey("show_image")) {
			showImage = bundle.getString("show_image");
		}
	}

	/**
	 * One handler per activity instance, given to every download thread and to the no-image
	 * message, so all per-item results arrive on the same queue.
	 */
	Handler handler = new BaseSelectListHandler(this);

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.norlanix.activity.BaseActivity#loadData()
	 */
	@Override
	public final void loadData() {
		// 设置布局文件
		setContentView(R.layout.activity_baseselectlist);

		titleView = (TextView) (findViewById(R.id.text_titlebar));
		backButton = (ImageButton) (findViewById(R.id.btn_back_titlebar));
		optionButton = (ImageButton) (findViewById(R.id.btn_option_titlebar));
		listView = (ListView) (findViewById(R.id.listview_baseselect));

		titleView.setText(titleName);
		// This prefix is joined directly to each item's relative image path to form the download
		// URL.
		imageUrlPrefix = PrefsUtil.getString(this, "pref.host_url_image_prefix");

		backButton.setOnClickListener(new BaseSelectListCancelListener(this));

		optionButton.setBackgroundResource(R.drawable.btn_confirm);
		optionButton.setVisibility(View.VISIBLE);
		optionButton.setOnClickListener(new BaseSelectListConfirmListener(this));

		// The three-argument constructor is the image-capable variant and must match the condition
		// that later starts the downloads.
		if ("1".equals(showImage)) {
			adapter = new RadioListAdapter(this, dataList, (byte) 0);
		} else {
			adapter = new RadioListAdapter(this, dataList);
		}
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new BaseSelectListItemClickListener(this));

		// A null sdcard path makes doDownImage do nothing, so the list still shows but no images
		// are fetched.
		if ("1".equals(showImage)) {
			doDownImage(dataList, FileUtil.getSdcardPath(this, null));
		}
	}

	/**
	 * 开始下载图片
	 * 
	 * @param selectDataList
	 * @param sdcardPath
	 */
	void doDownImage(ArrayList selectDataList, String sdcardPath) {
		/**
		 * 检查有无获取到sdcard路径
		 */
		if (null != sdcardPath) {
			/**
			 * 检查是否确实有数据需要显示
			 */
			if (null != selectDataList && selectDataList.size() > 0) {
				/**
				 * 一一为其中的对象开始下载
				 */
				for (int i = 0; i < selectDataList.size(); i++) {

					/**
					 * 遍历并转化为对应的SelectRadioPo
					 */
					SelectRadioPo item = (SelectRadioPo) selectDataList.get(i);

					/**
					 * 解析图片的目录和文件名
					 */

					String imagePath = item.getExtra();

					if (imagePath != null && imagePath.length() > 0) {
						// For an extra of "a/b/c.png", dirsPath is "a/b/" and fileName is "c.png";
						// with no slash, lastIndexOf gives -1, so dirsPath is "" and fileName is
						// the whole path.
						String dirsPath = imagePath.substring(0, imagePath.lastIndexOf("/") + 1);
						String fileName = imagePath.substring(imagePath.lastIndexOf("/") + 1);
						// Continuing the example, "c.png" becomes "c"; the thread receives the
						// name without its extension.
						String fileNameWithoutExt = fileName.substring(0, fileName.lastIndexOf("."));
						/*
						 * 无论本地有无，都开始下载
						 */
						ImageDownloadThread imageDownloadThread = new ImageDownloadThread(imageUrlPrefix.concat(imagePath), sdcardPath.concat(imageDir).concat(dirsPath), fileNameWithoutExt, handler, item.getTitle()
								+ "", networkAvailable);
						// The file is saved under sdcardPath + imageDir + dirsPath, so local
						// folders mirror the remote path.
						imageDownloadThread.start();
					} else {
						// An empty or null path starts no thread; the item's title is sent with
						// code 10 so the handler still hears about every item.
						MessageUtil.sendMessage(handler, 10, item.getTitle() + "");
					}

				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.norlanix.activity.BaseActivity#onBackKey()
	 */
	@Override
	public final void onBackKey() {
		// The caller receives RESULT_OK on the back key too, so it cannot tell back from confirm
		// by the result code alone.
		setResult(RESULT_OK);
		finish();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.norlanix.activity.BaseActivity#onRelease()
	 */
	@Override
	public final void onRelease() {
	}
}
