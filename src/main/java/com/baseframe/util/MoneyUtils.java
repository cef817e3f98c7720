package com.baseframe.util;

import java.math.BigDecimal;

/**
 * Money amounts arrive as whole fen (1 yuan = 100 fen).
 */
public class MoneyUtils {

    private MoneyUtils() {
    }

    /**
     * A reward amount as display text: under one yuan in fen ("5分"), otherwise in yuan ("1.50元").
     * The caller appends its own suffix (e.g. "per read").
     */
    public static String moneySwitch(int price) {
        if (Math.abs(price) < 100) {
            return price + "分";
        }
        return moneyToYuanText(price) + "元";
    }

    /**
     * Fen to a bare yuan number with two decimals, e.g. 1234 -> "12.34". Callers append "元".
     */
    public static String moneyToYuanText(int money) {
        return BigDecimal.valueOf(money, 2).toPlainString();
    }

    /**
     * Fen to yuan text with the unit, e.g. 50 -> "0.50元".
     */
    public static String moneyToYuan(int money) {
        return moneyToYuanText(money) + "元";
    }
}
