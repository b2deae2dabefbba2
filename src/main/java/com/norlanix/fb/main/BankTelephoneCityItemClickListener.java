package com.norlanix.fb.main;

import android.view.View;
import android.widget.AdapterView;

import com.norlanix.fb.po.BankPo;

import java.util.ArrayList;

final class BankTelephoneCityItemClickListener implements AdapterView.OnItemClickListener {

	final BankTelephoneActivity activity;
	/**
	 * The page this listener was created for. The click's position parameter shadows it, hence
	 * this.position.
	 */
	private final int position;

	BankTelephoneCityItemClickListener(BankTelephoneActivity activity,
			int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		ArrayList<BankPo> currentList = (ArrayList<BankPo>) activity.pageCache.get(this.position);

		// A missing, empty or shorter page list is ignored, so a click before the page is cached
		// does nothing.
		if (currentList != null && currentList.size() > 0
				&& position < currentList.size()) {
			BankPo bankPo = currentList.get(position);
			BankTelephoneActivity.openBankDetail(activity, bankPo.getId());
		}
	}

}
