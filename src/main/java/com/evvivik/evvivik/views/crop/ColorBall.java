/*
 * Holds one crop handle: a bitmap decoded from a drawable resource, a position, and an id that the
 * crop policies use as its index; the setters return the ball so calls can be chained.
 */
package com.evvivik.evvivik.views.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

public class ColorBall {

    Bitmap bitmap;
    Context mContext;
    Point point;
    int id;

    ColorBall(Context context, int resourceId, Point point, int id) {
        this.id = id;
        this.bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        this.mContext = context;
        this.point = point;
    }

    int getBallWidth() {
        return bitmap.getWidth();
    }

    int getBallHeight() {
        return bitmap.getHeight();
    }

    Bitmap getBitmap() {
        return bitmap;
    }

    public ColorBall setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    /**
     * Returns the live Point, so callers that change its fields move the ball directly.
     */
    Point getPoint() {
        return point;
    }

    public ColorBall setPoint(Point point) {
        this.point = point;
        return this;
    }

    public int getId() {
        return id;
    }

    public ColorBall setId(int id) {
        this.id = id;
        return this;
    }
}
