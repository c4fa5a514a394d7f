/*
 * Validates phone number and password input against whole-string regular expressions, treating
 * null as invalid.
 */
package cn.com.calbedor.travel.utils.tools;

/**
 * 输入格式校验
 */
public class RegexUtils {

    /**
     * 手机号：1 开头的 11 位数字
     */
    public static boolean checkPhoneNum(String phoneNum) {
        // matches needs the whole string to fit, so "12345678901" passes and a twelfth digit
        // fails.
        return phoneNum != null && phoneNum.matches("1\\d{10}");
    }

    /**
     * 密码：4-16 位字母或数字
     */
    public static boolean checkPassword(String password) {
        return password != null && password.matches("[A-Za-z0-9]{4,16}");
    }
}
