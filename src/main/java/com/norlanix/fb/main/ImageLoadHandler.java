/*
 * Applies the results of image downloads to the rows shown by two adapters of
 * BankTelephoneActivity. Message -9999 carries the tag in its data bundle and the image value in
 * obj. Message 10 carries the tag in obj and marks the row "no_Image". The page number parsed from
 * the tag picks the adapter: 0 for bankAdapter, 1 for titleAdapter, and any other number is
 * ignored. The first row whose key 4 equals the tag has its key 1 overwritten, and that adapter is
 * redrawn.
 */
package com.norlanix.fb.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.norlanix.fb.main.adapter.SectionedImageAdapter;
import com.norlanix.fb.main.adapter.UsefulBankAdapter;

import java.util.HashMap;

/**
 * @ClassName ImageLoadHandler.java
 */
final class ImageLoadHandler extends Handler {
    /**
     * 控制器
     */
    final BankTelephoneActivity activity;

    ImageLoadHandler(BankTelephoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (-9999 == msg.what) {
            Bundle data = msg.getData();
            // A -9999 message without a DOWNIMG_TAG entry is ignored.
            if (data.containsKey("DOWNIMG_TAG")) {
                String tag = data.getString("DOWNIMG_TAG");
                // The page number is the text between "list" and "tag". For a tag such as
                // "list1tag5", this is substring(4, 5), which is "1". A tag without those markers,
                // or with non-digit text between them, makes this line throw.
                int pageIndex = Integer.parseInt(tag.substring(tag.indexOf("list") + 4, tag.indexOf("tag")));
                if (pageIndex == 0) {
                    // A null or empty adapter is skipped. Only the first matching row changes,
                    // because break or return ends the loop.
                    if (this.activity.bankAdapter != null && this.activity.bankAdapter.getCount() > 0) {
                        for (int i = 0; i < this.activity.bankAdapter.getCount(); i++) {
                            HashMap item = (HashMap) this.activity.bankAdapter.getItem(i);
                            if (tag.equals(item.get(UsefulBankAdapter.keys[4]))) {
                                // The image value from obj replaces key 1 in the row map, and
                                // notifyDataSetChanged redraws the list with it.
                                item.put(UsefulBankAdapter.keys[1], msg.obj.toString());
                                this.activity.bankAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                } else if (1 == pageIndex) {
                    if (this.activity.titleAdapter != null && this.activity.titleAdapter.getCount() > 0) {
                        for (int i = 0; i < this.activity.titleAdapter.getCount(); i++) {
                            HashMap item = (HashMap) this.activity.titleAdapter.getItem(i);
                            if (tag.equals(item.get(SectionedImageAdapter.keys[4]))) {
                                item.put(SectionedImageAdapter.keys[1], msg.obj.toString());
                                this.activity.titleAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                    }
                }
            }
        } else if (10 == msg.what) {
            // This is the same lookup as the -9999 branch, but the tag arrives directly in obj.
            String tag = (String) msg.obj;
            int pageIndex = Integer.parseInt(tag.substring(tag.indexOf("list") + 4, tag.indexOf("tag")));
            if (pageIndex == 0) {
                if (this.activity.bankAdapter != null && this.activity.bankAdapter.getCount() > 0) {
                    for (int i = 0; i < this.activity.bankAdapter.getCount(); i++) {
                        HashMap item = (HashMap) this.activity.bankAdapter.getItem(i);
                        if (tag.equals(item.get(UsefulBankAdapter.keys[4]))) {
                            // The "no_Image" marker replaces key 1, so the row shows that it has
                            // no image instead of waiting for one.
                            item.put(UsefulBankAdapter.keys[1], "no_Image");
                            this.activity.bankAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            } else if (1 == pageIndex) {
                if (this.activity.titleAdapter != null && this.activity.titleAdapter.getCount() > 0) {
                    for (int i = 0; i < this.activity.titleAdapter.getCount(); i++) {
                        HashMap item = (HashMap) this.activity.titleAdapter.getItem(i);
                        if (tag.equals(item.get(SectionedImageAdapter.keys[4]))) {
                            item.put(SectionedImageAdapter.keys[1], "no_Image");
                            this.activity.titleAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
            }
        }
    }
}
