/*
 * Result of a translation: the translated text, or a failure message.
 */
package com.soltetec.globalsdk.callback;

public interface DpsGlobalTranslateCallback {

    void onSuccess(String text);

    void onFail(String msg);
}
