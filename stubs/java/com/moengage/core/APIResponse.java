// Stand-in for MoEngage's API response (the old MoEngage API is not served by a registry here):
// holds the body of a reply.
package com.moengage.core;

public class APIResponse {
    public final String responseBody;

    public APIResponse(String responseBody) {
        this.responseBody = responseBody;
    }
}
