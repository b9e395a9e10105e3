/*
 * DPSAPI.exit calls onExitDialogSuccess on channel success and onExitDialogCancel on failure.
 */
package soltetec.anysdk.api.listener;

public interface ExitCallBackLister {
    void onExitDialogCancel();

    void onExitDialogSuccess();

    void onNotExitDialog();
}
