package com.zaltefen.cojek_v.model;

/**
 * One document row of the profile screen: type "api" holds a server URL, type "local" a file path.
 */
public class TempDocument {

    private String type;
    private String path;

    public TempDocument(String type, String path) {
        this.type = type;
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public String getPath() {
        return path;
    }
}
