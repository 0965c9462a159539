/*
 * Sends label-printer commands over a Bluetooth port. Each drawing method takes a command string
 * built by LabelPrint, printText encodes it as GBK bytes, and sendByteData writes them to the
 * BluetoothPort made in the constructor. A page is made by calling prn_PageSetup first, then the
 * drawing calls, and prn_PagePrint last, which emits PR and PRINT. prn_date instead writes each
 * byte array parsed from a JSON string, and the static getPrinterStatus reads one status byte kept
 * in the shared static temp field.
 */
package com.example.iprtlabelprinterlibrary;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;

/**
 * 标签打印机：通过蓝牙发送打印指令
 */
public class PrinterInstance {

    private static final String TAG = "PrinterInstance";
    private BluetoothPort myPrinter;//蓝牙端口
    private String charsetName = "gbk";//打印字符集：GBK

    public PrinterInstance(Context context, String address,
                           Handler handler) {
          myPrinter = new BluetoothPort(context,address,handler);//蓝牙连接
    }

    /**
     * Returns -1 for null data, which is what printText passes when encoding fails; otherwise
     * returns whatever BluetoothPort.write returns.
     */
    public int sendByteData(byte[] data) { //数据发送

        if (data != null){
            Log.i(TAG,"sendByteData length is: "+data.length);
            Log.i(TAG,"data:"+Arrays.toString(data));
            return myPrinter.write(data);//发送数据
        }else{
            return -1;
        }
    }
    //================打印纸设置=================================
    public void prn_PageSetup ( int mWidth, int mHeight)
    {
        printText(LabelPrint.label_set_page(mWidth, mHeight, 0));
    }
    //========================发送文本======================================================
    public int printText(String data) {  //文本传输
        byte[] bs = null;
        // If encoding throws, bs stays null, so nothing is sent and the result is -1.
        try {
            if (charsetName != "") {
                bs = data.getBytes(charsetName);
            } else {
                bs = data.getBytes();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return sendByteData(bs); //发送字节
    }
     //======================打开关闭打印机==========================
    public void open () {
        myPrinter.open();
    }    //     ==========打开连接==============================
    public void close () {
        myPrinter.close();
    }   //   ============断开连接=================================
    public int Status() {
         return  myPrinter.getState();
    } //=========获取打印机状态========================================


    //页面打印=================================
    public void prn_PagePrint(int mCopyCount ,int flag)
    {
        // A copy count outside 0 to 2 is sent as PR 0, and flag 1 adds FORM before PRINT; for
        // example (5,1) sends "PR 0\r\nFORM\r\nPRINT\r\n".
        printText(LabelPrint.label_print(mCopyCount,flag));
    }
    //划线===============================
    public void prn_DrawLine ( int thickness, int xl , int yl , int xr, int yr)
    {
        printText(LabelPrint.label_put_lines(thickness,xl,yl,xr,yr));
    }

    public void prn_drawBarCode(int x, int y, String code, int ft, int lineWidth, int height, int rotate){
        // This calls the seven-argument overload. A non-zero rotate makes the barcode vertical,
        // and ft and lineWidth are not used.
        printText(LabelPrint.label_put_drawBarCode(x,y,code,ft,lineWidth,height,rotate));
    }

    /**
     * Unlike prn_drawBarCode, width, ratio and height all go into the command; (2,1,50,10,20,"AB")
     * sends "B 128 2 1 50 10 20 AB".
     */
    public void prnBarCode(int width, int ratio,int height,int xPos,int yPos,String code)
    {
        printText(LabelPrint.label_put_drawBarCode(width, ratio,height,xPos,yPos,code));
    }

    public void inverse(int x,int y,int width,int height,int inverse){
        printText(LabelPrint.inverse(x,y,width,height,inverse));
    }//反显

    public void prn_drawQrCode(int iX,int iY,String pszContent,int rotate){
        printText(LabelPrint.label_put_drawQrCode(iX,iY,pszContent,rotate));
    }

    public void prn_drawText(int x_start, int y_start, String data, int font, int size, int iRoState, int bold, int underline,int reverse) {
        // iRoState 1, 2 or 3 selects T90, T180 or T270, and any other value gives TEXT; underline,
        // bold and reverse are sent as UT, SETBOLD and IT lines before the text line.
        printText(LabelPrint.label_put_text(x_start, y_start, data, font, size, iRoState, bold,underline,reverse));
    }

    public void prnText ( int bold, int fontid, int size ,int xPos, int yPos,String data) {
        printText(LabelPrint.prn_text(bold,fontid,size,xPos,yPos,data));
    }

    public  void prn_date(String item) {
        NewLablePrinter myLablePrinter = new NewLablePrinter();
        List<byte[]> command = myLablePrinter.parserFromJson(item);
        System.out.println("size = "+command.size());
        // Each parsed command is sent as its own write, and the write results are ignored.
        for(byte[] t :command) {
            sendByteData(t);
        }
    }
    /**
     * Holds the last status byte read; -1 means none, and getPrinterStatus sets it back to -1
     * before returning.
     */
    static byte temp = -1;

    public static int getPrinterStatus() {
        int count = 0;
        int Ret = 0;
        // Makes at most three getData(50) reads, stopping as soon as a byte other than -1 arrives.
        while (3>count++) {
            if (temp != -1) {
                break;
            }
            temp = BluetoothPort.getData(50);
        }

        Log.v("status1","Utils2:"+temp);
        // The checks run in order, so a later match wins: a byte with both bits 32 and 4 set gives
        // 2, and -1, which has every bit set, passes both tests but ends as 3.
        if((temp & 32) !=0)
            Ret = 1;//缺纸
        if((temp & 4) != 0)
            Ret = 2;//开盖
        if (temp==-1)
            Ret = 3;
        Log.v("status1","返回值:"+Ret);
        if(temp != -1)
            temp = -1;
        return Ret;
    }//0正常  1缺纸 2开盖 3 打印机未连接
}
