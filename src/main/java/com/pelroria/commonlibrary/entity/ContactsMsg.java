/*
 * Holds one contact's name, photo, phone number and sort letter, with no logic of its own. Every
 * field stays null until its setter is called, so code that sorts or groups contacts by
 * sortLetters needs that setter run first.
 */
package com.pelroria.commonlibrary.entity;

/**
 * One phone contact, with the index letter it is sorted under.
 */
public class ContactsMsg extends BaseObj {
    private String contactName;
    private String contactPhoto;
    private String phoneNumber;
    private String sortLetters;

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhoto() {
        return contactPhoto;
    }

    public void setContactPhoto(String contactPhoto) {
        this.contactPhoto = contactPhoto;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
