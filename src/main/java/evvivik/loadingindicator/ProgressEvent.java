/*
 * Carries only whether the progress indicator should be visible.
 */
package evvivik.loadingindicator;

public class ProgressEvent {

    private boolean visible;

    public ProgressEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
