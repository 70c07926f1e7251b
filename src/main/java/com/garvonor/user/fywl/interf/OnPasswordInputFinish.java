/*
 * Single-method callback receiving the finished password string; usable as a lambda.
 */
package com.garvonor.user.fywl.interf;

public interface OnPasswordInputFinish {
    void inputFinish(String password);
}
