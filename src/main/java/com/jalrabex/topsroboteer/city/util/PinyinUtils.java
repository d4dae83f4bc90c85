/*
 * Turns city names into index labels and pinyin strings. getFirstLetter maps the first character
 * to an upper-case letter or to a fixed label, and getPinYin converts the whole name with the
 * pinyinhelper library's Pinyin class.
 */
package com.jalrabex.topsroboteer.city.util;

import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PinyinUtils   {

    /**
     * Shared buffer reused by every getPinYin call. It is cleared before each use, so each
     * returned String holds only that call's result.
     */
    public static StringBuffer sb = new StringBuffer();

    public PinyinUtils() {

    }

    //取首字符：字母则转大写，"1" 为热门，其余为定位
    public static String getFirstLetter(String cityName) {
        if (TextUtils.isEmpty(cityName)) {
            return "定位";
        } else {
            // Takes a single UTF-16 char, so the regex below tests one character. "beijing" gives
            // "B", a leading "1" gives the hot label, and "0", other digits, Chinese or any other
            // character fall back to the locate label.
            String s = cityName.substring(0, 1);
            Pattern patternLetter = Pattern.compile("^[A-Za-z]+$");
            Matcher isLetter = patternLetter.matcher(s);
            if (isLetter.matches()) {
                return s.toUpperCase();
            } else {
                if ("0".equals(s)) {
                    return "定位";
                } else if ("1".equals(s)) {
                    return "热门";
                } else {
                    return "定位";
                }

            }
        }
    }

    //将输入的城市名转换成拼音
    public static String getPinYin(String cityName) {
        sb.setLength(0);
        // The empty separator joins the syllables with nothing between them.
        sb.append(Pinyin.toPinyin(cityName,""));
        return sb.toString();
    }
}
