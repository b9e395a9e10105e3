package com.soltetec.globalsdk.model;

/**
 * A reply whose payload is one string ("data":"..."): an aid, an order id or a translated text.
 */
public class CheckPayModel {

    private String data;

    public String getData() {
        return data;
    }
}
