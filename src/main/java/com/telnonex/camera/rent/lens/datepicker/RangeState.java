/*
 * Lists four positions a date can take in a range: none, first, middle and last.
 */
package com.telnonex.camera.rent.lens.datepicker;

public enum RangeState {
    NONE,
    FIRST,
    MIDDLE,
    LAST
}
