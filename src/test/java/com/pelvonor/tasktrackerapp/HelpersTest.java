/*
 * Checks DateTimeHelper's day tests and zone shift, and JsonHelper.toHashMap, on the Robolectric
 * runner without the AppTest fixture or its service.
 */
package com.pelvonor.tasktrackerapp;

import com.pelvonor.tasktrackerapp.commonutill.DateTimeHelper;
import com.pelvonor.tasktrackerapp.commonutill.JsonHelper;
import com.pelvonor.tasktrackerapp.model.DepartmentModel;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void midnightBelongsToTheDayItStarts() {
        // The calendar is set to the very start of today in the default zone, so the checks test
        // both ends of the day boundary: the start belongs to today, and one day later it counts
        // as tomorrow, not today.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        assertTrue(DateTimeHelper.isInToday(midnight.getTime()));
        assertFalse(DateTimeHelper.isInYesterday(midnight.getTime()));
        midnight.add(Calendar.DAY_OF_MONTH, 1);
        assertTrue(DateTimeHelper.isInTomorrow(midnight.getTime()));
        assertFalse(DateTimeHelper.isInToday(midnight.getTime()));
    }

    /**
     * In summer time the zone's offset includes the DST hour, both ways.
     */
    @Test
    public void zoneShiftCountsDaylightSaving() {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is swapped in, and the finally block restores it so later tests keep
        // their own zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
        try {
            Date noonUtc = new Date(1782907200000L);
            // Under the one-hour summer offset, false must add 3,600,000 ms and true must subtract
            // it from the same instant.
            assertEquals(noonUtc.getTime() + 3600000L, DateTimeHelper.convertToUTC(noonUtc, false).getTime());
            assertEquals(noonUtc.getTime() - 3600000L, DateTimeHelper.convertToUTC(noonUtc, true).getTime());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void hashMapHoldsObjectsOfTheDefaultsClass() throws Exception {
        // The third argument fixes the value class. Each element is keyed by its DeptName, so
        // "Legal" finds the single entry, whose DeptID of 3 must be carried over.
        DepartmentModel legal = JsonHelper.toHashMap(new JSONArray("[{\"DeptID\":3,\"DeptName\":\"Legal\"}]"), "DeptName", new DepartmentModel()).get("Legal");
        assertEquals(3, legal.getDeptID());
    }
}
