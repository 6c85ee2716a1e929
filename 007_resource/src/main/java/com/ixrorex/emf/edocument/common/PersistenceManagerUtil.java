package com.ixrorex.emf.edocument.common;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helpers of the persistence managers.
 */
public class PersistenceManagerUtil
{
	/**
	 * @return the MD5 digest of the bytes, as 32 lower-case hexadecimal digits
	 */
	public static String getMD5Checksum(byte[] bytes)
	{
		try
		{
			StringBuilder checksum = new StringBuilder();
			// "%02x" pads each byte to two digits and prints negative bytes unsigned: 10 gives
			// "0a", -1 gives "ff".
			for (byte b : MessageDigest.getInstance("MD5").digest(bytes))
				checksum.append(String.format("%02x", b));
			return checksum.toString();
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new IllegalStateException(e); // every Java platform has MD5
		}
	}
}
