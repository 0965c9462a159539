/*
 * Turns a JSON label description into printer command lines: a page setup first, one line per
 * recognised item in array order, then the print command. Each line is encoded as GBK bytes. Any
 * JSON error yields an empty list, so a label comes back whole or not at all.
 */
package com.example.iprtlabelprinterlibrary;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * 标签解析：把 JSON 描述的标签转为打印指令（GBK 编码）
 */
public class NewLablePrinter {

    private static final String TAG = "NewLablePrinter";

    public List<byte[]> parserFromJson(String json) {
        List<String> lines = new ArrayList<String>();
        List<byte[]> command = new ArrayList<byte[]>();
        try {
            JSONObject label = new JSONObject(json);
            JSONArray items = label.getJSONArray("items");
            // optInt gives 0 for absent keys, so a missing width, height, copies, coordinate or
            // style value defaults to 0.
            lines.add(LabelPrint.label_set_page(label.optInt("width"), label.optInt("height"), 0));
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                int x = item.optInt("x");
                int y = item.optInt("y");
                String data = item.optString("data");
                // optString returns an empty string for a missing type, which falls to the default
                // branch and is skipped like any unknown type.
                switch (item.optString("type")) {
                    case "text":
                        lines.add(LabelPrint.label_put_text(x, y, data, item.optInt("font"), item.optInt("size"),
                                item.optInt("rotate"), item.optInt("bold"), item.optInt("underline"), item.optInt("reverse")));
                        break;
                    case "barcode":
                        lines.add(LabelPrint.label_put_drawBarCode(x, y, data, 0, 0, item.optInt("height"), item.optInt("rotate")));
                        break;
                    case "qrcode":
                        lines.add(LabelPrint.label_put_drawQrCode(x, y, data, item.optInt("rotate")));
                        break;
                    case "line":
                        lines.add(LabelPrint.label_put_lines(item.optInt("thickness"), x, y, item.optInt("x2"), item.optInt("y2")));
                        break;
                    case "box":
                        lines.add(LabelPrint.label_put_box(item.optInt("thickness"), x, y, item.optInt("x2"), item.optInt("y2")));
                        break;
                    case "inverse":
                        lines.add(LabelPrint.inverse(x, y, item.optInt("width"), item.optInt("height"), item.optInt("inverse")));
                        break;
                    default:
                        break; //未知类型跳过
                }
            }
            lines.add(LabelPrint.label_print(label.optInt("copies"), label.optInt("form")));
        } catch (JSONException e) {
            Log.e(TAG, "label JSON not printed: " + e.getMessage());
            return command;
        }
        // Lines are gathered first and encoded only after parsing finishes, which is what makes
        // the result all-or-nothing.
        for (String line : lines) {
            command.add(line.getBytes(Charset.forName("GBK")));
        }
        return command;
    }
}
