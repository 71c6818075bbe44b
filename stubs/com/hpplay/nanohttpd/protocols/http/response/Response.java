// Stands in for the repackaged outside library class com.hpplay.nanohttpd.protocols.http.response.Response of the cast SDK.
package com.hpplay.nanohttpd.protocols.http.response;

public class Response {
    public Response() {
    }
}
