// Stand-in for a shrunk support-library class that no package serves: an alert dialog and its
// builder (c.a), handed on to the framework's AlertDialog.
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class c {
  private final AlertDialog dialog;

  c(AlertDialog dialog) {
    this.dialog = dialog;
  }

  public void show() {
    dialog.show();
  }

  public static class a {
    private final AlertDialog.Builder builder;

    public a(Context context) {
      builder = new AlertDialog.Builder(context);
    }

    /** Title. */
    public a a(CharSequence title) {
      builder.setTitle(title);
      return this;
    }

    /** Message. */
    public a b(CharSequence message) {
      builder.setMessage(message);
      return this;
    }

    /** Positive button. */
    public a a(CharSequence text, DialogInterface.OnClickListener listener) {
      builder.setPositiveButton(text, listener);
      return this;
    }

    public a a(int textId, DialogInterface.OnClickListener listener) {
      builder.setPositiveButton(textId, listener);
      return this;
    }

    /** Negative button. */
    public a b(CharSequence text, DialogInterface.OnClickListener listener) {
      builder.setNegativeButton(text, listener);
      return this;
    }

    public a b(int textId, DialogInterface.OnClickListener listener) {
      builder.setNegativeButton(textId, listener);
      return this;
    }

    public a a(DialogInterface.OnCancelListener listener) {
      builder.setOnCancelListener(listener);
      return this;
    }

    /** Creates the dialog. */
    public c a() {
      return new c(builder.create());
    }
  }
}
