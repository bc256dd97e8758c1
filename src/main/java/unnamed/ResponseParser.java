package unnamed;

import okhttp3.Call;
import okhttp3.Response;

/** Turns a response into T and takes the outcome (on the main thread). */
public abstract class ResponseParser<T> {
    public static final ResponseParser<Object> DEFAULT = new ResponseParser<Object>() {
        @Override
        public Object parseResponse(Response response, int id) {
            return null;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
        }

        @Override
        public void onResponse(Object response, int id) {
        }
    };

    public boolean validateResponse(Response response, int id) {
        return response.isSuccessful();
    }

    public abstract T parseResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    public void onFinish(int id) {
    }
}
