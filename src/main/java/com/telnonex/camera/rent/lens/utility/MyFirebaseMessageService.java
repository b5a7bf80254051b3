/*
 * Declares an empty class with no fields or methods.
 */
package com.telnonex.camera.rent.lens.utility;

public class MyFirebaseMessageService {

}
