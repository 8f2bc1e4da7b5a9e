/*
 * Checks that CrashReportService.parseDate reads day/month/year with a 24-hour time and gives null
 * for text it can't parse.
 */
package com.lorrono.aesadsnetwork.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;
import java.util.GregorianCalendar;
import org.junit.Test;

public class CrashReportServiceTest {

  @Test
  public void parseDateReadsDayFirstAndGivesNullForOtherText() {
    // Calendar months count from 0, so JANUARY with day 6 matches 06/01 read day first.
    assertEquals(new GregorianCalendar(2016, Calendar.JANUARY, 6, 13, 0, 30).getTime(),
        CrashReportService.parseDate("06/01/2016 13:00:30"));
    assertNull(CrashReportService.parseDate("x"));
  }
}
