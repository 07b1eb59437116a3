/*
 * Reply of the login, register and forgot_password calls: a message, a name and an email, all
 * strings with getters only.
 */
package com.obmeto.eventriders.model;

public class MSG {

    private String message;
    private String name;
    private String email;

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
