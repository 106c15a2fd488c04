/*
 * Computes points on a cubic Bezier curve for a property animator: the two control points are
 * fixed at construction, and each evaluate call blends them with the animator's start and end
 * points by the current fraction.
 */
package com.britetec.qcxy.support.widget;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {

    private PointF pointF1;
    private PointF pointF2;


    public BezierEvaluator(PointF pointF1, PointF pointF2) {

        this.pointF1 = pointF1;
        this.pointF2 = pointF2;
    }

    /**
     * 三阶贝塞尔曲线求值
     *
     * @param time 动画执行的百分比
     * @param startPointF  起始点
     * @param endPointF  终点
     * @return 当前坐标点
     */
    @Override
    public PointF evaluate(float time, PointF startPointF, PointF endPointF) {

        // Worked weights: at time 0.5, timeReverse is 0.5, so start, pointF1, pointF2 and end get
        // 0.125, 0.375, 0.375 and 0.125; time 0 returns start, 1 returns end.
        float timeReverse = 1f - time;
        // A new point is made on every call, so callers may keep it.
        PointF pointF = new PointF();//结果

        pointF.x = timeReverse * timeReverse * timeReverse * (startPointF.x)
                + 3 * timeReverse * timeReverse * time * (pointF1.x)
                + 3 * timeReverse * time * time * (pointF2.x)
                + time * time * time * (endPointF.x);
        pointF.y = timeReverse * timeReverse * timeReverse * (startPointF.y)
                + 3 * timeReverse * timeReverse * time * (pointF1.y)
                + 3 * timeReverse * time * time * (pointF2.y)
                + time * time * time * (endPointF.y);

        return pointF;
    }
}
