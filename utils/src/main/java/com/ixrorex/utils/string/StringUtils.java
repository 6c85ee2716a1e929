package com.ixrorex.utils.string;

/**
 * String helpers for messages.
 */
public class StringUtils
{
	/**
	 * @return the text with its first character in upper case (null stays null)
	 */
	public static String capitalize(String text)
	{
		return text == null || text.isEmpty() ? text : Character.toUpperCase(text.charAt(0)) + text.substring(1);
	}

	/**
	 * @return the text with its first character in lower case (null stays null)
	 */
	public static String uncapitalize(String text)
	{
		return text == null || text.isEmpty() ? text : Character.toLowerCase(text.charAt(0)) + text.substring(1);
	}
}
