/*
 * Jumps the titled list to the section for a letter picked on the letter bar.
 */
package com.norlanix.fb.main;

import com.norlanix.view.LettersSelectionBar;
import com.norlanix.view.TitleListView;

final class BankTelephoneLetterSelectedListener implements
		LettersSelectionBar.OnLetterSelectedListener {
	final BankTelephoneActivity activity;
	private final TitleListView listView;

	BankTelephoneLetterSelectedListener(BankTelephoneActivity activity,
			TitleListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	@Override
	public final void onLetterSelected(char c) {
		// Uppercasing lets 'b' and 'B' find the same section "B". A result of -1 means no such
		// section and leaves the list where it is.
		String letter = Character.toUpperCase(c) + "";
		int index = activity.titleAdapter.findSectionIndex(letter);
		if (index != -1) {
			listView.setSelection(index);
		}

	}

}
