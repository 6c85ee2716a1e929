package com.ixrorex.utils.datetime.castor;

import java.text.ParseException;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A time of day in XML Schema form (hh:mm:ss[.sss]), held as hour, minute, second and millisecond,
 * like Castor's org.exolab.castor.types.Time.
 */
public class Time
{
	private short hour;
	private short minute;
	private short second;
	private short millisecond;

	/**
	 * The time now.
	 */
	public Time()
	{
		Calendar now = new GregorianCalendar();
		hour = (short) now.get(Calendar.HOUR_OF_DAY);
		minute = (short) now.get(Calendar.MINUTE);
		second = (short) now.get(Calendar.SECOND);
		millisecond = (short) now.get(Calendar.MILLISECOND);
	}

	/**
	 * @param values hour, minute, second, millisecond
	 */
	public Time(short[] values)
	{
		if (values.length != 4 || values[0] < 0 || values[0] > 23 || values[1] < 0 || values[1] > 59 || values[2] < 0
				|| values[2] > 59 || values[3] < 0 || values[3] > 999)
			throw new IllegalArgumentException("Not a time: hour, minute, second, millisecond expected");
		hour = values[0];
		minute = values[1];
		second = values[2];
		millisecond = values[3];
	}

	/**
	 * @param time an ISO 8601 time, hh:mm:ss with optional .sss
	 */
	public Time(String time) throws ParseException
	{
		this(parse(time));
	}

	private static short[] parse(String time) throws ParseException
	{
		if (time == null || !time.matches("\\d{2}:\\d{2}:\\d{2}(\\.\\d{1,3})?"))
			throw new ParseException("Not an hh:mm:ss time: " + time, 0);
		short millis = time.length() > 8 ? Short.parseShort((time.substring(9) + "00").substring(0, 3)) : 0;
		return new short[] { Short.parseShort(time.substring(0, 2)), Short.parseShort(time.substring(3, 5)),
				Short.parseShort(time.substring(6, 8)), millis };
	}

	/**
	 * @return this time of day on 1 January 1970, local time
	 */
	public java.util.Date toDate()
	{
		Calendar calendar = new GregorianCalendar(1970, Calendar.JANUARY, 1, hour, minute, second);
		calendar.set(Calendar.MILLISECOND, millisecond);
		return calendar.getTime();
	}

	public short getHour()
	{
		return hour;
	}

	public short getMinute()
	{
		return minute;
	}

	public short getSeconds()
	{
		return second;
	}

	@Override
	public String toString()
	{
		return String.format("%02d:%02d:%02d", hour, minute, second);
	}
}
