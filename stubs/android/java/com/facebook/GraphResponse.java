// Stand-in for the Facebook SDK's GraphResponse (carries nothing: the answer is the JSONObject given with it).
package com.facebook;

public final class GraphResponse {

    GraphResponse() {
    }
}
