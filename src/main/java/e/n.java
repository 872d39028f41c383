/*
 * Wraps a Source so that any IOException from read is stored in b.c before it is rethrown, leaving
 * the failure recorded on b after the exception has passed.
 */
package e;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

class n extends ForwardingSource {
  final o.a_2 b;

  n(o.a_2 responseBody, Source delegate) {
    super(delegate);
    this.b = responseBody;
  }

  @Override public long read(Buffer sink, long byteCount) throws IOException {
    try {
      return super.read(sink, byteCount);
    } catch (IOException e) {
      b.c = e;
      throw e;
    }
  }
}
