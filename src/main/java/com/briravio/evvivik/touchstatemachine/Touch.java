/*
 * Tracks one pointer: its id, current and press positions, timestamp, last horizontal velocity and
 * a Down, Move or Up state. It is created at press time, then updatePos is called on moves and up
 * on release, while down restarts it from the current point. getDx and getDy give travel since the
 * press as a percentage of the screen size, and getDirection gives the dominant axis of that
 * travel.
 */
package com.briravio.evvivik.touchstatemachine;

import android.util.Log;

import com.briravio.evvivik.ModuleApp;

public class Touch {

    enum State {
        Down,
        Move,
        Up
    }

    public enum Direction {
        X_LEFT,
        X_RIGHT,
        Y_DOWN,
        Y_UP;

        public boolean isYDirection(){
            return this == Y_UP || this == Y_DOWN;
        }

        public boolean isXDirection(){
            return this == X_LEFT || this == X_RIGHT;
        }
    }

    private State state;

    public int id;
    public float x;
    public float y;
    public long ts;
    /**
     * Position at the most recent press; every travel and direction value is measured from here.
     */
    public float downx;
    public float downy;

    private float velocityX;

    private boolean downCalled =false;

    public Touch(int id, long ts, float x, float y) {
        this.id = id;
        this.ts = ts;
        this.downx = x;
        this.x = x;
        this.downy = y;
        this.y = y;
        setState(State.Down);
    }

    /**
     * Copies only id, timestamp, position and state: downx, downy and velocityX stay zero.
     * downCalled is set only if the copied state is Down.
     */
    public Touch(Touch t) {
        this.id = t.id;
        this.ts = t.ts;
        this.x = t.x;
        this.y = t.y;
        setState(t.state);
    }

    public void updatePos(float x, float y, long ts, float velocityX) {
        this.x = x;
        this.y = y;
        this.ts = ts;
        this.velocityX = velocityX;
        setState(State.Move);
    }

    /**
     * Makes the current position the new press origin, so later travel is measured from here.
     */
    public void down(long ts) {
        this.ts = ts;
        this.downx = x;
        this.downy = y;
        setState(State.Down);
    }

    public void up(long ts) {
        this.ts = ts;
        setState(State.Up);
    }

    public boolean isDown() {
        return this.state == State.Down;
    }

    public boolean isMoving() {
        return this.state == State.Move;
    }

    public boolean isUp() {
        return this.state == State.Up;
    }

    public String toString(){
        return "Touch{" +
                "ts=" + ts +
                ", id=" + id +
                ", x=" + x +
                ", y=" + y +
                ", downx=" + downx +
                ", downy=" + downy +
                ", dy= " + getDy() +
                ", dx= " + getDx() +

                ", state=" + state +
                ", downCalled= " + downCalled +
                ", direction=" + getDirection() +
                '}';
    }

    private String getStateName(State state){
        switch (state){
            case Down : return "Down";
            case Move: return "Move";
            case Up: return "Up";
        }
        return "";
    }

    /**
     * A positive diff means the finger moved left or up; e.g. a press at (100,100) now at (40,90)
     * gives diffX 60 > diffY 10, so X_LEFT. Ties go to the Y axis.
     */
    public Direction getDirection(){
        float diffX = downx - x;
        float diffY = downy - y;
        Log.d("Panzoomlistener_DEBUG", "Dist x : " + diffX + " , Dist y : " + diffY);
        if(Math.abs(diffX) > Math.abs(diffY)){
            return diffX > 0 ? Direction.X_LEFT : Direction.X_RIGHT;
        } else return diffY > 0 ? Direction.Y_UP :Direction.Y_DOWN;
    }


    /**
     * E.g. a screen height of 2000 with 50 px of vertical travel gives 2.5. A height of zero
     * returns 0 and avoids dividing by zero.
     */
    public float getDy(){
        int moveLen = (int)ModuleApp.appProvider.getScreenHeight();
        return moveLen != 0 ? (Math.abs(downy - y)/moveLen) * 100 : 0;
    }

    public float getDx(){
        int moveLen = (int)ModuleApp.appProvider.getScreenWidth();
        return moveLen != 0 ? (Math.abs(downx - x)/moveLen) * 100 : 0;
    }

    /**
     * downCalled becomes true only when the very first state is Down, which the main constructor
     * always sets. Later calls to down() do not change it.
     */
    public void setState(State newState) {
        if(state == null && newState == State.Down)
            downCalled = true;
        state = newState;
    }

    public boolean isDownCalled() {
        return downCalled;
    }

    public float getVelocityX() {
        return velocityX;
    }
}
