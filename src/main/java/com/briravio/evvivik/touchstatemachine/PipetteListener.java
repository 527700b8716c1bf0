/*
 * Follows one marked finger and reports its x and y through onScreenTouched on its down, on every
 * move event, and after other lifts. When the last finger lifts it calls onLastScreenTouchReleased
 * and drops the mark.
 */
package com.briravio.evvivik.touchstatemachine;

public class PipetteListener extends TouchConsumer {
    private PipetteContract contract;
    private Touch markedTouch;

    public PipetteListener(PipetteContract contract){
        this.contract = contract;
    }

    void setContract(PipetteContract contract){
        this.contract = contract;
    }

    PipetteContract getContract (){
        return this.contract;
    }

    @Override
    protected void localConsumeTouches(Touches touches){
        Touch lastTouch = touches.getLastTouch();

        if ( lastTouch!=null ){
            if ( lastTouch.isDown() ){
                // A second finger going down is ignored; the first stays marked.
                if ( touches.getNrActiveTouches() == 1) {
                    markedTouch = lastTouch;
                    contract.onScreenTouched(markedTouch.x, markedTouch.y);
                }
            } else if ( lastTouch.isUp() ) {
                if ( touches.getNrActiveTouches() == 0) {
                    contract.onLastScreenTouchReleased();
                    markedTouch = null;
                } else{
                    // After a lift with fingers remaining, the finger in slot 0 becomes the marked
                    // one.
                    markedTouch = touches.get(0);
                    contract.onScreenTouched(markedTouch.x, markedTouch.y);
                }
            }

        } else {
            if ( markedTouch != null ) {
                contract.onScreenTouched(markedTouch.x, markedTouch.y);
            }
        }
    }
}
