/*
 * Turns an SVG template into an SVGItem. parse walks the XML start tags, taking the size from the
 * svg element and each path's d attribute in document order. parsePath splits path data into
 * command letters and numbers, then replays them onto an android Path. It tracks the current point
 * for relative commands and the subpath start for close.
 */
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
    /**
     * A token is a supported command letter or a signed decimal with an optional exponent. Commas
     * and spaces never match, and "10-5" splits into 10 and -5.
     */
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
        // A px suffix is dropped. A missing attribute or any other unit makes this throw.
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
            // A number with no letter before it repeats the previous command, as SVG allows
            // implicit repeats.
            if (Character.isLetter(tokens.get(i).charAt(0))) {
                cmd = tokens.get(i++).charAt(0);
            }
            boolean rel = Character.isLowerCase(cmd);
            // Relative commands add the current point to every coordinate: even argument positions
            // get the x offset and odd ones the y offset.
            float ox = rel ? x : 0, oy = rel ? y : 0;
            float[] args = new float[6];
            char up = Character.toUpperCase(cmd);
            int n = up == 'C' ? 6 : up == 'Q' ? 4 : up == 'M' || up == 'L' ? 2 : up == 'Z' ? 0 : 1;
            for (int k = 0; k < n; k++) {
                args[k] = Float.parseFloat(tokens.get(i++)) + (k % 2 == 0 ? ox : oy);
            }
            switch (up) {
                case 'M':
                    path.moveTo(args[0], args[1]);
                    startX = args[0];
                    startY = args[1];
                    // Any further pairs after a moveto are treated as linetos of the same relative
                    // or absolute case.
                    cmd = rel ? 'l' : 'L';
                    break;
                case 'L':
                    path.lineTo(args[0], args[1]);
                    break;
                case 'H':
                    args[1] = y;
                    path.lineTo(args[0], y);
                    break;
                case 'V':
                    // V's single value was stored in args[0] with the x offset, so it is re-read
                    // from its token with the y offset. H keeps the unchanged y.
                    args[1] = Float.parseFloat(tokens.get(i - 1)) + oy;
                    args[0] = x;
                    path.lineTo(x, args[1]);
                    break;
                case 'C':
                    path.cubicTo(args[0], args[1], args[2], args[3], args[4], args[5]);
                    args[0] = args[4];
                    args[1] = args[5];
                    break;
                case 'Q':
                    path.quadTo(args[0], args[1], args[2], args[3]);
                    args[0] = args[2];
                    args[1] = args[3];
                    break;
                default:
                    path.close();
                    // Closing moves the current point back to the subpath start, so following
                    // relative commands measure from there.
                    args[0] = startX;
                    args[1] = startY;
            }
            // Every case leaves its end point in args[0] and args[1]. For example, after M 10 10,
            // the command l 5 0 draws to 15,10.
            x = args[0];
            y = args[1];
        }
        return path;
    }
}
