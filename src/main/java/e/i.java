/*
 * Delivers a result to b.a together with b.b. It passes an IOException("Canceled") when b.b.b.m()
 * returns true, and otherwise passes the stored response a.
 */
package e;

import java.io.IOException;

class i implements Runnable {
  final k b;
  final u a;

  i(k wrapper, u response) {
    this.b = wrapper;
    this.a = response;
  }

  @Override
  public void run() {
    if (b.b.b.m()) {
        b.a.a(b.b, new IOException("Canceled"));
    } else {
        b.a.a(b.b, a);
    }
  }
}
