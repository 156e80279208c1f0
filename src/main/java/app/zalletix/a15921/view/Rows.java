/*
 * Static helpers that build button rows, single-choice button groups and OK-only message dialogs,
 * so each screen adds its rows without custom layouts or adapters.
 */
package app.zalletix.a15921.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public final class Rows {
    private Rows() {
    }

    public static Button button(ViewGroup parent, CharSequence label, View.OnClickListener click) {
        Button button = new Button(parent.getContext());
        button.setText(label);
        button.setOnClickListener(click);
        parent.addView(button);
        return button;
    }

    /**
     * Turns the buttons in list into a single-choice group: a click disables the clicked button
     * and re-enables every other child, so the disabled one marks the pick, and then runs pick.
     * Every child of list is touched, so list should hold only the choice buttons.
     */
    public static void choice(ViewGroup list, CharSequence label, Runnable pick) {
        button(list, label, v -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                list.getChildAt(i).setEnabled(list.getChildAt(i) != v);
            }
            pick.run();
        });
    }

    public static void dialog(Context context, CharSequence message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}
