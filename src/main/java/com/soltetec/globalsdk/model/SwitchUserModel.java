package com.soltetec.globalsdk.model;

/**
 * Reply of the account exchange: "data":"<aid of the bound account>".
 */
public class SwitchUserModel {

    private String data;

    public String getData() {
        return data;
    }
}
