/*
 * Searches bank branches by keyword near a location and shows the results as a paged list. A
 * validated keyword goes to startSearch, which resets paging and shows the loading state. It then
 * reads a cached location from preferences, or registers a receiver to wait for one.
 * searchFirstPage and requestBankPage send the same query shape and hand the reply to callback
 * objects. showFirstPage replaces the list rows, and appendNextPage extends them. The fields
 * keyword, page, hasMore, noMoreData, the two lists and the location are shared with the listener
 * and handler classes. The flipper shows results on child 0 and search history on child 1.
 */
package com.norlanix.fb.main;

import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norlanix.activity.BaseActivity;
import com.norlanix.fb.R;
import com.norlanix.fb.broadcastreceiver.LocationCityReceiver;
import com.norlanix.fb.city.BankDao;
import com.norlanix.fb.dao.SearchHistoryDao;
import com.norlanix.fb.main.adapter.NearBankAdapter;
import com.norlanix.fb.main.adapter.DraftListAdapter;
import com.norlanix.fb.map.GetMapActivity;
import com.norlanix.fb.po.BankInfoPo;
import com.norlanix.fb.po.BankPo;
import com.norlanix.fb.po.DraftPo;
import com.norlanix.util.ActivityUtil;
import com.norlanix.util.AsyncRequest;
import com.norlanix.util.InputValidator;
import com.norlanix.util.KeyboardUtil;
import com.norlanix.util.MessageUtil;
import com.norlanix.util.PrefsUtil;
import com.norlanix.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchBankActivity extends BaseActivity implements ViewTreeObserver.OnPreDrawListener {
    /**
     * 搜索关键字
     */
    String keyword = "";
    /**
     * 一页条数
     */
    int pageSize = 10;
    /**
     * 页码
     */
    int page = 1;
    /**
     * 判断是否还有银行数据
     */
    boolean hasMore = true;
    /**
     * 结束刷新label
     */
    boolean noMoreData = false;
    /**
     * Child 0 holds the results and child 1 holds the history list. startSearch and
     * showSearchHistory switch between them.
     */
    ViewFlipper viewFlipper;
    TextView titleText;
    ImageButton backButton;
    /**
     * 搜索地址标签
     */
    TextView addressText;
    /**
     * 搜索输入文本
     */
    EditText searchInput;
    /**
     * 搜索按钮
     */
    ImageButton searchButton;
    /**
     * 清除所有
     */
    ImageButton clearButton;
    /**
     * 搜索关键标签列表
     */
    ListView keywordList;
    /**
     * 搜索银行列表
     */
    ListView bankList;
    /**
     * 加载图片
     */
    ImageView loadingImage;
    /**
     * 加载文本
     */
    TextView loadingText;
    /**
     * 是否记载更多
     */
    ImageView footerImage;
    /**
     * 是否记载更多
     */
    TextView footerText;
    /**
     * 是否记载更多
     */
    View footerView;
    LayoutInflater inflater;

    /**
     * 绑定银行数据适配器
     */
    NearBankAdapter bankAdapter;
    /**
     * 远程过来银行数据
     */
    ArrayList bankInfoList;
    /**
     * 列表数据
     */
    ArrayList bankMapList;
    /**
     * 经纬度
     */
    double latitude = 0.0;
    /**
     * 经纬度
     */
    double longitude = 0.0;
    /**
     * 城市
     */
    String cityName = null;
    /**
     * 城市id
     */
    int cityId = 0;
    /**
     * Set only when startSearch has to wait for a location, and unregistered in onDestroy when
     * non-null.
     */
    LocationCityReceiver locationReceiver;
    /**
     * Created with the field, so it exists before loadData. It receives message codes 11, 17 and
     * 18 from this class.
     */
    Handler handler = new SearchBankHandler(this);

    /**
     * Binds the scroll listener.
     *
     * @param lv the target list view
     */
    private void bindScrollListener(ListView lv) {
        // setOnScrollListener replaces any earlier listener, so binding again after each full page
        // does not stack listeners.
        lv.setOnScrollListener(new SearchBankScrollListener(this));
    }

    /**
     * 请求第一页银行数据
     *
     * @param activity activity
     */
    static void searchFirstPage(SearchBankActivity activity) {
        // The query carries the city id, keyword, coordinates, fixed bankCd=0 and typeId=0, and
        // the current page. This is the same shape that requestBankPage builds.
        StringBuffer param = new StringBuffer();
        param.append("http://service.example:8080/bankSearchServlet.php?cityId=").append(activity.cityId)
                .append("&word=").append(activity.keyword)
                .append("&lat=").append(activity.latitude)
                .append("&lng=").append(activity.longitude)
                .append("&bankCd=0&typeId=0&page=").append(activity.page);
        Log.i("fb", "搜索银行url.." + param.toString());
        // The reply goes to SearchBankSearchCallback.
        new AsyncRequest(activity, param.toString(), new SearchBankSearchCallback(activity));
    }

    /**
     * 显示第一页银行数据
     *
     * @param activity activity
     * @param list     银行数据
     */
    static void showFirstPage(SearchBankActivity activity, ArrayList list) {
        // A null or empty result goes to showEmptyText(null), which shows the default no-results
        // message.
        if (list != null && list.size() > 0) {
            // New lists drop the rows of any earlier search. bankInfoList keeps the parsed objects
            // beside the display maps.
            activity.bankMapList = new ArrayList<>();
            activity.bankInfoList = new ArrayList<>();
            activity.bankInfoList.addAll(list);
            for (int i = 0; i < list.size(); i++) {
                HashMap map = new HashMap<>();
                BankInfoPo po = (BankInfoPo) list.get(i);
                // Each row map holds: key 0 the id; key 1 the number, filled by renumberItems; key
                // 2 "[bank] name", or the unknown-bank label when BankDao has no match; key 3 the
                // address; key 4 the distance in whole meters; key 5 empty; key 6 the phone; keys
                // 7 and 8 the coordinates as strings, which openMapFromItem parses back.
                map.put(NearBankAdapter.keys[0], po.getId() + "");
                map.put(NearBankAdapter.keys[1], "");
                BankPo bank = BankDao.findByBankCode(po.getBankCd());
                if (bank != null) {
                    map.put(NearBankAdapter.keys[2], "[" + bank.getName() + "]" + po.getName());
                } else {
                    map.put(NearBankAdapter.keys[2], "[本地未知银行]" + po.getName());
                }
                map.put(NearBankAdapter.keys[3], po.getAddress());
                // The cast truncates the distance, so 1234.9 meters shows as "1234".
                map.put(NearBankAdapter.keys[4], (int) po.getDistance() + "");
                map.put(NearBankAdapter.keys[5], "");
                map.put(NearBankAdapter.keys[6], po.getPhone());
                map.put(NearBankAdapter.keys[7], po.getLatitude() + "");
                map.put(NearBankAdapter.keys[8], po.getLongitude() + "");
                activity.bankMapList.add(map);
            }
            // Numbering starts at 1 for the first page.
            renumberItems(activity.bankMapList, 0);
            // Each first page gets a new adapter over the new list.
            activity.bankAdapter = new NearBankAdapter(activity, activity.bankMapList);
            activity.bankList.setAdapter(activity.bankAdapter);
            activity.loadingImage.setVisibility(View.GONE);
            activity.loadingText.setVisibility(View.GONE);
            activity.bankList.setOnItemClickListener(new SearchBankItemClickListener(activity));
            activity.bankList.setVisibility(View.VISIBLE);
            // A full page, meaning at least pageSize rows (10), means more rows may exist, so
            // scrolling is enabled. A shorter page sets noMoreData and sends message 17.
            if (list.size() >= activity.pageSize) {
                activity.bindScrollListener(activity.bankList);
            } else {
                activity.noMoreData = true;
                activity.handler.sendEmptyMessage(17);
            }
            activity.searchButton.setClickable(true);
        } else {
            activity.showEmptyText(null);
        }
        // The keyword is saved to history whether or not any rows were found.
        new SearchHistoryDao().saveKeyword(activity.keyword);
    }

    /**
     * Reset the Numbers of each items.
     *
     * @param array the array
     * @param index the start index
     */
    private static void renumberItems(ArrayList array, int index) {
        // Numbers run from index+1 upward. With index 10 and three rows, the rows become "11",
        // "12" and "13".
        if (array != null && array.size() > 0) {
            for (int i = 1; i <= array.size(); i++) {
                ((HashMap) array.get(i - 1)).put(NearBankAdapter.keys[1], i + index
                        + "");
            }
        }
    }

    /**
     * 点击监听由列表传入参数
     *
     * @param args     地图参数
     * @param activity activity
     */
    public static void openMapFromItem(HashMap args, Activity activity) {
        Bundle data = new Bundle();
        // The coordinate strings from keys 7 and 8 are parsed and narrowed to float. A null or
        // malformed value makes parseDouble throw.
        data.putFloat("target_latitude",
                (float) (Double.parseDouble((String) args.get(NearBankAdapter.keys[7]))));
        data.putFloat("target_longitude",
                (float) (Double.parseDouble((String) args.get(NearBankAdapter.keys[8]))));
        data.putString("titlebar_str", (String) args.get(NearBankAdapter.keys[2]));
        data.putString("targetAddress", (String) args.get(NearBankAdapter.keys[3]));
        data.putString("text_number_str", (String) args.get(NearBankAdapter.keys[6]));
        // The map screen is started with request code 1, carrying the title, address and phone
        // from the row.
        ActivityUtil.startActivityForResult(activity, GetMapActivity.class, 1, data);
    }

    /**
     * 解析远程银行数据
     *
     * @param txt 返回的json文本
     * @return 银行数据
     */
    static ArrayList parseBankList(String txt) throws JSONException {
        ArrayList list = new ArrayList<>();
        // A null, blank or literal "none" reply returns an empty list without any JSON parsing.
        if (txt != null && txt.trim().length() > 0 && !"none".equals(txt)) {
            // If the text is not a JSON object with a "result" array, this throws JSONException,
            // and that exception reaches the caller.
            JSONArray jsonArray = new JSONObject(txt).getJSONArray("result");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = (JSONObject) jsonArray.get(i);
                    if (object != null) {
                        BankInfoPo po = new BankInfoPo();
                        po.setId(object.getInt("id"));
                        // The name and the address are both taken from geo_address.
                        po.setName(object.getString("geo_address"));
                        po.setAddress(object.getString("geo_address"));
                        po.setLastUpdate(object.getString("lastupdate"));
                        po.setLatitude(object.getDouble("latitude"));
                        po.setLongitude(object.getDouble("longitude"));
                        po.setPhone(object.getString("phone_number"));
                        po.setBankCd(object.getInt("bank_cd"));
                        po.setType(object.getInt("type"));
                        // 距离由公里换算为米
                        po.setDistance(object.getDouble("distance") * 1000.0);
                        list.add(po);
                    }
                }
            }
        }
        return list;
    }

    /**
     * 追加下一页银行数据
     *
     * @param activity activity
     * @param list     银行数据
     */
    static void appendNextPage(SearchBankActivity activity, ArrayList list) {
        // A null or empty page sets noMoreData and sends message 17.
        if (list != null && list.size() > 0) {
            ArrayList items = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                BankInfoPo po = (BankInfoPo) list.get(i);
                HashMap map = new HashMap<>();
                map.put(NearBankAdapter.keys[0], po.getId() + "");
                BankPo bank = BankDao.findByBankCode(po.getBankCd());
                if (bank != null) {
                    map.put(NearBankAdapter.keys[2], "[" + bank.getName() + "]" + po.getName());
                } else {
                    map.put(NearBankAdapter.keys[2], "[本地未知银行]" + po.getName());
                }
                map.put(NearBankAdapter.keys[3], po.getAddress());
                map.put(NearBankAdapter.keys[4], (int) po.getDistance() + "");
                map.put(NearBankAdapter.keys[5], "");
                map.put(NearBankAdapter.keys[6], po.getPhone());
                map.put(NearBankAdapter.keys[7], po.getLatitude() + "");
                map.put(NearBankAdapter.keys[8], po.getLongitude() + "");
                // 跳过没有坐标的数据
                if (0.0 != po.getLatitude() || 0.0 != po.getLongitude()) {
                    items.add(map);
                }
            }
            // Numbering continues after the rows already shown. If 10 rows are listed, the new
            // rows start at "11".
            renumberItems(items, activity.bankMapList.size());
            activity.bankMapList.addAll(items);
            activity.bankInfoList.addAll(list);
            activity.bankAdapter.notifyDataSetChanged();
            // After an append, row taps go to SearchBankPlainItemClickListener instead of the
            // first-page listener.
            activity.bankList.setOnItemClickListener(new SearchBankPlainItemClickListener(activity));
            activity.bankList.setVisibility(View.VISIBLE);
            activity.loadingImage.setVisibility(View.GONE);
            activity.loadingText.setVisibility(View.GONE);
            // This uses the same rule as the first page: a full page enables scrolling, and a
            // shorter one ends paging with message 17.
            if (list.size() >= activity.pageSize) {
                activity.bindScrollListener(activity.bankList);
            } else {
                activity.noMoreData = true;
                activity.handler.sendEmptyMessage(17);
            }
        } else {
            activity.noMoreData = true;
            activity.handler.sendEmptyMessage(17);
        }
        // The search button is enabled again on every path.
        activity.searchButton.setClickable(true);
    }

    /**
     * 检查输入的关键字并开始搜索
     *
     * @param activity activity
     */
    static void onSearchClicked(SearchBankActivity activity) {
        // Input is trimmed first. Empty input and input that InputValidator rejects each get their
        // own toast, and no search starts.
        String input = activity.searchInput.getText().toString().trim();
        if (input != null && !"".equals(input)) {
            if (!InputValidator.isValid(input)) {
                ToastUtil.showToast(activity, "请不要输入非法字符! ");
            } else {
                activity.keyword = input;
                activity.startSearch();
            }
        } else {
            ToastUtil.showToast(activity, "请输入关键字! ");
        }
    }

    /**
     * Show text when list is empty or loading.
     *
     * @param text the text
     */
    final void showEmptyText(String text) {
        // This hides the list and the spinner. A null or empty text falls back to the default
        // no-results message, and the search button is enabled again.
        bankList.setVisibility(View.GONE);
        loadingImage.setVisibility(View.GONE);
        if (text != null && text.length() > 0) {
            loadingText.setText(text);
        } else {
            loadingText.setText("抱歉,没有搜索到相关数据!");
        }
        loadingText.setVisibility(View.VISIBLE);
        searchButton.setClickable(true);
    }

    /**
     * 显示搜索历史记录
     *
     * @param activity activity
     */
    static void showSearchHistory(SearchBankActivity activity) {
        // Switches to the history child only when it is not already shown, and relabels the
        // address line.
        if (1 != activity.viewFlipper.getDisplayedChild()) {
            activity.viewFlipper.setDisplayedChild(1);
            activity.addressText.setText("历史记录: ");
        }
        // The history is filtered by the current input text.
        ArrayList list = SearchHistoryDao.findByKeyword(activity.searchInput.getText().toString().trim());
        if (list != null && list.size() > 0) {
            ArrayList items = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                DraftPo po = (DraftPo) list.get(i);
                HashMap map = new HashMap<>();
                map.put(DraftListAdapter.keys[0], po.getId() + "");
                map.put(DraftListAdapter.keys[1], po.getKeyword());
                items.add(map);
            }
            // Each history row holds the id in key 0 and the keyword in key 1. The same items list
            // goes to the item click listener.
            activity.keywordList.setAdapter(new DraftListAdapter(activity, items));
            activity.keywordList.setVisibility(View.VISIBLE);
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.clearButton.setOnClickListener(new SearchBankClearClickListener(activity));
            activity.keywordList.setOnItemClickListener(new SearchBankCityItemClickListener(activity, items));
            return;
        }
        // With no matching history, both the list and the clear button are hidden.
        activity.keywordList.setVisibility(View.GONE);
        activity.clearButton.setVisibility(View.GONE);
    }

    /**
     * 显示点击重试
     *
     * @param activity activity
     */
    static void showRetry(SearchBankActivity activity) {
        activity.bankList.setVisibility(View.GONE);
        activity.loadingImage.setVisibility(View.GONE);
        // 首字符由图标替换
        SpannableString text = new SpannableString("a请点击重试");
        Drawable drawable = activity.getResources().getDrawable(R.drawable.menu14);
        // Bounds must be set, or the ImageSpan has no size to draw the icon in.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // The span covers only index 0, the placeholder character "a", so the icon appears before
        // "请点击重试".
        text.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        activity.loadingText.setText(text);
        activity.loadingText.setVisibility(View.VISIBLE);
        // Tapping the text is handled by SearchBankLoadMoreClickListener.
        activity.loadingText.setOnClickListener(new SearchBankLoadMoreClickListener(activity));
    }

    /**
     * 开始进行搜索
     */
    final void startSearch() {
        // Returns to the results child and restores the saved address text.
        if (viewFlipper.getDisplayedChild() != 0) {
            viewFlipper.setDisplayedChild(0);
            String addressStr = PrefsUtil.getString(this, "pref.helplocation_address");
            addressText.setText(addressStr);
        }
        KeyboardUtil.hideKeyboard(this);
        showLoading();
        // The button stays disabled until showFirstPage, appendNextPage or showEmptyText enables
        // it again.
        searchButton.setClickable(false);
        if (networkAvailable) {
            // A new search restarts from page 1 with paging flags cleared.
            page = 1;
            hasMore = true;
            noMoreData = false;
            // The footer is added only when none exists, so repeated searches do not add it twice.
            if (bankList.getFooterViewsCount() <= 0) {
                bankList.addFooterView(footerView);
            }
            MessageUtil.sendMessage(handler, 11);
            // A cached location applies at once. Otherwise a progress bar shows while the receiver
            // waits for the location broadcast.
            boolean located = PrefsUtil.getBoolean(this, "pref.helplocation_issuccess");
            if (located) {
                Log.i("fb", "已经定位成功.....");
                applyCachedLocation();
            } else {
                Log.i("fb", "还没有定位成功.....");
                showProgressBar("正在定位中，请稍等...");
                IntentFilter locationFilter = new IntentFilter("com.norlanix.fb.broadcastreceiver.LocationCityReceiver");
                locationReceiver = new SearchBankLocationCityReceiver(this);
                registerReceiver(locationReceiver, locationFilter);
                Log.i("fb", "注册广播接收者.....");
            }
        } else {
            // Without a network connection, the empty text explains why no search runs.
            showEmptyText("没有网络不能进行搜索! ");
        }
    }

    /**
     * 应用runtime cache位置数据
     */
    final void applyCachedLocation() {
        // The stored floats are widened into the double fields. Message 18 is sent only after all
        // four values are set.
        this.latitude = PrefsUtil.getFloat(this, "pref.helplocation_latiude");
        this.longitude = PrefsUtil.getFloat(this, "pref.helplocation_longtitude");
        this.cityName = PrefsUtil.getString(this, "pref.last_city");
        this.cityId = PrefsUtil.getInt(this, "pref.last_city_id");
        MessageUtil.sendMessage(handler, 18);
    }

    /**
     * Swaps the list for the spinner and the loading text.
     */
    final void showLoading() {
        bankList.setVisibility(View.GONE);
        loadingImage.setVisibility(View.VISIBLE);
        loadingText.setText(getString(R.string.text_loading));
        loadingText.setVisibility(View.VISIBLE);
    }

    /**
     * Empty body: all view setup happens in loadData.
     */
    @Override
    public final void initViews() {
    }

    @Override
    public final void loadData() {
        setContentView(R.layout.activity_searchbank);
        this.titleText = (TextView) findViewById(R.id.text_titlebar);
        this.backButton = (ImageButton) findViewById(R.id.btn_back_titlebar);
        this.searchInput = (EditText) findViewById(R.id.text_search_searchbank);
        this.searchButton = (ImageButton) findViewById(R.id.btn_search_searchbank);
        this.viewFlipper = (ViewFlipper) findViewById(R.id.viewflipper_searchbank);
        this.addressText = (TextView) findViewById(R.id.address_searchbank);
        this.bankList = (ListView) findViewById(R.id.listview_bank_searchbank);
        this.loadingImage = (ImageView) findViewById(R.id.image_loading);
        this.loadingText = (TextView) findViewById(R.id.text_loading);
        this.keywordList = (ListView) findViewById(R.id.listview_searchkey_searchbank);
        this.clearButton = (ImageButton) findViewById(R.id.btn_clear_search_searchbank);
        // Records an analytics event named "SEARCH_BANK".
        com.umeng.analytics.MobclickAgent.onEvent(this, "SEARCH_BANK");
        this.titleText.setText(getString(R.string.text_searchbank));
        this.backButton.setVisibility(View.VISIBLE);
        this.backButton.setOnClickListener(new SearchBankTitleBarClickListener(this));
        this.inflater = getLayoutInflater();
        // The spinner and the footer image both register this activity, and its onPreDraw starts
        // both animations.
        this.loadingImage.getViewTreeObserver().addOnPreDrawListener(this);
        this.footerView = this.inflater.inflate(R.layout.view_footer_listview, null);
        this.footerText = (TextView) this.footerView.findViewById(R.id.text_loading_footer);
        this.footerImage = (ImageView) this.footerView.findViewById(R.id.image_loading_footer);
        this.footerImage.getViewTreeObserver().addOnPreDrawListener(this);
        this.searchInput.setOnEditorActionListener(new SearchBankEditorActionListener(this));
        searchInput.addTextChangedListener(new SearchBankTextWatcher(this));
        searchInput.setOnFocusChangeListener(new SearchBankFocusChangeListener(this));
        // The search button shares the listener class used by the back button.
        searchButton.setOnClickListener(new SearchBankTitleBarClickListener(this));
    }

    @Override
    public final void onBackKey() {
        // The back key closes the screen.
        finish();
    }

    @Override
    public final void onRelease() {
    }

    /**
     * 加载银行数据远程数据
     */
    public final void requestBankPage() {
        // Does nothing when offline. Otherwise it sends the same query as searchFirstPage for the
        // current page, with SearchBankLoadCallback handling the reply.
        if (networkAvailable) {
            MessageUtil.sendMessage(handler, 11);
            StringBuffer param = new StringBuffer();
            param.append("http://service.example:8080/bankSearchServlet.php?")
                    .append("cityId=").append(cityId)
                    .append("&word=").append(this.keyword)
                    .append("&lat=").append(this.latitude)
                    .append("&lng=").append(this.longitude)
                    .append("&bankCd=").append("0")
                    .append("&typeId=").append("0")
                    .append("&page=").append(this.page);
            Log.i("fb", "搜索银行url.." + param.toString());
            new AsyncRequest(this, param.toString(), new SearchBankLoadCallback(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver exists only if startSearch had to wait for a location.
        if (null != locationReceiver) {
            unregisterReceiver(locationReceiver);
        }
    }

    /**
     * Runs before each draw and starts both loading animations, which has no effect on one already
     * running. Returning true lets drawing continue.
     */
    @Override
    public boolean onPreDraw() {
        ((AnimationDrawable) this.loadingImage.getBackground()).start();
        ((AnimationDrawable) this.footerImage.getBackground()).start();
        return true;
    }
}
