/*
 * File helpers for external storage. getSdcardPath returns the mounted root with a trailing slash,
 * or null after a toast. createFileIfMissing prepares a directory and an empty file under such a
 * path.
 */
package com.norlanix.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public final class FileUtil {
    /** 
	 * 获取SD卡的路径
	 */
	public static String getSdcardPath(Context context, String notice) {
		String sdcardPath = null;
		boolean exist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (exist) {
			sdcardPath = Environment.getExternalStorageDirectory() + "/";
		} else { 
			if (notice != null && notice.length() > 0) { 
				ToastUtil.showToast(context, notice);
			} else { 
				ToastUtil.showToast(context,  "没有SD卡，将会影响图片的显示! ");
			} 
		}
		
		return sdcardPath;
	}
	
	//创建本地文件 
	public final static boolean createFileIfMissing(String sdcardPath, String filename) {
		boolean flag = false;
		
		// 1 检查存储路径 
		File workDirPath = new File(sdcardPath);
		if (!workDirPath.exists()) {
			if (!workDirPath.mkdirs()) { 
				System.gc();
				workDirPath = new File(sdcardPath);
	            workDirPath.mkdir();
			}
		} else if (!workDirPath.canWrite()) {
			// A directory that exists but cannot be written is deleted and recreated.
			workDirPath.delete();
			workDirPath = new File(sdcardPath);
			workDirPath.mkdirs();
		}
		
		// 2 检查文件 
		File file = new File(sdcardPath + filename);
		// Returns true only when the file was absent and createNewFile ran without an IOException;
		// an existing file gives false.
		if (!file.exists() && !file.isFile()) {
			try {
				file.createNewFile();
				flag = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			flag = false;
		}
		
		return flag;
	}
}
