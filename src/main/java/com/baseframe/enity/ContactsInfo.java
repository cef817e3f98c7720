package com.baseframe.enity;

/**
 * One phone contact: name, number, its index letter (A-Z or "#") and whether it is selected.
 */
public class ContactsInfo extends BaseBean {
    private String name;
    private String number;
    private String letter;
    public boolean isSelected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
