/*
 * Formats millisecond timestamps with SimpleDateFormat and keeps one formatter per pattern per
 * thread, because one SimpleDateFormat must not be shared between threads. formatTime chooses the
 * pattern and asks getFormat for a formatter. getFormat keeps a ThreadLocal per pattern in a
 * shared map, guarded by its synchronized lock.
 */
package unnamed;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DateFormatter {
    public final static String PRESET_FORMAT = DecodeUtils.decode("");
    public final static String DEFAULT_PATTERN = DecodeUtils.decode("");

    /**
     * Keyed by pattern only; the locale captured by the first ThreadLocal made for a pattern is
     * reused by later calls that pass another locale.
     */
    private static Map<String, ThreadLocal<SimpleDateFormat>> formatCache = new HashMap<>();

    /**
     * format
     * @param time timestamp
     */
    public static String formatTime(long time,String pattern){
        // A null or empty pattern falls back to DEFAULT_PATTERN.
        if(TextUtils.isEmpty(pattern)){
            pattern = DEFAULT_PATTERN;
        }
        SimpleDateFormat format = getFormat(pattern, Locale.getDefault());
        String formatValue = "";
        if (format != null) {
            try{
                // A formatting error leaves the result as the empty string, the same result as
                // when no formatter could be built.
                formatValue = format.format(Long.valueOf(time));
            }catch (IllegalArgumentException e){

            }
        }else{
            return "";
        }
        return formatValue;
    }


    /**
     * Synchronized because formatCache is a plain HashMap read and written from any thread.
     */
    private static synchronized SimpleDateFormat getFormat(final String pattern, final Locale locale) {

        ThreadLocal<SimpleDateFormat> tl = formatCache.get(pattern);
        if (tl == null) {
            tl = new ThreadLocal<SimpleDateFormat>() {

                @Override
                protected SimpleDateFormat initialValue() {
                    SimpleDateFormat format = null;
                    try{
                        format = locale == null ? new SimpleDateFormat(pattern, Locale.getDefault()) : new SimpleDateFormat(pattern, locale);
                    }catch (Exception e){
                    }

                    return format;
                }
            };
            // An invalid pattern makes initialValue return null; that ThreadLocal is not cached,
            // so the pattern is retried on every call and formatTime returns the empty string.
            if(tl.get() == null){
                return null;
            }
            formatCache.put(pattern, tl);
        }
        return tl.get();
    }
}
