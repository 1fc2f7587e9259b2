/*
 * Emptiness checks for text from users and servers: isNotEmptyText rejects null, "" and "null" in
 * any letter case, and isNotEmptyData also rejects "[]" and "{}", so blank JSON counts as no
 * response.
 */
package app.download;

public final class StringUtils {
    /**
     * { 判断字符串是否为非空对象 }
     * @param values  如果是整个Json对象时，需要加大括号
     *                如：String result = "[" + imageUrls + "]";
     *                    String result = "{" + imageUrls + "}";
     */
    public static boolean isNotEmptyData(final String values) {
        return values != null && !"".equals(values) && !"null".equalsIgnoreCase(values)
                && !"[]".equals(values) && !"{}".equals(values);
    }

    /**
     * { 判断字符串是否为非空 }
     */
    public static boolean isNotEmptyText(final String values) {
        return values != null && !"".equals(values) && !"null".equalsIgnoreCase(values);
    }
}
