/*
 * Turns the full bank list fetched by GetBankDataActivity into Java source lines, one execSQL
 * insert per bank, and writes them to bank.txt on external storage. Each row holds the bank fields
 * in response order, a one-letter pinyin initial of the bank name, and a trailing 0. Completion
 * and IO failure are both reported as what code 9 messages through the activity's handler.
 */
package com.norlanix.fb.util;

import net.sourceforge.pinyin4j.PinyinHelper;

import android.os.Environment;
import android.util.Log;

import com.norlanix.util.FileUtil;
import com.norlanix.util.MessageUtil;
import com.norlanix.util.RequestCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class BankInfoCallback implements RequestCallback {
    
    final GetBankDataActivity activity;

    BankInfoCallback(GetBankDataActivity getBankDataActivity) {

        activity = getBankDataActivity;
    }

	@Override
	public final void onFailure() {
		
		MessageUtil.sendMessage(activity.messageHandler, 9, "请求银行信息出错! ");
	}

	@Override
	public final void onSuccess(String result) throws JSONException {
		Log.i("fb", "result" + result);
		try {
			if (null != result && result.length() > 0) {
				JSONArray bankCollection = new JSONArray(result);
				StringBuffer bankItem = new StringBuffer();
				for (int i = 0; i < bankCollection.length(); i++) {
					JSONObject obj = bankCollection.getJSONObject(i);
					// Each line is Java statement text that refers to TABLE_NAME. String values
					// have their single quotes doubled so they stay valid SQL literals.
					bankItem.append("execSQL(\"insert into \" + TABLE_NAME + \" values(");
					// bank_cd and seq are written unquoted, as numeric values.
					bankItem.append(obj.getString("bank_cd")).append(", ");
					bankItem.append(obj.getString("seq")).append(", ");
					bankItem.append("'").append(obj.getString("bank_name").replace("'", "''")).append("', ");
					bankItem.append("'").append(obj.getString("logo").replace("'", "''")).append("', ");
					bankItem.append("'").append(obj.getString("call_center").replace("'", "''")).append("', ");
					bankItem.append("'").append(obj.getString("service_number").replace("'", "''")).append("', ");
					bankItem.append("'").append(obj.getString("extra_numbers").replace("'", "''")).append("', ");

					// intro is read with getString here, so a missing intro throws JSONException,
					// which the catch blocks below do not handle.
					bankItem.append("'").append(obj.getString("intro").replace("'", "''")).append("', ");

					bankItem.append("'").append(obj.getString("alias").replace("'", "''")).append("', ");
					bankItem.append("'").append(obj.getString("lastupdate").replace("'", "''")).append("', ");
					String bankNamePinyin = "";
					char[] chars = obj.getString("bank_name").toCharArray();
					// Only the first character is converted. For a Chinese character, the first
					// letter of its first reading is kept, so zhong1 gives z. Characters without a
					// pinyin reading make pinyin4j return null, so the character itself is used,
					// and A stays A.
					String[] bankFirstPinyin = PinyinHelper.toHanyuPinyinStringArray(chars[0]);
					if (bankFirstPinyin != null && bankFirstPinyin.length > 0) {
						if (bankFirstPinyin[0] != null && bankFirstPinyin[0].length() > 0) {
							bankNamePinyin = String.valueOf(bankFirstPinyin[0].charAt(0));
						}
					} else {
						bankNamePinyin = String.valueOf(chars[0]);
					}
					bankItem.append("'").append(bankNamePinyin).append("', ");
					bankItem.append("0").append(")");
					bankItem.append("\");");
					bankItem.append("\n");
				}
				
				String content = bankItem.toString();
				// The file goes to the root of external storage only when that storage is mounted.
				String filePath = Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)
				        ? Environment.getExternalStorageDirectory() + "/" : null;
				FileUtil.createFileIfMissing(filePath, "bank.txt");
				File file = new File(filePath + "bank.txt");

				org.apache.commons.io.FileUtils.writeStringToFile(file, content, "UTF-8");
			}
			// The completion message is also sent when the response was empty and nothing was
			// written.
			MessageUtil.sendMessage(activity.messageHandler, 9, "请求银行信息完成! ");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// IO errors go through onFailure, which posts the error message, and the completion
			// message is skipped.
			onFailure();
		} catch (IOException e) {
			e.printStackTrace();
			onFailure();
		}
	}
}
