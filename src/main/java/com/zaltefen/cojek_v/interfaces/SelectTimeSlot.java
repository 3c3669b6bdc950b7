package com.zaltefen.cojek_v.interfaces;

public interface SelectTimeSlot {
    /**
     * Receives the chosen slot's id and name together with the isClick flag.
     */
    void selectTimeSlot(String timeSlotId, boolean isClick, String name);
}
