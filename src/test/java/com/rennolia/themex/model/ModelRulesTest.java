/*
 * Checks two rules under Robolectric. ThemeInfo.createXmlParser must find the same first tag
 * whether the XML has no byte order mark, a UTF-8 mark or a UTF-16 mark in either byte order.
 * BitmapScaler's CROP and FIT must give different output sizes for the same target.
 */
package com.rennolia.themex.model;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.rennolia.themex.model.theme.ThemeInfo;
import com.rennolia.themex.util.BitmapScaler;
import com.rennolia.themex.util.ScaleType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {

    /**
     * Writes the mark bytes first, then the XML encoded in the given charset, so each case pairs a
     * mark with its matching encoding.
     */
    static String firstTag(byte[] mark, String charset) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(mark);
        bytes.write("<desk><item drawable=\"a\"/></desk>".getBytes(charset));
        XmlPullParser parser = ThemeInfo.createXmlParser(new ByteArrayInputStream(bytes.toByteArray()));
        // nextTag moves from the document start to the first start tag, which should be desk in
        // every case.
        parser.nextTag();
        return parser.getName();
    }

    @Test
    public void themeXmlReadsWithOrWithoutByteOrderMark() throws Exception {
        assertEquals("desk", firstTag(new byte[0], "UTF-8"));
        assertEquals("desk", firstTag(new byte[] {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF}, "UTF-8"));
        assertEquals("desk", firstTag(new byte[] {(byte) 0xFF, (byte) 0xFE}, "UTF-16LE"));
        assertEquals("desk", firstTag(new byte[] {(byte) 0xFE, (byte) 0xFF}, "UTF-16BE"));
    }

    @Test
    public void cropFillsTheTargetAndFitKeepsTheRatio() {
        Bitmap wide = Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888);
        Bitmap crop = BitmapScaler.scaleBitmap(wide, 200, 200, ScaleType.CROP);
        Bitmap fit = BitmapScaler.scaleBitmap(wide, 200, 200, ScaleType.FIT);
        // For 1000x500 into 200x200, CROP fills the whole target, while FIT scales by the smaller
        // ratio, 200/1000 = 0.2, giving 200x100.
        assertEquals("200x200 200x100", crop.getWidth() + "x" + crop.getHeight() + " " + fit.getWidth() + "x" + fit.getHeight());
    }
}
