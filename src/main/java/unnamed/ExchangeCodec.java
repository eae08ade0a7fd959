/*
 * Declares one HTTP exchange's steps: write request headers, get a body sink, flush and finish the
 * request, read response headers, open the response body, or cancel.
 */
package unnamed;

import java.io.IOException;

public interface ExchangeCodec {
    void flushRequest() throws IOException;

    BodySink createRequestBody(HttpRequest request, long contentLength);

    void writeRequestHeaders(HttpRequest request) throws IOException;

    void finishRequest() throws IOException;

    HttpResponse.Builder readResponseHeaders(boolean expectContinue) throws IOException;

    void cancel();

    HttpResponseBody openResponseBody(HttpResponse response) throws IOException;
}
