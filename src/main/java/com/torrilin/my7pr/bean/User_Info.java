/*
 * LitePal model of a user, holding the login name, the password, a hint question with its answer,
 * and the user's locale string.
 */
package com.torrilin.my7pr.bean;

import org.litepal.LitePalSupport;

/**
 * A user of the machine, in the users' database. country has the form language_country.
 */
public class User_Info extends LitePalSupport {

    private String username;
    private String password;
    private String hint_question;
    private String hint_answer;
    /**
     * Holds language and country joined by an underscore, the same form as the country_type
     * entries that getCountry and LanguageCountryDialog split.
     */
    private String country;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getHint_question() {
        return hint_question;
    }

    public void setHint_question(String hint_question) {
        this.hint_question = hint_question;
    }

    public String getHint_answer() {
        return hint_answer;
    }

    public void setHint_answer(String hint_answer) {
        this.hint_answer = hint_answer;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
