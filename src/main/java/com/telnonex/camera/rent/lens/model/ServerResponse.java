package com.telnonex.camera.rent.lens.model;

/**
 * The API's envelope {"code": ..., "results": ...}. The code is a string, "200" on success.
 */
public class ServerResponse<T> {
    private String code;
    private T results;

    public String getCode() {
        return code;
    }

    public T getResults() {
        return results;
    }
}
