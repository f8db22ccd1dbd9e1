/*
 * One static method that turns a string into a hex digest.
 */
package com.selverel.libs.ads;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Hashes
{
	/**
	 * MD5 of the UTF-8 bytes as 32 lowercase hex digits.
	 */
	public static String hash(String s)
	{
		try
		{
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			// %02x pads each byte to two digits and prints a negative byte unsigned, so -1 gives
			// "ff" and the 16-byte digest always gives 32 characters.
			for (byte b : digest) hex.append(String.format("%02x", b));
			return hex.toString();
		}
		catch (NoSuchAlgorithmException | UnsupportedEncodingException e)
		{
			// Both checked exceptions become unchecked, so callers need no try block.
			throw new RuntimeException(e);
		}
	}
}
