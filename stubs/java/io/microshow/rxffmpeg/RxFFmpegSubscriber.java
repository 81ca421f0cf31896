// Stand-in for RxFFmpeg (io.microshow.rxffmpeg), which no registry serves: the subscriber of a
// command run; dispose() stops the run and reports onCancel.
package io.microshow.rxffmpeg;

import org.reactivestreams.Subscription;

import io.reactivex.FlowableSubscriber;
import io.reactivex.disposables.Disposable;

public abstract class RxFFmpegSubscriber implements FlowableSubscriber<long[]>, Disposable {
    private Subscription mSubscription;
    private boolean mDisposed;

    public abstract void onFinish();

    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);

    @Override
    public void onSubscribe(Subscription s) {
        mSubscription = s;
        s.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(long[] progress) {
        onProgress((int) progress[0], progress[1]);
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    @Override
    public void onError(Throwable t) {
        onError(String.valueOf(t.getMessage()));
    }

    @Override
    public void dispose() {
        if (!mDisposed) {
            mDisposed = true;
            if (mSubscription != null) {
                mSubscription.cancel();
            }
            onCancel();
        }
    }

    @Override
    public boolean isDisposed() {
        return mDisposed;
    }
}
