package com.lorrono.aesadsnetwork.services;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CrashReportService {

	/**
	 * Reads dd/MM/yyyy HH:mm:ss; null when the text does not parse.
	 */
	public static Date parseDate(String date) {
		try {
			return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).parse(date);
		} catch (ParseException e) {
			return null;
		}
	}
}
