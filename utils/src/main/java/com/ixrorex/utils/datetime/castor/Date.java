package com.ixrorex.utils.datetime.castor;

import java.text.ParseException;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A calendar date in XML Schema form (CCYY-MM-DD), held as century, year of century, month (1-12) and day,
 * like Castor's org.exolab.castor.types.Date.
 */
public class Date
{
	private short century;
	private short year;
	private short month;
	private short day;

	/**
	 * Today's date.
	 */
	public Date()
	{
		this(new GregorianCalendar());
	}

	/**
	 * @param values century, year of century, month (1-12), day of month
	 */
	public Date(short[] values)
	{
		if (values.length != 4 || values[2] < 1 || values[2] > 12 || values[3] < 1 || values[3] > 31)
			throw new IllegalArgumentException("Not a date: century, year, month (1-12), day (1-31) expected");
		century = values[0];
		year = values[1];
		month = values[2];
		day = values[3];
	}

	/**
	 * @param date an ISO 8601 date, CCYY-MM-DD
	 */
	public Date(String date) throws ParseException
	{
		this(parse(date));
	}

	private Date(Calendar calendar)
	{
		this(new short[] { (short) (calendar.get(Calendar.YEAR) / 100), (short) (calendar.get(Calendar.YEAR) % 100),
				(short) (calendar.get(Calendar.MONTH) + 1), (short) calendar.get(Calendar.DAY_OF_MONTH) });
	}

	private static short[] parse(String date) throws ParseException
	{
		if (date == null || !date.matches("\\d{4}-\\d{2}-\\d{2}"))
			throw new ParseException("Not a CCYY-MM-DD date: " + date, 0);
		int ccyy = Integer.parseInt(date.substring(0, 4));
		return new short[] { (short) (ccyy / 100), (short) (ccyy % 100), Short.parseShort(date.substring(5, 7)),
				Short.parseShort(date.substring(8, 10)) };
	}

	/**
	 * @return this date at midnight, local time
	 */
	public java.util.Date toDate()
	{
		return new GregorianCalendar(century * 100 + year, month - 1, day).getTime();
	}

	public short getCentury()
	{
		return century;
	}

	public short getYear()
	{
		return year;
	}

	public short getMonth()
	{
		return month;
	}

	public short getDay()
	{
		return day;
	}

	@Override
	public String toString()
	{
		return String.format("%02d%02d-%02d-%02d", century, year, month, day);
	}
}
