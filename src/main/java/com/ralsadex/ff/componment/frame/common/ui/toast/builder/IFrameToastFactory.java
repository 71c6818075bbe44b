package com.ralsadex.ff.componment.frame.common.ui.toast.builder;

public interface IFrameToastFactory {
    IFrameToastBuilder build();
}
