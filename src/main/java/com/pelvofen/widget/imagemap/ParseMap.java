package com.pelvofen.widget.imagemap;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads an image map from an xml resource (res/xml):
 * <pre>
 * &lt;map&gt;
 *     &lt;area id="1" name="头部" coords="120,10,160,10,170,60,110,60" /&gt;
 * &lt;/map&gt;
 * </pre>
 * Each area is a polygon; coords are its corners x1,y1,x2,y2,... in map coordinates; an optional
 * aname attribute gives the area a second name.
 */
public class ParseMap {

    public static ArrayList<PolyArea> parsePoly(Context context, int xmlResId) {
        ArrayList<PolyArea> areas = new ArrayList<PolyArea>();
        XmlResourceParser parser = context.getResources().getXml(xmlResId);
        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && "area".equals(parser.getName())) {
                    int id = parser.getAttributeIntValue(null, "id", 0);
                    String name = parser.getAttributeValue(null, "name");
                    String coords = parser.getAttributeValue(null, "coords");
                    PolyArea area = new PolyArea(id, name, coords);
                    area.aname = parser.getAttributeValue(null, "aname");
                    areas.add(area);
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            parser.close();
        }
        return areas;
    }
}
