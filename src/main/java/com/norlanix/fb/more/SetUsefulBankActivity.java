/*
 * Lets the user mark which banks to follow, on two ViewPager tabs: a short list of top banks, and
 * the full list grouped by initial letter. loadData builds both pages, and loadTab fills each one
 * from BankDao, using tabLoaded as a per-tab flag. Each row is a HashMap keyed by its adapter's
 * keys array, with keys[5] holding the follow state as "1" or "0". toggleCommonItem and
 * toggleAllItem flip that state and copy it to the other tab by bank id. Logo downloads run on
 * separate threads and report back to messageHandler, tagged per row.
 */
package com.norlanix.fb.more;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlanix.activity.BaseActivity;
import com.norlanix.adapter.ViewPagerAdapter;
import com.norlanix.fb.R;
import com.norlanix.fb.city.BankDao;
import com.norlanix.fb.main.MainActivity;
import com.norlanix.fb.more.adapter.AttentedBankAdapter;
import com.norlanix.fb.more.adapter.BankTitleListAdapter;
import com.norlanix.fb.po.BankPo;
import com.norlanix.util.ActivityUtil;
import com.norlanix.util.FileUtil;
import com.norlanix.util.ImageDownloadThread;
import com.norlanix.util.MessageUtil;
import com.norlanix.util.PrefsUtil;
import com.norlanix.util.ScreenUtil;
import com.norlanix.view.LettersSelectionBar;
import com.norlanix.view.TitleListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class SetUsefulBankActivity extends BaseActivity {

	TextView titleText;

	ImageButton backButton;
	ImageButton optionButton;
	
	/**
	 * Static, so every instance shares it: 1 means the common tab is selected and 2 the all-banks
	 * tab; loadData and the select methods set it.
	 */
	public static int selectedTab = 1;

	Button usefulTabButton;
	Button allTabButton;
	ImageView tabSlider;
	ViewPager viewPager;
	
	ViewPagerAdapter pagerAdapter;
	/**
	 * Index 0 holds the common page and index 1 the all-banks page; loadTab and the load methods
	 * find pages by this index.
	 */
	LinkedList pageViews;
	
	LayoutInflater inflater;
	Resources resources;
	
	/**
	 * The slider's current x position, used as the start of each animation so a slide begins where
	 * the last one ended.
	 */
	private int sliderOffset = 0;
	BankDao bankDataSource;

	AttentedBankAdapter commonBankAdapter;
	/**
	 * Row maps for the common tab, rebuilt on every loadCommonBanks call.
	 */
	LinkedList commonBankItems;

	BankTitleListAdapter allBankAdapter;
	/**
	 * Pairs of initial letter and that letter's row list, in the order the banks arrived.
	 */
	ArrayList allBankSections;

	/**
	 * Put in front of each logo path to form its download URL.
	 */
	String imagePrefix;
	
	/** 标识Tab是否已加载数据, 0:没有, 1:是 */
	HashMap tabLoaded = new HashMap();
	
	/**
	 * Maps tab index to the BankPo lists loaded for it; cacheBankList appends to a non-empty entry
	 * instead of replacing it.
	 */
	HashMap loadedBanks = new HashMap();
	
	/**
	 * Stays empty unless the launch intent has a from_activity extra; the value "LoadingActivity"
	 * changes where returnToCaller goes.
	 */
	String fromActivity = "";
	
	/**
	 * Receives download results and the no-logo notices (message 10) sent by downloadBankImages.
	 */
	Handler messageHandler = new ImageDownloadHandler(this);
	
	Handler uiHandler = new ResultHandler(this);
	
	View.OnClickListener clickListener = new TitleBarClickListener(this);
	
	@Override
    public final void onBackKey()
    {
		returnToCaller();
    }
	
	@Override
	public final void onRelease() {
	}
	
	/**
	 * When opened from LoadingActivity it moves on to MainActivity; otherwise it finishes with
	 * RESULT_OK for the caller.
	 */
	final void returnToCaller()
	{
		if ("LoadingActivity".equals(this.fromActivity))
		{
			ActivityUtil.startActivity(SetUsefulBankActivity.this, MainActivity.class);
		}
		else
		{
			setResult(RESULT_OK);
			finish();
		}
	}
	
	@Override
	public final void initViews() 
	{
		Bundle b = getIntent().getExtras();
		
		if ((b != null) && b.containsKey("from_activity"))
		{
			this.fromActivity = b.getString("from_activity");
		}
	}

	@Override
	public final void loadData()
	{
		setContentView(R.layout.activity_setusefulbank);
		
		titleText = (TextView) findViewById(R.id.text_titlebar);
		backButton = (ImageButton) findViewById(R.id.btn_back_titlebar);
		optionButton = (ImageButton) findViewById(R.id.btn_option_titlebar);		
		usefulTabButton = (Button) findViewById(R.id.tab1);
		allTabButton = (Button) findViewById(R.id.tab2);
		tabSlider = (ImageView) findViewById(R.id.tab_slider);
		viewPager = (ViewPager) findViewById(R.id.viewPager_setusefulbank);
		
		inflater = getLayoutInflater();
		resources = getResources();
		
		imagePrefix = PrefsUtil.getString(SetUsefulBankActivity.this, "pref.host_url_image_prefix");
		bankDataSource = new BankDao();
		
		titleText.setText(getString(R.string.text_setuseful_bank));
		backButton.setOnClickListener(clickListener);
		optionButton.setVisibility(View.VISIBLE);
		optionButton.setBackgroundResource(R.drawable.btn_confirm);
		optionButton.setOnClickListener(clickListener);
		
		usefulTabButton.setText(getString(R.string.text_usefulbank_us));
		// The all-banks label shows the total bank count from BankDao.
		allTabButton.setText(getString(R.string.text_allbank) + "(" +this.bankDataSource.countBanks() + "家)");
		sliderOffset = usefulTabButton.getLeft();
		tabSlider.scrollTo(sliderOffset, 0);
		usefulTabButton.setSelected(true);
		selectedTab = 1;
		
		// 滑块宽度为屏幕的一半
		ViewGroup.LayoutParams vgl = tabSlider.getLayoutParams();
		// Example: on a 720-pixel-wide screen the slider is 720 / 2 - 10 = 350 pixels wide.
		vgl.width = ScreenUtil.getDisplayMetrics(SetUsefulBankActivity.this).widthPixels / 2 - 10;
		tabSlider.setLayoutParams(vgl);
		
		usefulTabButton.setOnClickListener(new FirstTabClickListener(this));
		allTabButton.setOnClickListener(new SecondTabClickListener(this));
		
		//init pager adapter
		pageViews = new LinkedList<View>();
        // Clearing the pager, row lists, cache and flags lets loadData run again without mixing in
        // rows from an earlier load.
        viewPager.removeAllViews();
        
        if (commonBankItems != null)
        {
        	commonBankItems.clear();
        }
        
        if (allBankSections != null)
        {
        	allBankSections.clear();
        }
        
        loadedBanks.clear();
        tabLoaded.clear();
        
        View commonView = inflater.inflate(R.layout.view_viewpager_item, null);
		pageViews.add(commonView);
		// "0" marks a tab as not loaded yet; loadTab changes it to "1".
		tabLoaded.put(0, "0");
		
		View allView = inflater.inflate(R.layout.view_viewpager_item_allbank, null);
		pageViews.add(allView);
		tabLoaded.put(1, "0");
		
        pagerAdapter = new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		pagerAdapter.notifyDataSetChanged();
		viewPager.setCurrentItem(0);
        
		// Both tabs are filled at once. Later calls from tab selection return without work because
		// both flags are already "1".
		loadTab(0);
		loadTab(1);
	}
	
	final void loadTab(int position)
	{
		// The flag is set before the query, so a tab whose query returns nothing is not queried
		// again and keeps showing the no-content text.
		if ("0".equals(this.tabLoaded.get(position)))
		{
			this.tabLoaded.put(position, "1");
			
			ArrayList list = new ArrayList();
			
			if (position == 0)
			{
				// The number of top banks comes from the pref.commonbank_limit preference.
				list = bankDataSource.findTopBanks(PrefsUtil.getInt(SetUsefulBankActivity.this, "pref.commonbank_limit"));
			}
			else if (1 == position)
			{
				list = bankDataSource.findAllByInitLetter();
			}
						
			if ((list != null) && (list.size() > 0))
			{
				if (position == 0)
				{
					loadCommonBanks(position, list);
				}
				else if (1 == position)
				{
					loadAllBanks(position, list);
				}
			}
			else
			{
				View tabView = (View)pageViews.get(position);
				ListView listView = (ListView)tabView.findViewById(R.id.listview_viewpager_item);
				TextView loadingText = (TextView)tabView.findViewById(R.id.text_loading);
				listView.setVisibility(View.GONE);
				loadingText.setText(getString(R.string.text_nocontent_bank));
				loadingText.setVisibility(View.VISIBLE);
			}
			
		}
	}
	
	/**
	 * Null or empty lists are ignored, so the cache never stores an empty entry.
	 */
	private void cacheBankList(int tab, ArrayList list)
	{
		if ((list != null) && (list.size() > 0))
		{
			ArrayList listFromCache = (ArrayList)this.loadedBanks.get(tab);
			
			if ((listFromCache == null) || (listFromCache.size() == 0))
			{
				loadedBanks.put(tab, list);
			}
			else
			{
				listFromCache.addAll(list);
				loadedBanks.put(tab, listFromCache);
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	private void loadCommonBanks(int tab, ArrayList list) 
	{
		if ((list == null) || (list.size() <= 0))
		{
			return;
		}
		
		cacheBankList(tab, list);
		
		// Tags have the form list<tab>tag<id>; for example, bank 42 in tab 0 gets list0tag42,
		// which lets download results find their row.
		String tagPrefix = "list" + tab;
		
		commonBankItems = new LinkedList();

		BankPo po = null;

		for (int j = 0; j < list.size(); j++) {
			HashMap item = new HashMap();
			po = (BankPo) list.get(j);
			item.put(AttentedBankAdapter.keys[0], po.getId() + "");
			item.put(AttentedBankAdapter.keys[1], "");
			item.put(AttentedBankAdapter.keys[2], po.getName());
			item.put(AttentedBankAdapter.keys[3], po.getCallCenter());
			item.put(AttentedBankAdapter.keys[4], tagPrefix + "tag" + po.getId());
			
			// Only an attended value of exactly 1 counts as followed; any other value is stored as
			// "0".
			if (1 == po.getAttended())
			{
				item.put(AttentedBankAdapter.keys[5], "1");
			}
			else
			{
				item.put(AttentedBankAdapter.keys[5], "0");
			}
			
			commonBankItems.add(item);
		}
		
		commonBankAdapter = new AttentedBankAdapter(SetUsefulBankActivity.this, commonBankItems);
		
		downloadBankImages(list, tagPrefix);
		
		View tabView = (View)pageViews.get(tab);
		ListView listView = (ListView)tabView.findViewById(R.id.listview_viewpager_item);
		TextView loadingText = (TextView)tabView.findViewById(R.id.text_loading);
		
		listView.setAdapter(commonBankAdapter);
		listView.setVisibility(View.VISIBLE);
		
		loadingText.setVisibility(View.GONE);
		
		listView.setOnItemClickListener(new SelectItemClickListener(SetUsefulBankActivity.this));
	}
	
	@SuppressWarnings("unchecked")
	private void loadAllBanks(int tab, ArrayList list)
	{
		if ((list == null) || (list.size() <= 0))
		{
			return;
		}
		
		cacheBankList(tab, list);
		
		String tagPrefix = "list" + tab;
			
		allBankSections = new ArrayList();
		
		ArrayList subList = null;
		
		BankPo po = null;
		
		// Because this starts empty, the first bank with a non-empty initial letter opens a new
		// section.
		String currentSection = "";
		
		// 按首字母分组
		for (int j = 0; j < list.size(); j++)
		{
			po = (BankPo)list.get(j);
			
			HashMap item = new HashMap();
			
			item.put(BankTitleListAdapter.keys[0], po.getId() + "");
			item.put(BankTitleListAdapter.keys[1], "");
			item.put(BankTitleListAdapter.keys[2], po.getName());
			item.put(BankTitleListAdapter.keys[3], po.getCallCenter());
			item.put(BankTitleListAdapter.keys[4], tagPrefix + "tag" + po.getId());
			
			if (1 == po.getAttended())
			{
				item.put(BankTitleListAdapter.keys[5], "1");
			}
			else
			{
				item.put(BankTitleListAdapter.keys[5], "0");
			}
			
			// A change of letter closes the current group and opens a new one, so a letter that
			// shows up again later gets a second section. Example: letters A, A, B give (A, 2
			// rows) and (B, 1 row).
			if (!currentSection.equals(po.getInitLetter()))
			{
				if ((subList != null) && (subList.size() > 0))
				{
					allBankSections.add(new Pair(currentSection, subList));
				}
				 
				currentSection = po.getInitLetter();
				subList = new ArrayList();
				subList.add(item);
			}
			else
			{
				subList.add(item);
			}
		}
		
		// The loop adds a group only when the next letter begins, so the last group has to be
		// added here.
		if ((subList != null) && (subList.size() > 0))
		{
			allBankSections.add(new Pair(currentSection, subList));
		}
		
		View tabView = (View)pageViews.get(tab);
		TitleListView listView = (TitleListView)tabView.findViewById(R.id.listview_viewpager_item);
		TextView loadingText = (TextView)tabView.findViewById(R.id.text_loading);
		
		// The pinned header is inflated with the list as its layout parent but is not attached to
		// it.
		View header = LayoutInflater.from(SetUsefulBankActivity.this).inflate(R.layout.item_header_titlelistview, listView, false);
		listView.setPinnedHeaderView(header);

		allBankAdapter = new BankTitleListAdapter(SetUsefulBankActivity.this, allBankSections);
		
		downloadBankImages(list, tagPrefix);
		
		listView.setAdapter(allBankAdapter);
		listView.setVisibility(View.VISIBLE);
		
		loadingText.setVisibility(View.GONE);
		
		listView.setOnItemClickListener(new ItemClickListener(SetUsefulBankActivity.this));

		LettersSelectionBar letterBar = (LettersSelectionBar)tabView.findViewById(R.id.letterBar_viewpager_item);
		
		letterBar.setOnLetterSelectedListener(new LetterSelectedListener(SetUsefulBankActivity.this, listView));
	}

	/**
	 * Animates the slider from its last x position to the tapped button's left edge over 400 ms.
	 * setFillAfter keeps it there afterwards, and sliderOffset is updated so the next slide starts
	 * from there. Example: going from 0 to a button at x=360 moves it 360 pixels.
	 */
	private void slideTabIndicator(View view)
	{
		int left = view.getLeft();//Button本身的x坐标
		
		TranslateAnimation animation = new TranslateAnimation(sliderOffset, left, 0, 0);
		animation.setDuration(400);
		animation.setFillAfter(true);
		tabSlider.startAnimation(animation);
		
		sliderOffset = left;
		
		usefulTabButton.setSelected(false);
		allTabButton.setSelected(false);
		((Button)view).setSelected(true);
	}

	static void selectCommonTab(SetUsefulBankActivity activity)
	{
		activity.slideTabIndicator(activity.usefulTabButton);
		// Pager index 0 matches selectedTab 1 here, and index 1 matches selectedTab 2 in
		// selectAllTab.
		selectedTab = 1;
		activity.loadTab(0);
	}

	static void selectAllTab(SetUsefulBankActivity activity)
	{
		activity.slideTabIndicator(activity.allTabButton);
		selectedTab = 2;
		activity.loadTab(1);
	}

	static void sendBankAttentionBroadcast(SetUsefulBankActivity activity)
	{
		// The broadcast carries only this action and no extras.
		Intent intent = new Intent();
		intent.setAction("com.norlanix.fb.broadcastreceiver.BankAttetionChangeReceiver");
		activity.sendBroadcast(intent);
	}

	/**
	 * Does nothing when there is no SD card path or no banks. A bank without a logo gets message
	 * 10 with its tag right away; every other bank starts its own ImageDownloadThread.
	 */
	private void downloadBankImages(ArrayList list, String tagPrefix)
	{
		String sdcardPath = FileUtil.getSdcardPath(SetUsefulBankActivity.this, null);
		
		if ((sdcardPath == null) || (list == null) || (list.size() <= 0))
		{
			return ;
		}
		
		for (int i = 0; i < list.size(); i++)
		{
			BankPo po = (BankPo)list.get(i);
			
			String picUrl = po.getLogo();
			
			if ((picUrl == null) || (picUrl.length() <= 0))
			{
				MessageUtil.sendMessage(messageHandler, 10, 
						tagPrefix + "tag" + po.getId());
				
				continue;
			}
			
			// Example: logo path a/b/logo.png gives dir "a/b/" and picName "logo", and the file is
			// saved under sdcardPath + imageDir + "a/b/".
			String dir = picUrl.substring(0, picUrl.lastIndexOf("/")+1);
			
			String picName = picUrl.substring(picUrl.lastIndexOf("/")+1);
			
			picName = picName.substring(0, picName.lastIndexOf("."));
			
			String savePath = sdcardPath.concat(imageDir).concat(dir);
			
			new ImageDownloadThread(imagePrefix.concat(picUrl), savePath, picName, messageHandler, 
					tagPrefix + "tag" + po.getId(), networkAvailable).start();
		}
	}
	
	/**
	 * Flips the row's keys[5] between "1" and "0", then copies the new value to the all-banks row
	 * with the same keys[0] id so both tabs agree, stopping at the first match.
	 */
	public final void toggleCommonItem(int position)
	{
		@SuppressWarnings("unchecked")
		Map itemMap = (Map)this.commonBankAdapter.getItem(position);
		String selectValue = "0";
		
		if ("1".equals(itemMap.get(AttentedBankAdapter.keys[5])))
		{
			itemMap.put(AttentedBankAdapter.keys[5], "0");
		}
		else
		{
			selectValue = "1";
			itemMap.put(AttentedBankAdapter.keys[5], "1");
		}

		commonBankAdapter.notifyDataSetChanged();
		
		// If the all-banks tab has no rows yet, there is nothing to copy to.
		if ((this.allBankAdapter == null) || (this.allBankAdapter.getCount() <= 0))
		{
			return;
		}
		
		for (int i = 0; i < this.allBankAdapter.getCount(); i++)
		{
			HashMap bankmap = (HashMap)this.allBankAdapter.getItem(i);

			if (((String)bankmap.get(BankTitleListAdapter.keys[0])).equals(itemMap.get(AttentedBankAdapter.keys[0])))
			{
				bankmap.put(BankTitleListAdapter.keys[5], selectValue);
				allBankAdapter.notifyDataSetChanged();
				break;
			}
		}
	}
	
	/**
	 * Works like toggleCommonItem in the other direction: it flips the all-banks row, then copies
	 * the value to the common row with the same id, if that tab has rows.
	 */
	public final void toggleAllItem(int position)
	{
		@SuppressWarnings("unchecked")
		Map itemMap = (Map)this.allBankAdapter.getItem(position);
		String selectValue = "0";
		
		if ("1".equals(itemMap.get(BankTitleListAdapter.keys[5])))
		{
			itemMap.put(BankTitleListAdapter.keys[5], "0");
		}
		else
		{
			selectValue = "1";
			itemMap.put(BankTitleListAdapter.keys[5], "1");
		}
		
		allBankAdapter.notifyDataSetChanged();
		
		if ((this.commonBankAdapter == null) || (this.commonBankAdapter.getCount() <= 0))
		{
			return;
		}
		
		for (int i = 0; i < this.commonBankAdapter.getCount(); i++)
		{
			HashMap bankmap = (HashMap)this.commonBankAdapter.getItem(i);

			if (((String)bankmap.get(AttentedBankAdapter.keys[0])).equals(itemMap.get(BankTitleListAdapter.keys[0])))
			{
				bankmap.put(AttentedBankAdapter.keys[5], selectValue);
				commonBankAdapter.notifyDataSetChanged();
				break;
			}
		}
	}
	
}
