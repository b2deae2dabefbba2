/*
 * AES-CBC helpers with PKCS5 padding: encrypt turns a string into lowercase hex ciphertext through
 * toHexString, and decrypt reverses it through hexToBytes. Both need a 16-character key and use
 * the same fixed IV, so a value decrypts only with the key and IV it was encrypted with.
 */
package com.norlanix.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesUtil {
	/**
	 * AES加密
	 */
	public static String encrypt(String result, String secretKey) {
		// Returns null for a missing or non-16-character key and an empty string if the cipher
		// throws. Otherwise the hex text is twice the padded length: 7 input bytes pad to 16 and
		// give 32 hex characters.
		String encryptedStr = null;
		
		if(secretKey ==null || secretKey.length()!=16)
			return null;
		
		try {
		
			// -------------------------------
			// 加密过程如下
			// 密钥
			encryptedStr = "";
			byte[] key = secretKey.getBytes();
			// 生成专用密钥
			SecretKeySpec keySpec = new SecretKeySpec(key,"AES");
			// 实例化AES加密器
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			IvParameterSpec iv = new IvParameterSpec("1234567812345678".getBytes());
			// 初始化加密器，传入key参数值
			cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv);
			// 加密为字节
			byte[] encrypted = cipher.doFinal(result.getBytes());
			// 结果转成文本表示
			String strEncrypted = toHexString(encrypted);
			// 返回结果
			encryptedStr = strEncrypted;
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return encryptedStr;
	}
	
	/**
	 * 转换字节数组为16进制字串
 	 * @param b 字节数组
	 * @return 16进制字串
	 */
	private static String toHexString(byte[] b) {
		String ret = "";
		for (int i = 0; i < b.length; i++) {
			// Masking with 0xFF reads the byte as 0 to 255, and the zero pad keeps two digits per
			// byte; for example, -1 gives "ff" and 10 gives "0a".
			String temp = Integer.toHexString(b[i] & 0xFF);
			if (temp.length() == 1) {
				ret += "0";
			}
			ret += temp;
		}
		
		return ret;
	}
	
	/**
	 *将16进制字串转字节数组
 	 * @param  hexStr 16进制字串
	 * @return 字节数组
	 */
	private static byte[] hexToBytes(String hexStr) {
		byte[] ret = null; 
		if (hexStr == null) {
			return null; 
		}
		
		int len = hexStr.length();
		//按理说,传入的hexstr也是成对出现的字节
		if(len%2==1)
		{
			// An odd length returns null, which makes doFinal in decrypt throw, so decrypt returns
			// an empty string.
			return null; 
		}
		
		int byteLen = len / 2;
		 ret = new byte[byteLen];
		for (int i = 0; i != byteLen; i++) {
			ret[i] = (byte) Integer.parseInt(hexStr.substring(i * 2, i * 2 + 2), 16);
		}
		return ret;
	}
	
	/**
	 * 解密
	 */
	public static String decrypt(String result, String secretKey) {
		
		if(secretKey ==null || secretKey.length()!=16)
			return null;
		
		String decryptedStr = "";
		try {
			// -------------------------------
			/* 解密过程如下
         	 * 密钥
         	 */
			byte[] key = secretKey.getBytes();
			// 生成专用密钥
        	SecretKeySpec keySpec = new SecretKeySpec(key,"AES"); 
			// 实例化AES加密器
        	Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding"); 
        	IvParameterSpec iv = new IvParameterSpec("1234567812345678".getBytes());
        	// 初始化加密器,传入key参数值
        	cipher.init(Cipher.DECRYPT_MODE, keySpec,iv);
        	// 解密文本转字节数组型表示 
			byte[] srcBytes = hexToBytes(result); 
        	// 明文解密为字节
			byte[] decrypted = cipher.doFinal(srcBytes);
			// 字节转文本表示
			decryptedStr = new String(decrypted); 
			
			
		} catch(Exception ex) { 
			ex.printStackTrace();
		}
	
		return decryptedStr;
	}
	
}
