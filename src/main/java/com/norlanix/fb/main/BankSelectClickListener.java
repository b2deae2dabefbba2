/*
 * Opens the selection list screen from either of two search buttons, handing it the option list,
 * title and image flag, with request code 3 for the result. Each instance keeps one fixed option
 * list.
 */
package com.norlanix.fb.main;

import android.os.Bundle;
import android.view.View;

import com.norlanix.fb.R;
import com.norlanix.util.ActivityUtil;

import java.util.ArrayList;

final class BankSelectClickListener implements View.OnClickListener {

	final NearBankActivity activity;
	ArrayList items = null;
	private String showImage;
	private String title;

	public BankSelectClickListener(final NearBankActivity activity, String name,
			ArrayList list, String showImageWithChar) {
		super();
		this.activity = activity;

		this.items = list;
		this.showImage = showImageWithChar;
		this.title = name;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onClick(View v) {

		if (v.getId() == R.id.search_bank_nearbank
				|| v.getId() == R.id.search_type_nearbank) {

			Bundle extras = new Bundle();
			extras.putParcelableArrayList("data", items);
			extras.putString("titleName", title);
			extras.putString("show_image", showImage);
			// The clicked id travels along so the result can tell which of the two buttons started
			// the selection.
			extras.putInt("selectButtonId", v.getId());

			ActivityUtil.startActivityForResult(activity, BaseSelectListActivity.class,
					3, extras);

		}
	}
}
