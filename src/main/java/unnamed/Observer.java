/*
 * Observer base with empty subscribe, error and complete handlers, so subclasses supply only
 * onNext.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

public abstract class Observer<T> implements io.reactivex.Observer<T> {
    @Override public void onSubscribe(Disposable d) {}
    @Override public void onError(Throwable e) {}
    @Override public void onComplete() {}
}
