/*
 * Screen listing bank branches near the user. loadData builds the views, binds the bank and type
 * selectors, registers two broadcast receivers and calls loadFirstPage, which uses a stored
 * location at once or starts a LocationTimeoutThread; onLocated and onLocationTimeout then send
 * handler messages 18 or 22. Queries go through AsyncRequest with a URL from searchUrl, and
 * results become rows in parseBanks and are shown by renderBankList or appendBankList. A choice
 * made in a selector comes back in onActivityResult, which stores it and reloads from page one;
 * onDestroy unregisters the receivers.
 */
package com.norlanix.fb.main;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlanix.activity.BaseActivity;
import com.norlanix.fb.R;
import com.norlanix.fb.broadcastreceiver.BankAttetionChangeReceiver;
import com.norlanix.fb.broadcastreceiver.BankDataChangeReceiver;
import com.norlanix.fb.city.BankDao;
import com.norlanix.fb.main.adapter.NearBankAdapter;
import com.norlanix.fb.po.BankInfoPo;
import com.norlanix.fb.po.BankPo;
import com.norlanix.fb.po.SelectRadioPo;
import com.norlanix.util.AsyncRequest;
import com.norlanix.util.LocationCallback;
import com.norlanix.util.LocationTimeoutThread;
import com.norlanix.util.MessageUtil;
import com.norlanix.util.PrefsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 附近银行: 定位后按城市、银行和网点类型分页查询附近网点
 */
public class NearBankActivity extends BaseActivity implements LocationCallback {
	/**
	 * Messages 11, 17, 18 and 22 sent from this class are handled by NearBankHandler.
	 */
	Handler handler = new NearBankHandler(this);

	// 选择银行, 选择类型
	Button bankButton;
	Button typeButton;
	TextView addressText;
	TextView loadingText;
	ListView listView;
	View footerView;
	TextView footerLoadingText;
	ImageView footerLoadingImage;

	// 关注的银行
	ArrayList bankOptions;
	/**
	 * Rows shown by bankAdapter; appendBankList adds to this same list, so it must be the one
	 * renderBankList handed to the adapter.
	 */
	List itemList;
	NearBankAdapter bankAdapter;
	/**
	 * Selected bank code and outlet type, where "0" means all; both go into every query URL and
	 * are set in onActivityResult.
	 */
	String bankCd = "0";
	String typeId = "0";

	/**
	 * Coordinates and city read from preferences in onLocated; they stay 0 until a location is
	 * known.
	 */
	double latitude = 0.0;
	double longitude = 0.0;
	int cityId = 0;
	/**
	 * 1-based page number sent with each query and used by parseBanks to number rows.
	 */
	int page = 1;
	// 可以加载下一页
	boolean canLoadMore = false;
	/**
	 * Set once a page comes back with fewer than 10 rows; message 17 is sent at the same moment.
	 */
	boolean noMoreData = false;
	// 正在定位
	boolean locating = false;

	BankDataChangeReceiver dataChangeReceiver;
	BankAttetionChangeReceiver attentionChangeReceiver;

	/**
	 * Read from BankDao each time; bindSelectButtons turns this list into the bank selector items.
	 */
	final void loadBankOptions() {
		bankOptions = BankDao.findAttendedBanks();
	}

	/**
	 * 银行转为选择项: title = 银行代码, value = 银行名, extra = 图标路径, 当前选中项 icon 为 "1";
	 * 第一项 "全部银行" 的代码为 "0"
	 */
	final ArrayList convertBanksToSelectItems(ArrayList banks) {
		// With bankCd "3" and banks whose ids are 3 and 5, the result is the all-banks entry with
		// icon "0", bank 3 with icon "1" and bank 5 with icon "0".
		ArrayList items = new ArrayList();
		SelectRadioPo all = new SelectRadioPo();
		all.setTitle("0");
		all.setValue(getString(R.string.text_allbank));
		all.setIcon("0".equals(bankCd) ? "1" : "0");
		items.add(all);
		for (int i = 0; i < banks.size(); i++) {
			BankPo bank = (BankPo) banks.get(i);
			SelectRadioPo po = new SelectRadioPo();
			po.setTitle(bank.getId() + "");
			po.setValue(bank.getName());
			po.setExtra(bank.getLogo());
			po.setIcon(po.getTitle().equals(bankCd) ? "1" : "0");
			items.add(po);
		}
		return items;
	}

	// 网点类型选择项, 序号即类型id
	private ArrayList typeSelectItems() {
		// The title is the array index as text, so choosing the third type stores typeId "2"; the
		// entry equal to typeId gets icon "1".
		ArrayList items = new ArrayList();
		String[] types = getResources().getStringArray(R.array.nearbank_types);
		for (int i = 0; i < types.length; i++) {
			SelectRadioPo po = new SelectRadioPo();
			po.setTitle(i + "");
			po.setValue(types[i]);
			po.setIcon(typeId.equals(i + "") ? "1" : "0");
			items.add(po);
		}
		return items;
	}

	/**
	 * 解析远程网点数据为列表行
	 */
	final ArrayList<HashMap<String, Object>> parseBanks(String txt) throws JSONException {
		// Turns the server text into adapter rows keyed by NearBankAdapter.keys; a JSONException
		// from SearchBankActivity.parseBankList propagates to the caller.
		ArrayList banks = SearchBankActivity.parseBankList(txt);
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < banks.size(); i++) {
			BankInfoPo po = (BankInfoPo) banks.get(i);
			// The bank name is looked up locally by code; an unknown code shows 本地未知银行 in brackets
			// before the branch name.
			BankPo bank = BankDao.findByBankCode(po.getBankCd());
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put(NearBankAdapter.keys[0], po.getId() + "");
			// The row number continues across pages of 10: on page 2, the first row gets "11".
			map.put(NearBankAdapter.keys[1], (page - 1) * 10 + i + 1 + "");
			map.put(NearBankAdapter.keys[2], "[" + (bank != null ? bank.getName() : "本地未知银行") + "]" + po.getName());
			map.put(NearBankAdapter.keys[3], po.getAddress());
			// The distance is truncated by the int cast, e.g. 123.9 becomes "123".
			map.put(NearBankAdapter.keys[4], (int) po.getDistance() + "");
			map.put(NearBankAdapter.keys[5], "");
			map.put(NearBankAdapter.keys[6], po.getPhone());
			map.put(NearBankAdapter.keys[7], po.getLatitude() + "");
			map.put(NearBankAdapter.keys[8], po.getLongitude() + "");
			list.add(map);
		}
		return list;
	}

	/**
	 * Replaces the list with a single line of text; used for loading, empty and error states.
	 */
	final void showMessage(String text) {
		listView.setVisibility(View.GONE);
		loadingText.setText(text);
		loadingText.setVisibility(View.VISIBLE);
	}

	final void showLocationError() {
		showMessage("加载失败, 请点击重试");
		// The message becomes tappable, with the click going to NearBankReloadClickListener.
		loadingText.setOnClickListener(new NearBankReloadClickListener(this));
	}

	private String searchUrl() {
		// Reads the current cityId, coordinates, bankCd, typeId and page, so they must be set
		// before a request is made.
		StringBuffer param = new StringBuffer();
		param.append("http://service.example:8080/bankSearchServlet.php?cityId=").append(cityId)
				.append("&lat=").append(latitude)
				.append("&lng=").append(longitude)
				.append("&bankCd=").append(bankCd)
				.append("&typeId=").append(typeId)
				.append("&page=").append(page);
		Log.i("NearBankActivity", "附近银行url.." + param.toString());
		return param.toString();
	}

	final void requestBanks() {
		// Always restarts at page 1; the response goes to NearBankCityCallback.
		page = 1;
		new AsyncRequest(this, searchUrl(), new NearBankCityCallback(this));
	}

	final void loadNextPage() {
		// Message 11 goes out before the request starts; the query uses whatever page currently
		// holds.
		MessageUtil.sendMessage(handler, 11);
		new AsyncRequest(this, searchUrl(), new NearBankLoadCallback(this));
	}

	final void renderBankList(ArrayList<HashMap<String, Object>> list) {
		if (list != null && list.size() > 0) {
			itemList = list;
			// The footer is added only once and before setAdapter, which older Android versions
			// require for footer views.
			if (listView.getFooterViewsCount() <= 0) {
				listView.addFooterView(footerView);
			}
			bankAdapter = new NearBankAdapter(this, list);
			listView.setAdapter(bankAdapter);
			loadingText.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			// 不足一页时没有下一页
			canLoadMore = list.size() >= 10;
			// A first page of exactly 10 rows leaves canLoadMore true; a page of 7 sets noMoreData
			// and sends 17 at once.
			noMoreData = !canLoadMore;
			if (noMoreData) {
				MessageUtil.sendMessage(handler, 17);
			}
		} else {
			// Reached for both a null and an empty result.
			showMessage("抱歉,没有搜索到相关数据!");
		}
	}

	final void appendBankList(ArrayList<HashMap<String, Object>> list) {
		if (list != null && list.size() > 0) {
			// Needs renderBankList to have run first, since itemList and bankAdapter are set
			// there.
			itemList.addAll(list);
			bankAdapter.notifyDataSetChanged();
		}
		// A short page ends paging: 10 more rows keep loading possible, while 4 rows or none set
		// noMoreData and send 17.
		if (list == null || list.size() < 10) {
			noMoreData = true;
			MessageUtil.sendMessage(handler, 17);
		}
	}

	/**
	 * 从第一页重新加载: 已定位时直接查询, 否则等待定位结果
	 */
	final void loadFirstPage() {
		// Paging flags are reset before locating, so a new search starts with no further pages
		// assumed.
		page = 1;
		canLoadMore = false;
		noMoreData = false;
		showMessage(getString(R.string.text_loading));
		// A stored success flag lets onLocated run at once with the saved coordinates; otherwise a
		// LocationTimeoutThread is started with this activity as its LocationCallback.
		if (PrefsUtil.getBoolean(this, "pref.helplocation_issuccess")) {
			onLocated();
		} else {
			new LocationTimeoutThread(this, this).start();
		}
	}

	/**
	 * 重新定位
	 */
	final void reloadSearch() {
		// Clearing the flag first means the next loadFirstPage waits for a fresh location instead
		// of reusing saved coordinates.
		PrefsUtil.putBoolean(this, "pref.helplocation_issuccess", false);
		startLocationService();
	}

	@Override
	public final void onLocated() {
		// Coordinates are stored as floats, so the double fields carry only float precision.
		latitude = PrefsUtil.getFloat(this, "pref.helplocation_latiude");
		longitude = PrefsUtil.getFloat(this, "pref.helplocation_longtitude");
		cityId = PrefsUtil.getInt(this, "pref.last_city_id");
		locating = false;
		MessageUtil.sendMessage(handler, 18);
	}

	@Override
	public final void onLocationTimeout() {
		locating = false;
		// Unlike 18, message 22 carries the text to show.
		MessageUtil.sendMessage(handler, 22, "定位失败, 请点击右上角按钮重新定位! ");
	}

	public static void openMap(HashMap args, Activity activity) {
		SearchBankActivity.openMapFromItem(args, activity);
	}

	// 选择银行和类型的按钮
	private void bindSelectButtons() {
		// Both item lists are built now with the current selection marked, which is why
		// onActivityResult calls this again after bankCd or typeId change.
		bankButton.setOnClickListener(new BankSelectClickListener(this, "选择银行", convertBanksToSelectItems(bankOptions), "1"));
		typeButton.setOnClickListener(new BankSelectClickListener(this, "选择类型", typeSelectItems(), "0"));
	}

	@Override
	public final void initViews() {
	}

	@Override
	public final void loadData() {
		setContentView(R.layout.activity_nearbank);
		TextView titleText = (TextView) findViewById(R.id.text_titlebar);
		ImageButton backButton = (ImageButton) findViewById(R.id.btn_back_titlebar);
		ImageButton optionButton = (ImageButton) findViewById(R.id.btn_option_titlebar);
		bankButton = (Button) findViewById(R.id.search_bank_nearbank);
		typeButton = (Button) findViewById(R.id.search_type_nearbank);
		addressText = (TextView) findViewById(R.id.address_nearbank);
		loadingText = (TextView) findViewById(R.id.text_loading);
		listView = (ListView) findViewById(R.id.listview_nearbank);

		titleText.setText(getString(R.string.text_nearbank));
		backButton.setBackgroundResource(R.drawable.btn_find_bank);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new NearBankTitleBarClickListener(this));
		optionButton.setBackgroundResource(R.drawable.btn_relocate);
		optionButton.setVisibility(View.VISIBLE);
		optionButton.setOnClickListener(new NearBankTitleBarClickListener(this));

		// Inflated once; renderBankList adds this same view as the list footer.
		footerView = getLayoutInflater().inflate(R.layout.view_footer_listview, null);
		footerLoadingText = (TextView) footerView.findViewById(R.id.text_loading_footer);
		footerLoadingImage = (ImageView) footerView.findViewById(R.id.image_loading_footer);
		listView.setOnScrollListener(new NearBankScrollListener(this));
		listView.setOnItemClickListener(new NearBankItemClickListener(this));

		// Bank options must be loaded before bindSelectButtons, which converts them into selector
		// items.
		loadBankOptions();
		bindSelectButtons();

		//注册广播接收器
		IntentFilter dataFilter = new IntentFilter("com.norlanix.fb.broadcastreceiver.BankDataChangeReceiver");
		dataChangeReceiver = new NearBankDataChangeReceiver(this);
		// Each registration here is paired with an unregisterReceiver in onDestroy.
		this.registerReceiver(dataChangeReceiver, dataFilter);

		IntentFilter attentionFilter = new IntentFilter("com.norlanix.fb.broadcastreceiver.BankAttetionChangeReceiver");
		attentionChangeReceiver = new NearBankAttentionChangeReceiver(this);
		this.registerReceiver(attentionChangeReceiver, attentionFilter);

		loadFirstPage();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 选择银行或类型后重新加载
		if (3 == requestCode && 1 == resultCode) {
			// selectButtonId tells which button opened the chooser; any other id, including the
			// default 0, is treated as the type button.
			if (R.id.search_bank_nearbank == data.getIntExtra("selectButtonId", 0)) {
				bankCd = data.getStringExtra("id");
				bankButton.setText(data.getStringExtra("txt"));
			} else {
				typeId = data.getStringExtra("id");
				typeButton.setText(data.getStringExtra("txt"));
			}
			bindSelectButtons();
			loadFirstPage();
		}
	}

	@Override
	public final void onBackKey() {
		handleBackPress(this);
	}

	@Override
	public final void onRelease() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the two registrations made in loadData.
		unregisterReceiver(dataChangeReceiver);
		unregisterReceiver(attentionChangeReceiver);
	}
}
