package app.shell;

import android.view.View;

/**
 * Click handler that dismisses the given dialog.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final b.b.a.a.o.b_2 dialog;

    public DismissClickListener(b.b.a.a.o.b_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
