/*
 * Stand-in for the outside URL helper lib.util.text.KcUrlHelper: URL encoding, handed on to the JDK.
 */
package lib.util.text;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class KcUrlHelper {

    public static String encodeUrl(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
