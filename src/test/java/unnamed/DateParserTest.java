package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.text.ParseException;
import java.util.Date;

import org.junit.Test;

public class DateParserTest {

    static class Stamped {
        Date at;
    }

    @Test
    public void datesRoundTripInTheServersForm() throws ParseException {
        Date date = new Date(1580472000123L);
        assertEquals("2020-01-31T12:00:00.123Z", DateParser.format(date));
        assertEquals(date, DateParser.parse(DateParser.format(date)));
        assertEquals(date.getTime(), DateParser.parseDate(DateParser.format(date)).getTimeInMillis());

        assertEquals(1580472000000L, DateParser.parse("2020-01-31T12:00:00Z").getTime());
        assertEquals(1580472000000L, DateParser.parse("2020-01-31T13:00:00+01:00").getTime());
        assertEquals(1580472000000L, DateParser.parse("2020-01-31T12:00:00").getTime());
        try {
            DateParser.parse("31/01/2020");
            fail();
        } catch (ParseException expected) {
        }

        // the shared Gson writes and reads dates the same way
        Stamped stamped = new Stamped();
        stamped.at = date;
        String json = GsonHolder.gson.toJson(stamped);
        assertEquals("{\"at\":\"2020-01-31T12:00:00.123Z\"}", json);
        assertEquals(date, GsonHolder.gson.fromJson(json, Stamped.class).at);
        assertNull(GsonHolder.gson.fromJson("{\"at\":null}", Stamped.class).at);
    }
}
