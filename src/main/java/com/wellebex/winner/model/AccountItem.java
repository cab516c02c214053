/*
 * Describes one login account type. code and name start as copies of inputContent and label, but
 * all fields are public and can be changed separately afterwards; toString shows the label.
 */
package com.wellebex.winner.model;

/**
 * 登录账号类型：显示名、上送的 input_content/content_type，以及取验证码用的 code/name。
 */
public class AccountItem {

    public String label;
    public String inputContent;
    public String contentType;
    public String code;
    public String name;

    public AccountItem(String label, String inputContent, String contentType) {
        this.label = label;
        this.inputContent = inputContent;
        this.contentType = contentType;
        this.code = inputContent;
        this.name = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
