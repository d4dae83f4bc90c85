// Stand-in for the polygon algorithm library: grows a polygon by its buffer, and tests a point against
// polygons (a fence, mode 2, matches a point outside it; any other mode a point inside).
package com.algo.polygonalgo;

import java.util.ArrayList;
import java.util.List;

public class PositionAlgorithms {
    private static final int MODE_FENCE = 2;

    /** A new polygon with every vertex moved outward along its bisector by the buffer (polygon units). */
    public static Polygon getPolygonBuffer(Polygon polygon) {
        List<Point> pts = polygon.getPoints();
        int n = pts.size();
        double area = 0;
        for (int i = 0; i < n; i++) {
            Point a = pts.get(i), b = pts.get((i + 1) % n);
            area += a.getX() * b.getY() - b.getX() * a.getY();
        }
        double side = area < 0 ? -1 : 1;
        List<Point> out = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            Point prev = pts.get((i + n - 1) % n), cur = pts.get(i), next = pts.get((i + 1) % n);
            double[] n1 = normal(prev, cur, side), n2 = normal(cur, next, side);
            double bx = n1[0] + n2[0], by = n1[1] + n2[1];
            double len = Math.hypot(bx, by);
            double dx = 0, dy = 0;
            if (len > 1e-12) {
                bx /= len;
                by /= len;
                double cos = Math.max(Math.max(bx * n1[0] + by * n1[1], bx * n2[0] + by * n2[1]), 0.1);
                dx = bx * polygon.getBuffer() / cos;
                dy = by * polygon.getBuffer() / cos;
            }
            Point p = new Point();
            p.setX(cur.getX() + dx);
            p.setY(cur.getY() + dy);
            out.add(p);
        }
        Polygon result = new Polygon();
        result.setPoints(out);
        result.setMode(polygon.getMode());
        return result;
    }

    /** Outward unit normal of edge a-b ((0,0) for an empty edge); side is 1 for counter-clockwise. */
    private static double[] normal(Point a, Point b, double side) {
        double ex = b.getX() - a.getX(), ey = b.getY() - a.getY();
        double len = Math.hypot(ex, ey);
        if (len == 0) {
            return new double[]{0, 0};
        }
        return new double[]{side * ey / len, -side * ex / len};
    }

    /** The first polygon the point matches by its mode, or null. */
    public static Polygon pointAtPolygon(Point point, List<Polygon> polygons) {
        for (Polygon polygon : polygons) {
            boolean inside = contains(polygon.getPoints(), point.getX(), point.getY());
            if (polygon.getMode() == MODE_FENCE ? !inside : inside) {
                return polygon;
            }
        }
        return null;
    }

    private static boolean contains(List<Point> pts, double x, double y) {
        boolean inside = false;
        for (int i = 0, j = pts.size() - 1; i < pts.size(); j = i++) {
            Point a = pts.get(i), b = pts.get(j);
            if ((a.getY() > y) != (b.getY() > y)
                    && x < (b.getX() - a.getX()) * (y - a.getY()) / (b.getY() - a.getY()) + a.getX()) {
                inside = !inside;
            }
        }
        return inside;
    }
}
