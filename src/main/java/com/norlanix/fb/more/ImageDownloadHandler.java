/*
 * Applies image download results to the activity's two bank lists. A message with what -9999
 * carries the tag under DOWNIMG_TAG in its data and the saved image path in obj. A message with
 * what 10 carries only the tag in obj and marks the row as having no image. The list number inside
 * the tag selects the adapter, and the first row whose tag entry equals the tag gets a new img_src
 * value. notifyDataSetChanged then makes the list redraw that row from the map.
 */
package com.norlanix.fb.more;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.norlanix.fb.more.adapter.AttentedBankAdapter;
import com.norlanix.fb.more.adapter.BankTitleListAdapter;

import java.util.HashMap;

final class ImageDownloadHandler extends Handler {
    final SetUsefulBankActivity activity;

    ImageDownloadHandler(SetUsefulBankActivity activity) {
        // The no-argument Handler constructor binds to the creating thread's looper, so messages
        // are handled on that thread.
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        String listStr;
        int listno;
        int i;
        if (-9999 == message.what) {
            Bundle bundle = message.getData();
            if (bundle.containsKey("DOWNIMG_TAG")) {
                String tag = bundle.getString("DOWNIMG_TAG");
                // tag 中 "list" 与 "tag" 之间的数字为列表编号：0 对应 commonBankAdapter，1 对应 allBankAdapter
                listStr = tag.substring(tag.indexOf("list")+4, tag.indexOf("tag"));
                // Example: a tag beginning "list1tag" gives indexes 4 and 5 and the text "1";
                // substring throws if either marker is absent, and parseInt throws on non-numeric
                // text.
                listno = Integer.parseInt(listStr);
                // List numbers other than 0 and 1 are ignored.
                if(0 == listno) {
                    // A null or empty adapter drops the message.
                    if(null != activity.commonBankAdapter && activity.commonBankAdapter.getCount() > 0) {
                        for(i=0;i<activity.commonBankAdapter.getCount();i++) {
                            HashMap<String, Object> map = (HashMap<String, Object>)activity.commonBankAdapter.getItem(i);
                            if(tag.equals(map.get(AttentedBankAdapter.keys[4]))) {
                                // message.obj must be non-null here; its text becomes the row's
                                // image path.
                                map.put(AttentedBankAdapter.keys[1], message.obj.toString());
                                activity.commonBankAdapter.notifyDataSetChanged();
                                // Only the first matching row is changed, even if several rows
                                // share the tag.
                                break;
                            }
                        }
                    }
                }else if(1 == listno) {
                    if(null != activity.allBankAdapter && activity.allBankAdapter.getCount() > 0) {
                        for(i=0;i<activity.allBankAdapter.getCount();i++) {
                            HashMap<String, Object> map = (HashMap<String, Object>)activity.allBankAdapter.getItem(i);
                            if(tag.equals(map.get(BankTitleListAdapter.keys[4]))) {
                                map.put(BankTitleListAdapter.keys[1], message.obj.toString());
                                activity.allBankAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
            }
        } else if (10 == message.what) {
            // what 10 reports a failed download: the marker "no_Image" replaces the path, and the
            // adapters then draw their loading image unless a file by that name exists.
            String tag = (String)message.obj;
            listStr = tag.substring(tag.indexOf("list")+4, tag.indexOf("tag"));
            listno = Integer.parseInt(listStr);
            if(0 == listno) {
                if(null != activity.commonBankAdapter && activity.commonBankAdapter.getCount() > 0) {
                    for(i=0;i<activity.commonBankAdapter.getCount();i++) {
                        HashMap<String, Object> map = (HashMap<String, Object>)activity.commonBankAdapter.getItem(i);
                        if(tag.equals(map.get(AttentedBankAdapter.keys[4]))) {
                            map.put(AttentedBankAdapter.keys[1], "no_Image");
                            activity.commonBankAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            } else if(1 == listno) {
                if(null != activity.allBankAdapter && activity.allBankAdapter.getCount() > 0) {
                    for(i=0;i<activity.allBankAdapter.getCount();i++) {
                        HashMap<String, Object> map = (HashMap<String, Object>)activity.allBankAdapter.getItem(i);
                        if(tag.equals(map.get(BankTitleListAdapter.keys[4]))) {
                            map.put(BankTitleListAdapter.keys[1], "no_Image");
                            activity.allBankAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        }
    }
}
