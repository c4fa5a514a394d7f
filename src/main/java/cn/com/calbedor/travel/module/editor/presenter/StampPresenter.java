/*
 * Contract for creating, continuing and revising travel notes and revising their cover; each
 * method takes a Handler for results and a payload string.
 */
package cn.com.calbedor.travel.module.editor.presenter;

import android.os.Handler;

public interface StampPresenter {
    void createTrip(Handler handler, String createTravelEntity);

    void continueTrip(Handler handler, String continueTravelEntity);

    void reviseTrip(Handler handler, String reviseTravelEntity);

    void reviseCover(Handler handler, String reviseCoverEntity);
}
