/*
 * Turns a string into its MD5 hex digest for the request signatures. MD5 is an algorithm every
 * Java platform must provide, so the catch only rewraps the checked exception.
 */
package com.example.ry_heart;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

//签名用的MD5：UTF-8字节的32位小写十六进制
public class MdFive {

	public static String MD5(String str) {
		try {
			byte[] bytes = MessageDigest.getInstance("MD5").digest(
					str.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// The 0xff mask turns negative bytes positive and %02x pads to two digits, so byte
				// -1 gives ff and byte 10 gives 0a.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}
}
