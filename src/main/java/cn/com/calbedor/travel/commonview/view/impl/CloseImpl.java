/*
 * Callback contract that hands a single Android KeyEvent to its implementer through
 * dispatchKeyEvent.
 */
package cn.com.calbedor.travel.commonview.view.impl;

import android.view.KeyEvent;

public interface CloseImpl {
   void dispatchKeyEvent(KeyEvent event);
}
