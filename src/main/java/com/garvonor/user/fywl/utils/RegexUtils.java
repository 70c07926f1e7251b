package com.garvonor.user.fywl.utils;

/**
 * Same e-mail rule as Validator.isEmail.
 */
public class RegexUtils {

    public static boolean regexEmailUtils(String email) {
        return Validator.isEmail(email);
    }
}
