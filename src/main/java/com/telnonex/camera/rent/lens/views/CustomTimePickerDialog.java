package com.telnonex.camera.rent.lens.views;

/**
 * Only named as a field type in RentPeriodPickerActivity; the rent times are picked with
 * RentTimePickerDialog.
 */
public class CustomTimePickerDialog {
}
