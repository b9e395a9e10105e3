package com.soltetec.globalsdk.model;

import java.util.ArrayList;

/**
 * Account ids known for this device: "data":["aid1","aid2"].
 */
public class DeviceUidList {

    private ArrayList<String> data = new ArrayList<>();

    public DeviceUidList() {
    }

    public ArrayList<String> getData() {
        return data;
    }
}
