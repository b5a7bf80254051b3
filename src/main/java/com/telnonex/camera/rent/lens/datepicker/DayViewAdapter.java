package com.telnonex.camera.rent.lens.datepicker;

/**
 * Adapts a {@link CalendarCellView} into a day cell.
 */
public interface DayViewAdapter {
  /**
   * Fills an existing cell with its child views instead of creating one.
   */
  void makeCellView(CalendarCellView parent);
}
