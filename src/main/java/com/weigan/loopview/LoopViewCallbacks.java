package com.weigan.loopview;

/**
 *  Loop View에서 선택된 이벤트를 처리하기 위한 callback 함수
 */
public interface LoopViewCallbacks {

    /**
     * 해당 index에서 item을 선택하였다.
     *
     * @param index 선택된 index
     */
    void onItemSelected(int index);

    /**
     * 창을 닫아야 함을 알린다.
     */
    void onShouldDismiss();
}
