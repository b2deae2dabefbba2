/*
 * Shows the extra phone numbers of one bank. initViews reads the bank id from the launching
 * intent; loadData then looks the bank up, splits its extra numbers on "|" and lists each entry.
 * When the id is 0 or there are no numbers, a no-content message is shown instead. Going back
 * returns RESULT_OK to the caller.
 */
package com.norlanix.fb.main;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.norlanix.activity.BaseActivity;
import com.norlanix.fb.R;
import com.norlanix.fb.city.BankDao;
import com.norlanix.fb.main.adapter.BankTelDetailAdapter;
import com.norlanix.fb.po.BankPo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 银行电话详情
 */
public class BankTelephoneDetaileActivity extends BaseActivity{
	
	ListView listView;
	
	BankPo bankPo;
	@Override
	public final void initViews() {
		Bundle args = getIntent().getExtras();
		// Without an "id" extra, bankId stays 0 and loadData shows the empty state.
		if(args.containsKey("id")){
			bankId = args.getInt("id");
		}
	}
	
	
	@SuppressWarnings("unchecked")
	@Override
	public final void loadData() {
		setContentView(R.layout.activity_banktelephone_detail);
		
		titleView = (TextView)findViewById(R.id.text_titlebar);
		backButton = (ImageButton)findViewById(R.id.btn_back_titlebar);
		emptyView = (TextView)findViewById(R.id.text_loading);
		listView = (ListView)findViewById(R.id.listview_banktelephone_detail);
		
		resources = getResources();
		
		backButton.setOnClickListener(backListener);
		
		if(bankId > 0){
			BankDao dao = new BankDao();
			bankPo = dao.findByBankCode(bankId);
			
			titleView.setText(bankPo.getName());
			String extraNumbers = bankPo.getExtraNumbers();
			if(extraNumbers != null && extraNumbers.length() > 0){
				// Entries in the extra numbers are separated by "|". It is escaped because split takes
				// a regular expression.
				String[] content = extraNumbers.split("\\|");
				if(content != null && content.length > 0){
					ArrayList data = new ArrayList();
					for(int i=0; i<content.length; i++){
						String txt = content[i];
						HashMap map = new HashMap();
						map.put(BankTelDetailAdapter.keys[0], "");
						map.put(BankTelDetailAdapter.keys[1], txt);
						// Keeps the text after the full-width colon, so "Service：12345" gives
						// "12345". An entry with no colon keeps its whole text, because indexOf
						// returns -1 and -1 + 1 is 0.
						map.put(BankTelDetailAdapter.keys[2], txt.substring(txt.indexOf("：")+1));
						data.add(map);
					}
					BankTelDetailAdapter adapter = new BankTelDetailAdapter(this, data);
					listView.setAdapter(adapter);
					// The click listener gets the same list as the adapter, so click positions
					// index the same entries.
					listView.setOnItemClickListener(new BankTelephoneDetailItemClickListener(this, data));
					
					listView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
				}else {
					//显示内容为空
					showEmptyState();
				}
			}else {
				//显示内容为空
				showEmptyState();
			}
		}else {
			showEmptyState();
		}
	}

	/**
	 * Hides the list and shows the generic no-content text; it is used for all three empty cases
	 * in loadData.
	 */
	private void showEmptyState(){
		listView.setVisibility(View.GONE);
		emptyView.setText(getString(R.string.text_nocontent));
		emptyView.setVisibility(View.VISIBLE);
	}
	
	// 银行id
	int bankId = 0;
	
	@Override
	public final void onRelease() {
	}

	/**
	 * RESULT_OK is returned to the caller that used request code 1.
	 */
	@Override
	public final void onBackKey() {
		//直接摧毁
		setResult(RESULT_OK);
		finish();
	}
	
	// 标题栏
	TextView titleView;
	ImageButton backButton;
	
	TextView emptyView;
	
	//自定义监听器
	View.OnClickListener backListener = new BankTelephoneDetailBackListener(BankTelephoneDetaileActivity.this);
	
	//获取程序资源
	Resources resources;
}
