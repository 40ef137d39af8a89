package com.pelvofen.widget.imagemap;

import java.util.ArrayList;

/**
 * One polygon area of an image map: its id, its name and its corner points in map
 * coordinates.
 */
public class PolyArea {
    public int id;
    public String name;
    /** A second name of the area, from the optional "aname" attribute; null when absent. */
    public String aname;
    public ArrayList<Integer> xpoints = new ArrayList<Integer>();
    public ArrayList<Integer> ypoints = new ArrayList<Integer>();

    /**
     * coords lists the corners as x1,y1,x2,y2,...
     */
    public PolyArea(int id, String name, String coords) {
        this.id = id;
        this.name = name;
        String[] v = coords.split(",");
        for (int i = 0; i + 1 < v.length; i += 2) {
            xpoints.add(Integer.parseInt(v[i].trim()));
            ypoints.add(Integer.parseInt(v[i + 1].trim()));
        }
    }

    /**
     * Whether the point lies inside the polygon (even-odd rule: a ray from the point crosses the
     * edges an odd number of times).
     */
    public boolean isInArea(float x, float y) {
        boolean inside = false;
        int n = xpoints.size();
        for (int i = 0, j = n - 1; i < n; j = i++) {
            float xi = xpoints.get(i);
            float yi = ypoints.get(i);
            float xj = xpoints.get(j);
            float yj = ypoints.get(j);
            if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) {
                inside = !inside;
            }
        }
        return inside;
    }
}
