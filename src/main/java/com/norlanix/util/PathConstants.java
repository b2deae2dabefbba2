/*
 * Relative directory names for downloaded images and APK files; BaseActivity implements this
 * interface to inherit them.
 */
package com.norlanix.util;

import java.io.File;

public interface PathConstants {

	/** 图片下载本地存储目录 */
	public final static String imageDir = "com.norlanix.fb" + File.separator + "images" + File.separator;
	public final static String apkDir = "com.norlanix.fb" + File.separator + "apkFiles" + File.separator;
}
