/*
 * Turns numbers into display strings, converts epoch seconds to date text and back, checks phone
 * and password input, and computes an MD5 hex digest and a recursive EMA. The normalDouble methods
 * share one path: a NaN check, BigDecimal rounding of the double's exact binary value (only for
 * long expansions in normalDouble6places), then subZeroAndDot. Each call builds a new
 * DecimalFormat or SimpleDateFormat.
 */
package com.quaveno.supplier.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 数学工具类
 */
public class MathUtils {
    private static final Double MILLION = 10000.0;
    private static final Double MILLIONS = 1000000.0;
    private static final Double BILLION = 100000000.0;

    /**
     * 通用分割数值转换，把数值分割为以逗号为千位
     *
     * @param numStr
     * @return
     */
    public static String qianweifenge(double numStr) {
        // Groups thousands with commas and always shows two decimals, using DecimalFormat's
        // default half-even rounding and the default locale's symbols, e.g. 1234567.891 →
        // "1,234,567.89".
        DecimalFormat df = new DecimalFormat("#,##0.00");
        return df.format(numStr);
    }

    public static String doubleToStringKeep10Places(double numStr) {
        DecimalFormat df = new DecimalFormat("#,##0.00000000");
        return df.format(numStr);
    }

    /**
     * 通用分割数值转换，把数值分割为以逗号为千位
     *
     * @param numStr
     * @return
     */
    public static String qianweifenge(int numStr) {
        DecimalFormat df = new DecimalFormat("#,###");
        return df.format(numStr);
    }

    /**
     * 保留两位小数
     *
     * @param numStr
     * @return
     */
    public static String getFloatBy2(double numStr) {
        // The pattern has no integer digit, so a value below 1 loses its leading zero, e.g. 0.5 →
        // ".50".
        DecimalFormat decimalFormat = new DecimalFormat(".00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        return decimalFormat.format(numStr);//format 返回的是字符串
    }

    /**
     * 10位小数点
     *
     * @param numStr
     * @return
     */
    public static String normalDouble(double numStr) {
        // Double.compare treats NaN as equal to itself, unlike ==, so this test does catch NaN.
        // Infinities pass it and make the BigDecimal constructor throw NumberFormatException.
        if (Double.compare(numStr, Double.NaN) == 0) {
            return "0.00";
        }
        BigDecimal bigDecimal = new BigDecimal(numStr);
        String temp = bigDecimal.setScale(10, BigDecimal.ROUND_HALF_UP).toPlainString();
        return subZeroAndDot(temp);
    }

    public static String subZeroAndDot(String s) {
        // The dot guard keeps integer strings such as "100" from losing their zeros. With a dot,
        // all trailing zeros are removed and the fraction is padded back to two digits, e.g.
        // "10.000" → "10." → "10.00" and "0.10000000" → "0.1" → "0.10".
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉末尾的0
            String x = s.substring(s.indexOf("."));
            if (x.length() == 1) {
                s += "00";
            } else if (x.length() == 2) {
                s += "0";
            }
        }
        return s;
    }

    /**
     * 获取double的小数位数
     *
     * @param numStr
     * @return
     */
    public static int getNumberDecimalDigits(double numStr) {
        String text = String.valueOf(numStr);
        int index = text.indexOf(".");
        // String.valueOf always keeps a digit after the dot, so 3.0 gives 1 and 1.25 gives 2.
        // Large and tiny values come as 1.0E7 or 1.5E-5: count the places of 10000000.0 and 0.000015.
        if (text.contains("E")) {
            return Math.max(new BigDecimal(text).stripTrailingZeros().scale(), 1);
        }
        return index > 0 ? text.length() - 1 - index : 0;
    }

    /**
     * 小数位较多时保留8位小数
     * 空的时候的话统一显示0.00
     *
     * @param numStr
     * @return
     */
    public static String normalDouble6places(double numStr) {
        if (Double.compare(numStr, Double.NaN) == 0) {
            return "0.00";
        }
        BigDecimal bigDecimal = new BigDecimal(numStr);
        String temp = bigDecimal.toPlainString();
        // A long plain expansion is rounded half-up to eight places, e.g. 0.1, whose exact binary
        // value runs past fifty digits, becomes "0.10000000" and then "0.10".
        int placeCount = temp.length() - temp.indexOf(".") + 1;
        if (placeCount >= 8) {
            temp = bigDecimal.setScale(8,
                    BigDecimal.ROUND_HALF_UP).toPlainString();
        }
        return subZeroAndDot(temp);
    }

    /**
     * 传入多少位小数
     *
     * @param numStr
     * @param places
     * @return
     */
    public static String normalDoubleplaces(double numStr, int places) {
        if (Double.compare(numStr, Double.NaN) == 0) {
            return "0.00";
        }
        BigDecimal bigDecimal = new BigDecimal(numStr);
        // A negative places rounds left of the dot, and toPlainString prints the zeros, e.g.
        // 1234.5 with -2 gives "1200".
        String temp = bigDecimal.setScale(places,
                BigDecimal.ROUND_HALF_UP).toPlainString();
        return subZeroAndDot(temp);
    }

    /**
     * 传入多少位小数，第places位右侧恰为一半时舍去
     *
     * @param numStr
     * @param places
     * @return
     */
    public static String normalDoubleplacesRoundDown(double numStr, int places) {
        if (Double.compare(numStr, Double.NaN) == 0) {
            return "0.00";
        }
        BigDecimal bigDecimal = new BigDecimal(numStr);
        // HALF_DOWN differs only on exact binary ties: 1.125 at two places gives "1.12" here but
        // "1.13" in normalDoubleplaces.
        String temp = bigDecimal.setScale(places,
                BigDecimal.ROUND_HALF_DOWN).toPlainString();
        return subZeroAndDot(temp);
    }

    /**
     * 传入多少位小数 获取保留位数动态数
     *
     * @param numStr
     * @param places
     * @return
     */
    public static double getPlacesDouble(double numStr, int places) {
        if (Double.compare(numStr, Double.NaN) == 0) {
            return 0.00;
        }
        BigDecimal bigDecimal = new BigDecimal(numStr);
        // Rounding starts from the stored binary value, so 1.005 (held as 1.00499999…) at two
        // places gives 1.0, not 1.01.
        return bigDecimal.setScale(places,
                BigDecimal.ROUND_HALF_UP).doubleValue();

    }

    public static String doubleTrans(double d) {
        // Locale.US forces a dot so parseDouble can read the text back. Whole results drop the
        // fraction, e.g. 3.004 → "3.00" → "3", while 2.5 → "2.5".
        double value = Double.parseDouble(String.format(Locale.US, "%.2f", d));
        double temp = (double) Math.round(value);
        if (temp - value == 0) {
            return String.valueOf((long) value);
        } else {
            return String.valueOf(value);
        }
    }

    public static String md5(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        String hash = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(s.getBytes());
            for (byte b : bytes) {
                // Masking to 0–255 and padding single hex digits gives two lowercase characters
                // per byte, so "0a" for byte 10 and 32 characters in all.
                int i = b & 0xff;
                String str = Integer.toHexString(i);
                if (str.length() == 1) {
                    str = "0" + str;
                }
                hash += str;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hash;
    }

    /**
     * 秒转日期(2015-02-15格式)(去掉了时分秒)
     */
    public static String secondsToDate(long CTime) {
        Date date = new Date();
        try {
            // Seconds are scaled to milliseconds and formatted in the default time zone, so 86400
            // gives "1970-01-02" only where that zone is UTC. The date methods below repeat this
            // with other patterns.
            date.setTime(CTime * 1000L);
        } catch (NumberFormatException nfe) {
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * 秒转日期(2015-02-15 08:14:01格式)(完整格式)
     */
    public static String secondsToFullDate(long CTime) {
        Date date = new Date();
        try {
            date.setTime(CTime * 1000L);
        } catch (NumberFormatException nfe) {
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /**
     * 秒转时间（02/15 08:14格式）
     */
    public static String secondsToDayHour(long CTime) {
        Date date = new Date();
        try {
            date.setTime(CTime * 1000L);
        } catch (NumberFormatException nfe) {
        }
        return new SimpleDateFormat("MM/dd HH:mm").format(date);
    }

    /**
     * 秒转时间(02/15 08:14:01格式)
     */
    public static String secondsToDayHourSeconds(long CTime) {
        Date date = new Date();
        try {
            date.setTime(CTime * 1000L);
        } catch (NumberFormatException nfe) {
        }
        return new SimpleDateFormat("MM/dd HH:mm:ss").format(date);
    }

    /**
     * 秒转时间(08:14:01格式)
     */
    public static String secondsToHour(long CTime) {
        Date date = new Date();
        try {
            date.setTime(CTime * 1000L);
        } catch (NumberFormatException nfe) {
        }
        return new SimpleDateFormat("HH:mm:ss").format(date);
    }

    /**
     * 秒转时间
     */
    public static String secondsToHourMin(long CTime) {
        Date date = new Date();
        try {
            date.setTime(CTime * 1000L);
        } catch (NumberFormatException nfe) {
        }
        return new SimpleDateFormat("HH:mm").format(date);
    }

    /**
     * 秒转时间(02-15 08:14格式)
     */
    public static String MonthToDayHourMin(long CTime) {
        Date date = new Date();
        try {
            date.setTime(CTime * 1000L);
        } catch (NumberFormatException nfe) {
        }
        return new SimpleDateFormat("MM-dd HH:mm")
                .format(date);
    }

    /**
     * 判断电话是否有效
     */
    public static boolean isMobilePhone(String phone) {
        if (TextUtils.isEmpty(phone))
            return false;

        // matches needs the whole string to fit: 11 digits, a leading 1 and a second digit other
        // than 0, e.g. "13812345678" passes and "10812345678" fails.
        String regex = "[1][123456789]\\d{9}";

        return phone.matches(regex);
    }

    public static boolean isCorrectPsw(String psw) {
        if (TextUtils.isEmpty(psw))
            return false;

        String regex = "^[a-z0-9A-Z]{8,16}$";

        return psw.matches(regex);
    }



    /**
     * date2TimeStamp(将时间换换成时间戳)
     */
    public static String date2TimeStamp(String date_str, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // Parses in the default time zone and returns whole seconds as text, e.g. "1970-01-02"
            // with "yyyy-MM-dd" gives "86400" in UTC. A date that will not parse, a bad pattern or
            // a null falls to the catch, and an empty string is returned.
            return String.valueOf(sdf.parse(date_str).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    //算法


    /**
     * 指数移动平均(EMA)
     *  n为周期天数
     *  j为当前计算的下标
     */
    public static double ema(List<Double> closePrices, int n, int j) {
        // The float literal gives a float precision before it widens to double; n = 3 gives a =
        // 0.5.
        double a = 2f / (n + 1);
        if(j == 0) {
            return closePrices.get(0);
        } else {
            // Recurses back to index 0, which is seeded with the first price, so the depth is j +
            // 1. With prices [10, 20], n = 3 and j = 1: 0.5*20 + 0.5*10 = 15.
            return a * closePrices.get(j) + (1-a) * ema(closePrices, n, j - 1);
        }
    }

    public static Double formatNumber(double number, int digits, boolean raiseFlag) {
        BigDecimal decimal = new BigDecimal(number);
        if (raiseFlag) {
            // If raiseFlag is set, this rounds half-up. Otherwise ROUND_DOWN cuts toward zero,
            // e.g. 2.678 at two places gives 2.68 or 2.67, and -2.678 gives -2.67.
            double ret = decimal.setScale(digits, BigDecimal.ROUND_HALF_UP).doubleValue();
            return ret;
        }
        double ret = decimal.setScale(digits, BigDecimal.ROUND_DOWN).doubleValue();
        return ret;
    }


}
