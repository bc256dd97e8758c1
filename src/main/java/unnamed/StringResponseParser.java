/*
 * Parses a response by reading its whole body into one string; requestCode is not used.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Response;

public abstract class StringResponseParser extends ResponseParser<String> {
    @Override
    public String parseResponse(Response response, int requestCode) throws IOException {
        return response.body().string();
    }
}
