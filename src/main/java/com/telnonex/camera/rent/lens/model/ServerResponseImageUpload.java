package com.telnonex.camera.rent.lens.model;

/**
 * The upload's answer. Nothing reads it.
 */
public class ServerResponseImageUpload {
}
