/*
 * Posts sticky progress events, so a delegate that registers later still receives the latest
 * state.
 */
package evvivik.loadingindicator;

import org.greenrobot.eventbus.EventBus;

public class EventUtils {

    public static void showProgress() {
        EventBus.getDefault().postSticky(new ProgressEvent(true));
    }

    public static void hideProgress() {
        EventBus.getDefault().postSticky(new ProgressEvent(false));
    }

}
