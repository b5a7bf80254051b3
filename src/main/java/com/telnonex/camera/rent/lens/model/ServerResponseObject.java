/*
 * Reads only the code string of the API's response envelope.
 */
package com.telnonex.camera.rent.lens.model;

public class ServerResponseObject {
    private String code;

    public String getCode() {
        return code;
    }
}
