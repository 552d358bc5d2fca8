/*
 * Recovery request for a login, with action preset to "access".
 */
package com.drasavik.loads.rest.model;

public class PasswordRecoveryForm {

    public String login;
    public String action = "access";

    public PasswordRecoveryForm(String login) {
        this.login = login;
    }
}
