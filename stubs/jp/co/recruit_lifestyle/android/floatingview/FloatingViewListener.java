/*
 * Stand-in for FloatingViewListener of the FloatingView library
 * (jp.co.recruit_lifestyle.android.floatingview, served by no registry here), in the form of the
 * fork the bubble uses: besides the drop on the trash, it reports the start and end of a drag.
 */
package jp.co.recruit_lifestyle.android.floatingview;

public interface FloatingViewListener {

    /**
     * The floating view was dropped on the trash.
     */
    void onFinishFloatingView();

    /**
     * The user started to drag the floating view (the trash shows).
     */
    void onDragStart();

    /**
     * The drag ended, a drop on the trash included (reported after onFinishFloatingView).
     */
    void onDragEnd();
}
