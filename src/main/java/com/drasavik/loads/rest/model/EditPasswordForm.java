/*
 * Request form carrying the current password, the new one and its repetition, all set once in the
 * constructor.
 */
package com.drasavik.loads.rest.model;

public class EditPasswordForm {
    public String password;
    public String password_new;
    public String password_repeat;

    public EditPasswordForm(String password, String password_new, String password_repeat) {
        this.password = password;
        this.password_new = password_new;
        this.password_repeat = password_repeat;
    }
}
