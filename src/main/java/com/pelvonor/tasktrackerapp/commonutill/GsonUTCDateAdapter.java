/*
 * A Gson adapter that writes dates as UTC text with milliseconds and reads UTC text with or
 * without milliseconds. Both formatters are built once per adapter and reused by every call;
 * JsonHelper builds a new adapter for each Gson it creates.
 */
package com.pelvonor.tasktrackerapp.commonutill;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class GsonUTCDateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

    /**
     * Set to UTC because the pattern's Z is a quoted literal, not a parsed zone.
     */
    private final DateFormat dateFormatWithFraction;
    private final DateFormat dateFormatWithoutFraction;

    public GsonUTCDateAdapter() {
        dateFormatWithFraction = new SimpleDateFormat(DateTimeHelper.SERVER_DATE_FORMAT_WITH_FRACTION);
        dateFormatWithFraction.setTimeZone(TimeZone.getTimeZone("UTC"));

        dateFormatWithoutFraction = new SimpleDateFormat(DateTimeHelper.SERVER_DATE_FORMAT_WITHOUT_FRACTION);
        dateFormatWithoutFraction.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public JsonElement serialize(Date date, Type type, JsonSerializationContext jsonSerializationContext) {
        // The output always carries milliseconds, such as T08:30:00.000Z at the end.
        return new JsonPrimitive(dateFormatWithFraction.format(date));
    }

    @Override
    public Date deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        // The fraction pattern is tried first; text without the fraction fails there at the
        // expected '.' and is then parsed by the second pattern.
        List<DateFormat> dateFormats = new ArrayList<>();
        dateFormats.add(dateFormatWithFraction);
        dateFormats.add(dateFormatWithoutFraction);
        for(DateFormat dateFormat : dateFormats){
            try {
                return dateFormat.parse(jsonElement.getAsString());
            } catch (ParseException e) {
            }
        }
        // When neither pattern parses, the date field becomes null and no JsonParseException is
        // raised.
        return null;
    }
}
