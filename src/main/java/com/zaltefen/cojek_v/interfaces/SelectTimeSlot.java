package com.zaltefen.cojek_v.interfaces;

public interface SelectTimeSlot {
    /**
     * Receives the slot's day, whether it is now selected, and the slot's id.
     */
    void selectTimeSlot(String day, boolean isSelected, String timeSlotId);
}
