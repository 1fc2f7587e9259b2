/*
 * Formats the current time as "yyyy-MM-dd HH:mm:ss" text in the default time zone; each call
 * creates its own SimpleDateFormat, so no formatter state is shared between threads.
 */
package app.download;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils {
    /**
     * 获取当前系统日期
     */
    public static String getCurrentTime() {
        try {
            return formatTime("yyyy-MM-dd HH:mm:ss");
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * 实现日期格式转换
     *
     * @param styleName 格式布局,
     *                  如：yyyy-MM-dd
     *                  HH:mm:ss
     */
    private static String formatTime(String styleName) {
        SimpleDateFormat sdf = new SimpleDateFormat(styleName);

        try {
            return sdf.format(new Date());
        } catch (Exception e) {
            throw e;
        }
    }
}
