/*
 * Supplies converters chosen by type. Response values of type N get one of two pass-through
 * converters, Void results get a converter that closes the value and returns null, and request
 * values whose type y.c maps to a subtype of K are returned unchanged. Every other type gets null.
 */
package e;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.K;
import okhttp3.N;

final class a_2 extends e.e_2.a_2 {
    @Override
    public e.e_2<N, ?> a(Type type, Annotation[] annotations, w retrofit) {
        if (type == N.class) {
            // When y.a(annotations, e.b.u.class) holds, c_2.a returns the value untouched.
            // Otherwise a_3.a returns what y.a makes of the value and then closes the original.
            return y.a(annotations, e.b.u.class) ? c_2.a : a_3.a;
        }

        if (type == Void.class) {
            return e_2.a;
        }

        return null;
    }

    @Override
    public e.e_2<?, K> a(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, w retrofit) {
        if (K.class.isAssignableFrom(y.c(type))) {
            return b_2.a;
        }

        return null;
    }

    static final class e_2 implements e.e_2<N, Void> {
        static final e_2 a = new e_2();

        @Override
        public Void a(N value) throws IOException {
            // A Void result still closes the value, even though it is discarded.
            value.close();
            return null;
        }
    }
    static final class a_3 implements e.e_2<N, N> {
        static final a_3 a = new a_3();

        @Override
        public N a(N value) throws IOException {
            try {
                return y.a(value);
            } finally {
                // The original is closed in finally, so it is closed even when y.a throws.
                value.close();
            }
        }
    }

    static final class c_2 implements e.e_2<N,
                    N> {
        static final c_2 a = new c_2();
        @Override
        public N a(N value) throws IOException
        {
            return value;
        }
    }

    static final class b_2 implements e.e_2<K, K> {
        static final b_2 a = new b_2();

        @Override
        public K a(K value) throws IOException {
            return value;
        }
    }

    static final class d_2 implements e.e_2<Object, String> {
        static final d_2 a = new d_2();

        @Override
        public String a(Object value) {
            // A null value throws NullPointerException here.
            return value.toString();
        }
    }
}
