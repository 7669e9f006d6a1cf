// Stand-in for the Google Play services task (a sign-in service, not rebuilt here), under the name the
// code calls. A task here is complete when made: it holds either a result or an exception.
package b.b.a.b.f;

import android.app.Activity;

public class d<T> {
    private final T result;
    private final Exception exception;

    public d(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** Hands the finished task to the listener at once. */
    public d<T> a(Activity activity, b_2<T> listener) {
        listener.a(this);
        return this;
    }

    /** Whether the task succeeded. */
    public boolean i() {
        return exception == null;
    }

    /** The failure, or null. */
    public Exception d() {
        return exception;
    }

    /** The result; a failure of the given type is thrown as it is. */
    public <X extends Throwable> T f(Class<X> type) throws X {
        if (type.isInstance(exception)) throw type.cast(exception);
        if (exception != null) throw new IllegalStateException(exception);
        return result;
    }
}
