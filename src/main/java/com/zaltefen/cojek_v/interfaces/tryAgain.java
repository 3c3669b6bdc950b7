/*
 * Receives a request code; the revenue fragments rerun their fetch on code 1.
 */
package com.zaltefen.cojek_v.interfaces;

public interface tryAgain {
    void tryAgain(int reqCode);

}
