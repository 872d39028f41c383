/*
 * Bridges an OkHttp Callback to d_2. Failures pass straight to a.a. Responses are first converted
 * by b.a, and if that conversion throws, the error goes to the failure path instead.
 */
package e;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class m implements Callback {
  final o b;
  final d_2 a;

  m(o call, d_2 callback) {
    this.b = call;
    this.a = callback;
  }

  private void a(u response) {
    try {
        a.a(b, response);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  private void a(Throwable e) {
    try {
        a.a(b, e);
    } catch (Throwable ex) {
      ex.printStackTrace();
    }
  }

  @Override
  public void onFailure(Call call, IOException e) {
    try {
        // Throwables raised by the callback are printed, not thrown back into OkHttp.
        a.a(this.b, e);
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  @Override
  public void onResponse(Call call, Response rawResponse) throws IOException {
    u response;
    try {
      response = this.b.a(rawResponse);
    } catch (Throwable e) {
        a(e);
        return;
    }
      a(response);
  }
}
