package com.hpplay.sdk.sink.util;

import com.hpplay.sdk.sink.api.IUploadLogCallback;

/** The callback an upload-log request gets when its sender gave none. */
public class UploadLogCallback implements IUploadLogCallback {
}
