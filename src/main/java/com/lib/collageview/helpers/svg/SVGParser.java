package com.lib.collageview.helpers.svg;

import android.graphics.Path;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a plain SVG file (svg width/height, one path element per slot) and SVG path data
 * (M L H V C Q Z, absolute and relative).
 */
public final class SVGParser {
    private static final Pattern TOKEN = Pattern.compile("[MmLlHhVvCcQqZz]|-?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?");

    private SVGParser() {
    }

    public static SVGItem parse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, null);
        float w = 0, h = 0;
        List<String> paths = new ArrayList<>();
        for (int ev = parser.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = parser.next()) {
            if (ev != XmlPullParser.START_TAG) {
                continue;
            }
            if ("svg".equals(parser.getName())) {
                w = size(parser.getAttributeValue(null, "width"));
                h = size(parser.getAttributeValue(null, "height"));
            } else if ("path".equals(parser.getName())) {
                paths.add(parser.getAttributeValue(null, "d"));
            }
        }
        return new SVGItem(w, h, paths);
    }

    private static float size(String value) {
        return Float.parseFloat(value.replace("px", "").trim());
    }

    public static Path parsePath(String data) {
        List<String> tokens = new ArrayList<>();
        Matcher m = TOKEN.matcher(data);
        while (m.find()) {
            tokens.add(m.group());
        }
        Path path = new Path();
        float x = 0, y = 0, startX = 0, startY = 0;
        char cmd = 'M';
        int i = 0;
        while (i < tokens.size()) {
            if (Character.isLetter(tokens.get(i).charAt(0))) {
                cmd = tokens.get(i++).charAt(0);
            }
            boolean rel = Character.isLowerCase(cmd);
            float ox = rel ? x : 0, oy = rel ? y : 0;
            float[] a = new float[6];
            char up = Character.toUpperCase(cmd);
            int n = up == 'C' ? 6 : up == 'Q' ? 4 : up == 'M' || up == 'L' ? 2 : up == 'Z' ? 0 : 1;
            for (int k = 0; k < n; k++) {
                a[k] = Float.parseFloat(tokens.get(i++)) + (k % 2 == 0 ? ox : oy);
            }
            switch (up) {
                case 'M':
                    path.moveTo(a[0], a[1]);
                    startX = a[0];
                    startY = a[1];
                    cmd = rel ? 'l' : 'L';
                    break;
                case 'L':
                    path.lineTo(a[0], a[1]);
                    break;
                case 'H':
                    a[1] = y;
                    path.lineTo(a[0], y);
                    break;
                case 'V':
                    a[1] = Float.parseFloat(tokens.get(i - 1)) + oy;
                    a[0] = x;
                    path.lineTo(x, a[1]);
                    break;
                case 'C':
                    path.cubicTo(a[0], a[1], a[2], a[3], a[4], a[5]);
                    a[0] = a[4];
                    a[1] = a[5];
                    break;
                case 'Q':
                    path.quadTo(a[0], a[1], a[2], a[3]);
                    a[0] = a[2];
                    a[1] = a[3];
                    break;
                default:
                    path.close();
                    a[0] = startX;
                    a[1] = startY;
            }
            x = a[0];
            y = a[1];
        }
        return path;
    }
}
