/*
 * Contract for checking text for sensitive words, with results delivered through a Handler.
 */
package cn.com.calbedor.travel.module.editor.presenter;

import android.os.Handler;

public interface SensitivePresenter {
    void checkSensitive(Handler handler, String content);
}
