/*
 * Singleton ValueEncoder passing each value to SchemaEncoding.encodeValue; the second argument
 * must be an EncoderContext, else the cast throws ClassCastException.
 */
package unnamed;

import java.io.IOException;

public final class SchemaWriter implements ValueEncoder {
    public static final SchemaWriter instance = new SchemaWriter();

    private SchemaWriter() {}

    public static ValueEncoder getInstance() {
        return instance;
    }

    @Override
    public void encode(Object value, Object encoder) throws IOException {
        SchemaEncoding.encodeValue(value, (EncoderContext)encoder);
    }
}
