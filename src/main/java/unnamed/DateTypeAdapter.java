/*
 * Gson adapter that writes and reads Date values through DateParser and maps a null Date to JSON
 * null and back. Text that DateParser cannot read is rethrown as Gson's unchecked
 * JsonParseException, so the failure surfaces from the Gson call that was decoding.
 */
package unnamed;

import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.util.Date;

/**
 * Gson adapter for dates in the servers' ISO 8601 form (see DateParser).
 */
public class DateTypeAdapter extends TypeAdapter<Date> {

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(DateParser.format(value));
        }
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        // A JSON null must be consumed with nextNull before returning, or the reader stays on that
        // token.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String text = in.nextString();
        try {
            return DateParser.parse(text);
        } catch (ParseException e) {
            throw new JsonParseException(e);
        }
    }
}
