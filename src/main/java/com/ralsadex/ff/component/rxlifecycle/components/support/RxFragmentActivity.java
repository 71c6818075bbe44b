package com.ralsadex.ff.component.rxlifecycle.components.support;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.ralsadex.ff.component.rxlifecycle.LifecycleTransformer;
import com.ralsadex.ff.component.rxlifecycle.android.ActivityEvent;

import io.reactivex.subjects.BehaviorSubject;

/** A FragmentActivity that emits its lifecycle events, so streams can end at one of them. */
public abstract class RxFragmentActivity extends FragmentActivity {
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    public final <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        return new LifecycleTransformer<>(lifecycleSubject.filter(event::equals));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }
}
