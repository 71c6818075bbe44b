package com.hpplay.sdk.sink.business;

public class EncryptFailDialogListener {
    public EncryptFailDialogListener(TipActivityEntity p0) {
    }
}
