// Stand-in for the dialog library com.lin.dialog, written for this app: a Dialog with a title, a
// content layout and a cancel / confirm button row; a button calls its listener, then closes it.
package com.lin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ShortDialog {

    public interface OnPositiveListener {
        void onPositive(Dialog dialog);
    }

    public interface OnNegativeListener {
        void onNegative(Dialog dialog);
    }

    public static class Builder {
        private final Context context;
        private String title, positiveText, negativeText;
        private int layoutRes, positiveColor, negativeColor;
        private LinearLayout.LayoutParams layoutParams;
        private OnPositiveListener onPositive;
        private OnNegativeListener onNegative;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentView(int layoutRes, LinearLayout.LayoutParams params) {
            this.layoutRes = layoutRes;
            this.layoutParams = params;
            return this;
        }

        /** colorRes: a colour resource for the button text. */
        public Builder setPositiveButton(String text, int colorRes, OnPositiveListener listener) {
            positiveText = text;
            positiveColor = colorRes;
            onPositive = listener;
            return this;
        }

        public Builder setNegativeButton(String text, int colorRes, OnNegativeListener listener) {
            negativeText = text;
            negativeColor = colorRes;
            onNegative = listener;
            return this;
        }

        public Dialog create() {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad / 2);
            TextView tv = new TextView(context);
            tv.setText(title);
            tv.setTextSize(18);
            tv.setTypeface(Typeface.DEFAULT_BOLD);
            tv.setGravity(Gravity.CENTER);
            root.addView(tv);
            root.addView(LayoutInflater.from(context).inflate(layoutRes, root, false), layoutParams);
            LinearLayout buttons = new LinearLayout(context);
            buttons.setPadding(0, pad / 2, 0, 0);
            final View negative = addButton(buttons, negativeText, negativeColor, pad);
            View.OnClickListener click = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v == negative) onNegative.onNegative(dialog);
                    else onPositive.onPositive(dialog);
                    dialog.dismiss();
                }
            };
            negative.setOnClickListener(click);
            addButton(buttons, positiveText, positiveColor, pad).setOnClickListener(click);
            root.addView(buttons);
            dialog.setContentView(root);
            return dialog;
        }

        private TextView addButton(LinearLayout row, String text, int colorRes, int pad) {
            TextView b = new TextView(context);
            b.setText(text);
            b.setTextSize(16);
            b.setGravity(Gravity.CENTER);
            b.setPadding(0, pad / 2, 0, pad / 2);
            b.setTextColor(ContextCompat.getColor(context, colorRes));
            row.addView(b, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            return b;
        }
    }
}
