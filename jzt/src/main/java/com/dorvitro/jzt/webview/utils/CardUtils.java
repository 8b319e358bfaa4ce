/*
 * Splits an identity card number into birth date and sex, returning a map with the keys "date"
 * (year-month-day) and "sex", for 18- and 15-character numbers.
 */
package com.dorvitro.jzt.webview.utils;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class CardUtils {

    @Test
    public void test() {
        System.out.println(JSON.toJSON(identityCard18("000000199001010010")));
    }

    /**
     * 通过身份证号码获取出生日期、性别
     *
     * @param certNo 身份证号码
     * @return 返回的出生日期格式：1990-01-01   性别格式:男或女
     */
    public static Map<String, String> identityCard18(String certNo) {
        Map<String, String> map = new HashMap<>();
        // Fixed positions: characters 6 to 9 are the year, 10 to 11 the month, 12 to 13 the day,
        // and the parity of character 16 decides sex. Inputs shorter than 17 characters throw
        // StringIndexOutOfBoundsException, and a non-digit at 16 throws NumberFormatException.
        String year = certNo.substring(6).substring(0, 4);// 得到年份
        String yue = certNo.substring(10).substring(0, 2);// 得到月份
        String day = certNo.substring(12).substring(0, 2);//得到日
        String sex;
        if (Integer.parseInt(certNo.substring(16).substring(0, 1)) % 2 == 0) {// 判断性别
            sex = "女";
        } else {
            sex = "男";
        }
        map.put("sex", sex);
        map.put("date", year + "-" + yue + "-" + day);
        return map;
    }

    /**
     * 通过身份证号码获取出生日期、性别
     *
     * @param certNo 身份证号码
     * @return 返回的出生日期格式：1990-01-01   性别格式:男或女
     */
    public static Map<String, String> identityCard15(String certNo) {
        Map<String, String> map = new HashMap<>();
        // The 15-character form stores a two-digit year that is always prefixed with "19", and sex
        // comes from its last character at index 14.
        String year = "19" + certNo.substring(6, 8);//获取出生年份
        String yue = certNo.substring(8, 10);//获取出生月份
        String day = certNo.substring(10, 12);//获取出生日期
        String sex;
        if (Integer.parseInt(certNo.substring(14, 15)) % 2 == 0) {// 判断性别
            sex = "女";
        } else {
            sex = "男";
        }
        map.put("sex", sex);
        map.put("date", year + "-" + yue + "-" + day);
        return map;
    }
}
