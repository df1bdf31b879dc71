package com.torvitor.common.view;

/**
 * Callbacks of the common AlertDialog.
 */
public interface IAlertDialog {
    /** OK button callback; returning true lets the dialog close. */
    interface OKCallback extends AlertDialog.OnOkListener {
    }
}
