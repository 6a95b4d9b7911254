/*
 * Pairs a map point with a castle piece in two final fields, so one value can carry both together.
 */
package com.prirovia.ramparted.gamemodel.ai;

import com.prirovia.ramparted.gamemodel.CastlePiece;
import com.prirovia.ramparted.gamemodel.MapPoint;

public class PointPieceTuple {
    public final MapPoint point;
    public final CastlePiece piece;
    public PointPieceTuple(MapPoint point, CastlePiece piece){
        this.point = point;
        this.piece = piece;
    }
}
