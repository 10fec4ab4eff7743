/*
 * RxJava Observer type that AdLoader takes for Response results.
 */
package unnamed;

public interface ResponseObserver<T> extends io.reactivex.Observer<T> {
}
