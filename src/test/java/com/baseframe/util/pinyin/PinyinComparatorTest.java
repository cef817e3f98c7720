/*
 * Sorts four contacts with PinyinComparator and checks the order of their names: letters A to Z,
 * two names sharing A in a fixed order, and the "#" entry last. It also checks
 * PinyinUtils.getPingYin on one name.
 */
package com.baseframe.util.pinyin;

import com.baseframe.enity.ContactsInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The contact list filters by the pinyin of a name and sorts by index letter: A-Z, then "#".
 */
public class PinyinComparatorTest {

    @Test
    public void sortsByLetterThenPinyinWithHashLast() {
        List<ContactsInfo> list = new ArrayList<>(Arrays.asList(
                contact("1380000", "#"), contact("张三", "Z"), contact("安娜", "A"), contact("阿飞", "A")));
        Collections.sort(list, new PinyinComparator());
        List<String> names = new ArrayList<>();
        for (ContactsInfo info : list) {
            names.add(info.getName());
        }
        // "#" lands after "Z" although in ASCII "#" (35) comes before "A" (65).
        assertEquals(Arrays.asList("阿飞", "安娜", "张三", "1380000"), names);
        assertEquals("zhangsan", PinyinUtils.getPingYin("张三"));
    }

    /**
     * Sets only name and letter, so the comparator has nothing else to go on.
     */
    private static ContactsInfo contact(String name, String letter) {
        ContactsInfo info = new ContactsInfo();
        info.setName(name);
        info.setLetter(letter);
        return info;
    }
}
