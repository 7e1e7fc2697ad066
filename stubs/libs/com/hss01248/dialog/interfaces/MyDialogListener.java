// Stand-in for the DialogUtil library (com.hss01248.dialog), written for this app: button callbacks.
package com.hss01248.dialog.interfaces;

public abstract class MyDialogListener {
    /** The first (left) button. */
    public abstract void onFirst();

    /** The second (right) button. */
    public abstract void onSecond();

    /** Input dialogs: the texts typed, given before onFirst. */
    public void onGetInput(CharSequence input1, CharSequence input2) {
    }
}
