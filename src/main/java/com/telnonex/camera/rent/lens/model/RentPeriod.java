package com.telnonex.camera.rent.lens.model;

import java.io.Serializable;

/**
 * A booked period; both ends are "yyyy-MM-dd HH:mm:ss" strings.
 */
public class RentPeriod implements Serializable {
    private String startDate;
    private String endDate;

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
