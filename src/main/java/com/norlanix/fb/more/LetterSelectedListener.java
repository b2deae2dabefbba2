/*
 * Scrolls the bank list to the first row of the section whose title matches a letter picked on the
 * letter bar.
 */
package com.norlanix.fb.more;

import com.norlanix.view.LettersSelectionBar;
import com.norlanix.view.TitleListView;

final class LetterSelectedListener implements LettersSelectionBar.OnLetterSelectedListener {
    private final TitleListView listView;
    final SetUsefulBankActivity activity;

    LetterSelectedListener(SetUsefulBankActivity activity, TitleListView listView) {
        this.activity = activity;
        this.listView = listView;
    }

    @Override
    public final void onLetterSelected(char c) {
        final String selectedLetter = (new StringBuilder(String.valueOf(Character.toUpperCase(c)))).toString();
        final int position = activity.allBankAdapter.indexOfSection(selectedLetter);
        // indexOfSection gives -1 when no title matches, ignoring case, and the list then stays
        // where it is.
        if (position != -1)
            listView.setSelection(position);
    }
}
