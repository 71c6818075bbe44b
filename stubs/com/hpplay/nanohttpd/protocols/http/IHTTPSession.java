// Stands in for the repackaged outside library class com.hpplay.nanohttpd.protocols.http.IHTTPSession of the cast SDK.
package com.hpplay.nanohttpd.protocols.http;

public interface IHTTPSession {
}
