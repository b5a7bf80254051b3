/*
 * A response envelope whose results Gson fills as a list of Product.
 */
package com.telnonex.camera.rent.lens.model;

import java.util.ArrayList;

public class ServerResponseProduct {
    private String code;
    private ArrayList<Product> results;

    public String getCode() {
        return code;
    }

    public ArrayList<Product> getResults() {
        return results;
    }
}
