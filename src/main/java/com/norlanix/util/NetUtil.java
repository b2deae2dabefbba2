/*
 * Network helpers: encryptParams and decryptIfEnabled wrap AesUtil for request bodies and
 * responses, and isNetworkAvailable checks the active connection.
 */
package com.norlanix.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public final class NetUtil {
	/**
	 * AES加密，也可获取接口参数
 	 * @param params 参数信息支持变长数组
	 * @param isEncrypted 是否需要加密
	 */
	public final static List encryptParams(List params, boolean isEncrypted) {
		List result = null;
		String value = "";
		
		if (isEncrypted) {
			result = new ArrayList();
				
			if (params != null) {
				for (int i = 0; i < params.size(); ++i) {
					NameValuePair pair = (NameValuePair) params.get(i);
					// Pairs are joined as name=value&, so a=1 and b=2 become "a=1&b=2" once the
					// trailing ampersand is cut below.
					value += pair.getName() + "=" + pair.getValue() + "&";
				}
					
				if (value.endsWith("&")) {
					value = value.substring(0, value.length() - 1);
				}
				
				value = AesUtil.encrypt(value, "YOUR_AES_KEY_16B");
			}
			
			// Encrypted mode always sends exactly one parameter, named encrypt; with null params
			// its value stays an empty string.
			result.add(new RequestParam("encrypt", value));
		
		} else { 
			// Unencrypted mode returns the caller's own list, null included.
			result = params;
		}
		
		return result;
	}
	
	/**
	 * 对传回来的数据进行解密处理。
 	 * @param result json字符串
	 * @param isEncrypted 是否需要加密
	 */
	public final static String decryptIfEnabled(String result, boolean isEncrypted) {
		String resultTxt = result;
		
		if (isEncrypted) {
			// 进行解密处理
			resultTxt = AesUtil.decrypt(result, "YOUR_AES_KEY_16B");
		}
		
		return resultTxt; // 返回内容
	}
	
	
	/**
	 * 判断当前网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		boolean networkAvailable = false;
		NetworkInfo info = manager.getActiveNetworkInfo();
		
		// With no active network the result is false.
		if (info != null) {
			networkAvailable = info.isAvailable();
		}
		
		return networkAvailable;
	}

	
}
