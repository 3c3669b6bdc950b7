package com.zaltefen.cojek_v.custom.googledirection;

import com.zaltefen.cojek_v.custom.googledirection.model.Direction;

/**
 * Receives the result of {@link GoogleDirection#execute} on the main thread.
 */
public interface DirectionCallback {
    void onDirectionSuccess(Direction direction, String rawBody);

    void onDirectionFailure(Throwable t);
}
