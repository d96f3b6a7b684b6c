/*
 * Places a label rectangle of a given size at a point on the pie's rim, then shifts it by amounts
 * that depend on where the angle lies within its quarter turn.
 */
package live.cupcake.android.netwa.statistics.ui.view.clockPie;

import android.graphics.Point;
import android.graphics.RectF;

public class ArcBounds {

    // Bounds of a label of the given size placed on the pie's edge at the given angle.
    public static RectF labelBounds(float startAngle, int customSizeX, int customSizeY, Point arcCenter, int pieRadius) {
        // Angles run clockwise from straight up: 0 gives the top of the rim and 90 the right,
        // since screen y grows downward.
        double labelCenterX = arcCenter.x + pieRadius * Math.sin(Math.toRadians(startAngle));
        double labelCenterY = arcCenter.y - pieRadius * Math.cos(Math.toRadians(startAngle));

        float angleNormalized = startAngle % 90;
        float angleAlt = 90 - startAngle % 180;
        // angleRatio is 1 at multiples of 180 and 0 at odd multiples of 90; angleMax is 1
        // mid-quarter and 0 at each quarter's edges. For 45 degrees and a 40 by 20 label, X moves
        // by sqrt(0.5) times 20, about 14.1, and Y by 10.
        double angleRatio = Math.abs(angleAlt) / 90.0;
        double angleMax = 1 - Math.abs(45 - angleNormalized) / 45.0;

        double moveLabelX = Math.sqrt(angleRatio) * (customSizeX / 2.0);
        double moveLabelY = angleMax * (customSizeY / 2.0);
        double bigChange = 90 - Math.abs(angleAlt);
        // True within 4.9 degrees of a multiple of 180; there Y is recomputed from angleRatio, and
        // between 90 and 270 only Y is shifted.
        boolean bigChangeGroup = bigChange < 4.9;
        boolean baseTop = startAngle > 0 && startAngle <= 90 || startAngle > 360 && startAngle != 360;
        boolean baseRight = startAngle > 90 && startAngle <= 180;
        boolean baseBottom = startAngle > 180 && startAngle <= 270;
        boolean baseLeft = startAngle > 270 && startAngle < 360;
        boolean outside180 = startAngle > 90 && startAngle <= 270;

        if (baseLeft || baseBottom) {
            moveLabelX *= -1;
        }
        if (baseRight || baseBottom) {
            moveLabelY *= -1;
        }
        if (bigChangeGroup) {
            moveLabelY = Math.sqrt(angleRatio) * (customSizeY / 2.0);
            if (!outside180) {
                moveLabelY *= -1;
            }
        }
        if (bigChangeGroup && outside180) {
            labelCenterY += moveLabelY;
        } else {
            labelCenterX += moveLabelX;
            labelCenterY += moveLabelY;
        }

        // Half sizes use integer division, so a width of 41 spans 40.
        return new RectF((float)labelCenterX - customSizeX / 2, (float)labelCenterY - customSizeY / 2, (float)labelCenterX + customSizeX / 2, (float)labelCenterY + customSizeY / 2);
    }
}
