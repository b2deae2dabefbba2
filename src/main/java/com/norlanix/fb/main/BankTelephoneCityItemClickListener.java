/*
 * Opens the detail screen for the bank tapped on one pager page, looking the bank up in the
 * activity's per-page cache rather than through the adapter.
 */
package com.norlanix.fb.main;

import android.view.View;
import android.widget.AdapterView;

import com.norlanix.fb.po.BankPo;

import java.util.ArrayList;

final class BankTelephoneCityItemClickListener implements AdapterView.OnItemClickListener {

	final BankTelephoneActivity activity;
	/**
	 * The page this listener was created for.
	 */
	private final int pageIndex;

	BankTelephoneCityItemClickListener(BankTelephoneActivity activity,
			int pageIndex) {
		this.activity = activity;
		this.pageIndex = pageIndex;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		// The list is read at click time. A missing, empty or too short list makes the tap do
		// nothing.
		ArrayList<BankPo> currentList = (ArrayList<BankPo>) activity.pageCache.get(pageIndex);

		if (currentList != null && currentList.size() > 0
				&& position < currentList.size()) {
			BankPo bankPo = currentList.get(position);
			BankTelephoneActivity.openBankDetail(activity, bankPo.getId());
		}
	}

}
