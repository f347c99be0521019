/*
 * Downloads a label template for a store, parses it into shared static layout state, and turns
 * that state plus one order line's values into a label command sent to the first printer
 * connection. getTemplate must finish before sendLabel or queryStatus can do anything, since both
 * return at once while sFormatList is null. The static fields are shared by every caller and
 * replaced on each template load, so the most recent load decides the layout. Template positions
 * are scaled by sWidth and sHeight into a fixed 480 by 320 space.
 */
package com.quaveno.supplier.utils;

import android.text.TextUtils;

import com.printer.command.EscCommand;
import com.printer.command.LabelCommand;
import com.quaveno.supplier.bluetooth.DeviceConnFactoryManager;
import com.quaveno.supplier.entity.TextEntity;
import com.quaveno.supplier.entity.request.TemplateRequest;
import com.quaveno.supplier.network.AppClient;
import com.quaveno.supplier.network.DataLoaderCallback;
import com.quaveno.supplier.network.ServiceApi;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class PrintUtils {

    /**
     * Null means no usable template, and both sendLabel and queryStatus check for it. Each parse
     * assigns a new list rather than clearing this one in place.
     */
    public static List<TextEntity> sFormatList;
    public static String sName;
    public static String sAddress;
    /**
     * These are the divisors for template coordinates; the default of 1 keeps the scaling in
     * sendLabel from dividing by zero before anything sets them.
     */
    public static float sWidth = 1f;
    public static float sHeight = 1f;
    /**
     * This is the target space for printer coordinates: x is computed as left * WIDTH / sWidth,
     * and y as top * HEIGHT / sHeight.
     */
    public static final float WIDTH = 480;
    public static final float HEIGHT = 320;

    /**
     * Only starts an asynchronous request and returns at once. Parsing happens later in the
     * callback, so a label printed right after this call still uses the previous sFormatList.
     */
    public static void getTemplate(long storeId) {

        TemplateRequest templateRequest = new TemplateRequest();
        templateRequest.printType = "VendorSortingLabel";
        templateRequest.storeId = storeId + "";

        AppClient.retrofit().create(ServiceApi.class).getPrintTemplate(templateRequest)
                .enqueue(new DataLoaderCallback() {
                    @Override
                    protected void onLoadFinished(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // optString returns a default instead of throwing when tpl_content is
                            // missing, so an absent template takes the early return below and
                            // leaves the previous list untouched.
                            String tplContent = StringUtils.toUtf8(jsonObject.optString("tpl_content"));
                            if (TextUtils.isEmpty(tplContent)) {
                                return;
                            }
                            // A new empty list replaces the old one before parsing begins, so the
                            // previous template is dropped even if parsing then fails.
                            sFormatList = new ArrayList<>();
                            SAXParserFactory spf = SAXParserFactory.newInstance();
                            spf.setNamespaceAware(true);
                            SAXParser parser = spf.newSAXParser();

                            PrintHandler handler = new PrintHandler();

                            // Parsing runs synchronously here, before onLoadFinished returns.
                            parser.parse(new InputSource(new StringReader(tplContent)), handler);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (SAXException | NumberFormatException e) {
                            sFormatList = null;
                            e.printStackTrace();
                        } catch (ParserConfigurationException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Network or server errors are ignored and leave the static state unchanged.
                    @Override
                    protected void onError(Throwable t, String message) {

                    }
                });
    }

    /**
     * Builds one label in three stages: printer setup, then one text or QR element for each
     * template entry whose name matches a known placeholder, then print, beep and a final command.
     * Entries with unknown names are skipped, and a placeholder listed twice is drawn twice.
     * isDeliver decides whether the shipping caption and the weight-with-unit line are drawn.
     */
    public static void sendLabel(String menu_no, String store_name, String store_no,
                                 String goods_name, String num, String store_num,
                                 String real_unit, String out_unit,
                                 String spec, String order_type_name, String tag, String percentage, String barCode, boolean isDeliver) {
        // 模板未取到时不打印
        if (sFormatList == null) return;
        LabelCommand tsc = new LabelCommand();
        tsc.addTear(EscCommand.ENABLE.ON);
        tsc.addSize(60, 40); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(3); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);// 开启带Response的打印，用于连续打印
        tsc.addReference(0, 0);
        tsc.addCls();// 清除打印缓冲区

        // Elements are drawn in template list order, and names are matched by exact string
        // equality, so any difference in spacing or case produces no output.
        for (TextEntity entity : sFormatList) {
            if (entity.name.equals("预定：")) {
                // Worked example of the scaling every branch uses: with sWidth 240, left 60 gives
                // x = 60 * 480 / 240 = 120. The int cast truncates, so 120.9 would become 120.
                tsc.addText((int) (entity.left * WIDTH / sWidth), (int) (entity.top * HEIGHT / sHeight), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "预定：");
                // The log shows the raw template value, not the scaled x sent to the printer.
                LogUtil.d("sohu", "预定： x:" + (int) entity.left);
            } else if (entity.name.equals("[table.storeNo]")) {
                tsc.addText((int) (entity.left * WIDTH / sWidth), (int) (entity.top * HEIGHT / sHeight), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, store_no);
            } else if (entity.name.equals("[table.orderTypeName]")) {
                tsc.addText((int) (entity.left * WIDTH / sWidth), (int) (entity.top * HEIGHT / sHeight), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, order_type_name);
            } else if (entity.name.equals("[table.goodsName]")) {
                // Goods name and menu number are drawn at double width and height; all other text
                // uses single scale.
                tsc.addText((int) (entity.left * WIDTH / sWidth), (int) (entity.top * HEIGHT / sHeight), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, goods_name);
            } else if (entity.name.equals("[table.menuNo]#")) {
                tsc.addText((int) (entity.left * WIDTH / sWidth), (int) (entity.top * HEIGHT / sHeight), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, menu_no);
            } else if (entity.name.equals("出货：")) {
                if (isDeliver) {
                    tsc.addText((int) (entity.left * WIDTH / sWidth), (int) (entity.top * HEIGHT / sHeight), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "出货：");
                }
            } else if (entity.name.equals("Barcode")) {
                // The entry named Barcode is drawn as a QR code of barCode with error-correction
                // level M.
                tsc.addQRCode((int) (entity.left * WIDTH / sWidth), (int) (entity.top * HEIGHT / sHeight), LabelCommand.EEC.LEVEL_M, 3,
                        LabelCommand.ROTATION.ROTATION_0, barCode);
            } else if (entity.name.equals("[table.storeName]")) {
                tsc.addText((int) (entity.left * WIDTH / sWidth), (int) (entity.top * HEIGHT / sHeight), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, store_name);
            } else if (entity.name.equals("[table.realQty][table.realUnit]")) {
                // num and real_unit are joined with no separator, so "3" and "kg" print as "3kg",
                // and a null part prints as the text null.
                tsc.addText((int) (entity.left * WIDTH / sWidth), (int) (entity.top * HEIGHT / sHeight), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, num + real_unit);
            } else if (entity.name.equals("[table.weightQty][table.outUnit]")) {
                if (isDeliver) {
                    tsc.addText((int) (entity.left * WIDTH / sWidth), (int) (entity.top * HEIGHT / sHeight), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, store_num + out_unit);
                }
            } else if (entity.name.equals("[table.skuSpec]")) {
                tsc.addText((int) (entity.left * WIDTH / sWidth), (int) (entity.top * HEIGHT / sHeight), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, spec);
            } else if (entity.name.equals("规格：")) {
                tsc.addText((int) (entity.left * WIDTH / sWidth), (int) (entity.top * HEIGHT / sHeight), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "规格：");
            } else if (entity.name.equals("[table.note]")) {
                tsc.addText((int) (entity.left * WIDTH / sWidth), (int) (entity.top * HEIGHT / sHeight), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, tag);
            } else if (entity.name.equals("备注：")) {
                tsc.addText((int) (entity.left * WIDTH / sWidth), (int) (entity.top * HEIGHT / sHeight), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "备注：");
            } else if (entity.name.equals("[table.customerRateStr]")) {
                tsc.addText((int) (entity.left * WIDTH / sWidth), (int) (entity.top * HEIGHT / sHeight), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, percentage);
            }
        }
        tsc.addPrint(1, 1); // 打印标签
        tsc.addSound(2, 100); // 打印标签后 蜂鸣器响
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        // The bytes are built before the printer check, so with no connection the work is simply
        // discarded.
        Vector<Byte> datas = tsc.getCommand();
        // Only slot 0 of the manager array is used; if that slot is empty, the label is dropped
        // silently.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] == null) return;
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].sendDataImmediately(datas);

    }

    /**
     * 查询打印机状态
     */
    public static void queryStatus() {
        // 没有模板就没有发出标签，不查询，免得记为已打印
        if (sFormatList == null) return;
        // Sends a bare status query, separate from the label, to the same slot-0 connection.
        LabelCommand tsc = new LabelCommand();
        tsc.addQueryPrinterStatus();
        Vector<Byte> datas = tsc.getCommand();
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null)
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].sendDataImmediately(datas);
    }
}
