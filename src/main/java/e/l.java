/*
 * Answers only for return types whose raw type, as given by c_2.a_2.a, is b_2. It builds an h from
 * itself and the type that y.b extracts, and returns null for any other return type. The nested
 * a_2 wraps a b_2 so that every callback it is given is wrapped in a k together with this wrapper.
 */
package e;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

final class l extends c_2.a_2 {
    final Executor a;

    l(Executor callbackExecutor) {
        this.a = callbackExecutor;
    }

    @Override
    public c_2<?, ?> a(Type returnType, Annotation[] annotations, w retrofit) {
        if (c_2.a_2.a(returnType) != b_2.class) {
            return null;
        }

        final Type responseType = y.b(returnType);
        return new h(this, responseType);
    }

    static final class a_2<T> implements b_2<T> {
        final Executor a;
        final b_2<T> b;

        a_2(Executor callbackExecutor, b_2<T> delegate) {
            this.a = callbackExecutor;
            this.b = delegate;
        }

        @Override
        public void a(d_2<T> callback) {
            // A null callback fails here, before the delegate is touched.
            y.a(callback, "callback == null");

            b.a(new k(this, callback));
        }

        @Override
        public boolean m() {
            return b.m();
        }

        @Override
        public b_2<T> clone() {
            // A clone gets a cloned delegate but keeps the same executor.
            return new a_2<>(a, b.clone());
        }
    }
}
