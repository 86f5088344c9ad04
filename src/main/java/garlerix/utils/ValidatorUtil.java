package garlerix.utils;

import java.util.regex.Pattern;

/**
 * Input checks for the real-name form.
 */
public class ValidatorUtil {

    /** Two or more Chinese characters, parts optionally joined by a middle dot. */
    private static final Pattern CHINESE_NAME = Pattern.compile("^[\\u4e00-\\u9fa5]+([·•][\\u4e00-\\u9fa5]+)*$");

    public static boolean isChineseName(String name) {
        return name != null && name.replaceAll("[·•]", "").length() >= 2 && CHINESE_NAME.matcher(name).matches();
    }
}
