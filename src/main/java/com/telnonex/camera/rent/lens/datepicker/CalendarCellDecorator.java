package com.telnonex.camera.rent.lens.datepicker;

import java.util.Date;

/**
 * An interface for decoration of custom calendar cells.
 */
public interface CalendarCellDecorator {
  /**
   * Receives a cell together with the date it shows, for per-date restyling.
   */
  void decorate(CalendarCellView cellView, Date date);
}
