package com.ralsadex.tcast.common.media.source;

/** The microphone channel of a camera session: the mirror's audio source, its bound server reported as onSocketServerBound. */
public class AudioSource extends com.ralsadex.tcast.core.mirror.source.AudioSource {

    public interface Callback extends com.ralsadex.tcast.core.mirror.source.AudioSource.Callback {
        void onSocketServerBound();

        @Override
        default void onPrepared() {
            onSocketServerBound();
        }
    }

    public AudioSource(Callback callback) {
        super(callback);
    }
}
