package com.baseframe.util.pinyin;

import com.baseframe.enity.ContactsInfo;

import java.util.Comparator;

/**
 * Orders contacts by index letter A-Z, with "#" (every letter outside A-Z) last, then by the
 * pinyin of the name.
 */
public class PinyinComparator implements Comparator<ContactsInfo> {

    @Override
    public int compare(ContactsInfo o1, ContactsInfo o2) {
        String l1 = letterOf(o1.getLetter());
        String l2 = letterOf(o2.getLetter());
        if (!l1.equals(l2)) {
            if ("#".equals(l1)) {
                return 1;
            }
            if ("#".equals(l2)) {
                return -1;
            }
            return l1.compareTo(l2);
        }
        return PinyinUtils.getPingYin(o1.getName()).compareToIgnoreCase(PinyinUtils.getPingYin(o2.getName()));
    }

    private static String letterOf(String letter) {
        if (letter != null && letter.length() == 1 && letter.charAt(0) >= 'A' && letter.charAt(0) <= 'Z') {
            return letter;
        }
        return "#";
    }
}
