/*
 * Holds one regular expression per kind of typed field and one check for each; every check except
 * isChinese must match the whole text, while isChinese looks for a single matching character
 * anywhere.
 */
package com.garvonor.user.fywl.utils;

import java.util.regex.Pattern;

/**
 * Input checks on the text the user typed.
 */
public class Validator {

    /**
     * 11位手机号, 1 开头, 第二位 3-9
     */
    public static final String REGEX_MOBILE = "^1[3-9]\\d{9}$";
    public static final String REGEX_EMAIL = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$";
    /**
     * 字母开头, 6-20位字母、数字或下划线
     */
    public static final String REGEX_USERNAME = "^[A-Za-z]\\w{5,19}$";
    /**
     * 15位, 或 17位数字加一位数字或X
     */
    public static final String REGEX_ID_CARD = "^(\\d{15}|\\d{17}[\\dXx])$";
    public static final String REGEX_BANK_ACCOUNT = "^\\d{16,19}$";
    public static final String REGEX_CHINESE = "[\\u4e00-\\u9fa5]";

    /**
     * Pattern.matches compiles the pattern on each call and throws NullPointerException for null
     * text, so callers pass non-null input here and in the checks below.
     */
    public static boolean isMobile(String mobile) {
        return Pattern.matches(REGEX_MOBILE, mobile);
    }

    public static boolean isEmail(String email) {
        return Pattern.matches(REGEX_EMAIL, email);
    }

    public static boolean isUsername(String username) {
        return Pattern.matches(REGEX_USERNAME, username);
    }

    public static boolean isIDCard(String idCard) {
        return Pattern.matches(REGEX_ID_CARD, idCard);
    }

    public static boolean isBankAccount(String bankAccount) {
        return Pattern.matches(REGEX_BANK_ACCOUNT, bankAccount);
    }

    /**
     * True when the text contains at least one Chinese character.
     */
    public static boolean isChinese(String chinese) {
        // find() rather than matches(), so "abc中" is true.
        return Pattern.compile(REGEX_CHINESE).matcher(chinese).find();
    }
}
