/*
 * Loads collage templates from assets into a static map keyed by category, then serves them
 * grouped by template id. loadTemplates() resets the map with an empty list for each listed
 * category. loadTemplates(context, type) streams templates.xml with a pull parser, parses each
 * entry's SVG right away and appends the model to its category's list. getTemplates and
 * getSubTemplates filter that list by id, and release empties the map. The loader never clears the
 * map itself, so two loads without a reset in between add every template twice.
 */
package com.app.photocollage.data;

import android.content.Context;
import android.util.Xml;

import com.app.photocollage.model.TemplateModel;
import com.lib.collageview.helpers.svg.SVGItem;
import com.lib.collageview.helpers.svg.SVGParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Templates of every category, read from assets/template/templates.xml (one element per variant)
 * and the SVG files beside it (template/<ratio folder>/<name>.svg, one path per photo slot).
 */
public class TemplateRepository {

    private static final String TEMPLATE_FOLDER = "template/";
    /**
     * These categories get an empty list on reset. Any other category found in the index gets a
     * list the first time it appears.
     */
    private static final int[] CATEGORIES = {258, 259, 260, 261};

    /**
     * Maps each category to its templates in index order, with every variant of an id kept.
     */
    private static final HashMap<Integer, List<TemplateModel>> templates = new HashMap<>();

    public static void loadTemplates() {
        templates.clear();
        for (int category : CATEGORIES) {
            templates.put(category, new ArrayList<TemplateModel>());
        }
    }

    /**
     * Reads the index and each variant's SVG, the magazine ones (261) included.
     */
    public static void loadTemplates(Context context, int collageType) throws IOException, XmlPullParserException {
        // The stream is closed in finally even when parsing or an SVG read throws. In that case
        // the map keeps the templates read up to that point.
        InputStream in = context.getAssets().open(TEMPLATE_FOLDER + "templates.xml");
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            // Only start tags named template are used; every other event and element is skipped.
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() != XmlPullParser.START_TAG || !"template".equals(parser.getName())) {
                    continue;
                }
                String path = parser.getAttributeValue(null, "path");
                // A missing or non-numeric category, id, type or photos attribute throws
                // NumberFormatException, which is not caught and ends the load.
                int category = Integer.parseInt(parser.getAttributeValue(null, "category"));
                // The SVG is read during the loop, once per entry, so one unreadable file stops
                // the whole load.
                TemplateModel model = new TemplateModel(Integer.parseInt(parser.getAttributeValue(null, "id")),
                        parser.getAttributeValue(null, "name"), category,
                        Integer.parseInt(parser.getAttributeValue(null, "type")),
                        Integer.parseInt(parser.getAttributeValue(null, "photos")), path,
                        parser.getAttributeValue(null, "frame"), parser.getAttributeValue(null, "picture"),
                        parser.getAttributeValue(null, "thumb"), loadSvgItem(context, path));
                if (!templates.containsKey(category)) {
                    templates.put(category, new ArrayList<TemplateModel>());
                }
                templates.get(category).add(model);
            }
        } finally {
            in.close();
        }
    }

    /** The first variant of each template of the category, in index order. */
    public static List<TemplateModel> getTemplates(int templateType) {
        List<TemplateModel> list = new ArrayList<>();
        List<Integer> ids = new ArrayList<>();
        for (TemplateModel model : getAll(templateType)) {
            // The first entry for each id is kept, e.g. ids 1, 1, 2 keep the entries at index 0
            // and 2.
            if (!ids.contains(model.getId())) {
                ids.add(model.getId());
                list.add(model);
            }
        }
        return list;
    }

    /** Every variant of the template with that id. */
    public static List<TemplateModel> getSubTemplates(int templateType, int id) {
        List<TemplateModel> list = new ArrayList<>();
        for (TemplateModel model : getAll(templateType)) {
            // An unknown id or category gives an empty list.
            if (model.getId() == id) {
                list.add(model);
            }
        }
        return list;
    }

    private static List<TemplateModel> getAll(int templateType) {
        List<TemplateModel> list = templates.get(templateType);
        // An unknown or unloaded category yields a new empty list, so callers never get null, and
        // anything added to that list is not stored.
        return list != null ? list : new ArrayList<TemplateModel>();
    }

    /** The SVG template/<path>, e.g. "34/t1.svg" (a ratio folder, then the file). */
    public static SVGItem loadSvgItem(Context context, String path) throws IOException, XmlPullParserException {
        InputStream in = context.getAssets().open(TEMPLATE_FOLDER + path);
        try {
            // parse must read everything it needs before it returns, since the stream is closed
            // right after.
            return SVGParser.parse(in);
        } finally {
            in.close();
        }
    }

    /**
     * Drops every list, including the empty ones made by loadTemplates(). The getters return empty
     * lists until the next load.
     */
    public static void release() {
        templates.clear();
    }
}
