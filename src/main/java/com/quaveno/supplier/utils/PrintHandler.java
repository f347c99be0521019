/*
 * Reads a print-layout XML document through SAX callbacks and stores the layout in static fields
 * of PrintUtils. Each TextObject or BarcodeObject start tag adds one TextEntity to
 * PrintUtils.sFormatList in document order. A DataBand tag sets PrintUtils.sWidth and sHeight. The
 * handler never clears the list, so new entries join whatever it already holds. The document, end
 * and character callbacks only pass on to DefaultHandler.
 */
package com.quaveno.supplier.utils;

import android.util.Log;

import com.quaveno.supplier.entity.TextEntity;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PrintHandler extends DefaultHandler {

    /**
     * 文档开始时调用
     */
    @Override
    public void startDocument() throws SAXException {
    super.startDocument();
    }

    /**
     * 文档结束时调用
     */
    @Override
    public void endDocument() throws SAXException {
    super.endDocument();
    }

    /**
     * 获取标记中的内容
     */
    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
    super.characters(ch, start, length);
    }

    /**
     * Attribute names are compared case-sensitively and unknown ones are ignored. A tag that omits
     * a position or size leaves whatever a new TextEntity holds. A non-numeric Left, Top, Width or
     * Height makes parseFloat throw NumberFormatException, which passes out of the parse.
     */
    @Override
    public void startElement(String uri, String localName, String qName,
    Attributes attributes) throws SAXException {
    super.startElement(uri, localName, qName, attributes);
        Log.d("sohu", "element name:"+localName);
        // Elements are matched on localName, which SAX leaves empty unless the parser is
        // namespace-aware (PrintUtils makes it so). Attributes are matched by qName.
        if (localName.equals("TextObject")) {
            if (attributes != null) {
                TextEntity entity  = new TextEntity();
                for (int i = 0; i < attributes.getLength(); i++) {
                    String name = attributes.getQName(i);
                    String value = attributes.getValue(i);
                    // Text is stored in name here, whereas a barcode below puts its data in text
                    // and sets name to the fixed value "Barcode".
                    if(name.equals("Text")){
                        entity.name = value;
                    }else if(name.equals("Left")){
                        entity.left = Float.parseFloat(value);

                    }else if(name.equals("Top")){
                        entity.top = Float.parseFloat(value);

                    }else if(name.equals("Width")){
                        entity.width = Float.parseFloat(value);
                    }else if(name.equals("Height")){
                        entity.height = Float.parseFloat(value);
                    }

                }
                PrintUtils.sFormatList.add(entity);

            }
        }else if(localName.equals("BarcodeObject")) {
            if (attributes != null) {
                TextEntity entity  = new TextEntity();
                for (int i = 0; i < attributes.getLength(); i++) {
                    String name = attributes.getQName(i);
                    String value = attributes.getValue(i);
                    if(name.equals("Barcode")){
                        entity.name = "Barcode";
                        entity.text = value;
                    }else if(name.equals("Left")){
                        entity.left = Float.parseFloat(value);

                    }else if(name.equals("Top")){
                        entity.top = Float.parseFloat(value);

                    }else if(name.equals("Width")){
                        entity.width = Float.parseFloat(value);
                    }else if(name.equals("Height")){
                        entity.height = Float.parseFloat(value);
                    }

                }
                PrintUtils.sFormatList.add(entity);

            }
        }else if(localName.equals("DataBand")) {
            if (attributes != null) {
                for (int i = 0; i < attributes.getLength(); i++) {
                    String name = attributes.getQName(i);
                    String value = attributes.getValue(i);
                    if(name.equals("Width")){
                        // Several DataBand tags overwrite these in turn, so the last Width and
                        // Height seen win.
                        PrintUtils.sWidth = Float.parseFloat(value);
                    }else if(name.equals("Height")){
                        PrintUtils.sHeight = Float.parseFloat(value);
                    }

                }

            }
        }

    }
}
