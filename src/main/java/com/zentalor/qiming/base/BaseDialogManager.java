/*
 * Keeps one AlertDialog for its whole life: ShowDialog and DismissDialog show and hide that same
 * instance. A subclass that builds its content on each show therefore gets fresh views every time.
 */
package com.zentalor.qiming.base;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;

import org.firefox.event.EventDispatcher;

/**
 * Base of the app's dialogs. The dialog and its window exist from the constructor; subclasses
 * set the window's content after ShowDialog. Not cancelable unless a subclass says so. Events
 * the subclass dispatches carry it as their target.
 */
public class BaseDialogManager extends EventDispatcher {

    protected Context context;
    protected AlertDialog dlg;
    protected Window window;

    public BaseDialogManager(Context c) {
        context = c;
        dlg = new AlertDialog.Builder(c).create();
        // Subclasses that allow the back key or outside taps to close the dialog turn this on
        // again in their own constructors.
        dlg.setCancelable(false);
        window = dlg.getWindow();
    }

    public void ShowDialog() {
        dlg.show();
    }

    public void DismissDialog() {
        dlg.dismiss();
    }
}
