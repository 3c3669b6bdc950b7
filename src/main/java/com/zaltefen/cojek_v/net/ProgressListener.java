/*
 * Receives the cumulative byte count that CountingTypedFile reports after each read.
 */
package com.zaltefen.cojek_v.net;

public interface ProgressListener {
    void transferred(long num);
}
