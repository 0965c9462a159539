package com.example.iprtlabelprinterlibrary;

import android.util.Log;

public class LabelPrint {

	private static final BasePrinter.PRotate Rotate_270 = null;
	private static final BasePrinter.PRotate Rotate_180 = null;
	private static final BasePrinter.PRotate Rotate_90 = null;
	public static byte[] LabelBuf = new byte[8 * 1024];
	public static int LabelDataSize = 0;

	/*
	 * =======================================================================
	 * ================
	 * 
	 * Write to buf(x) put data to label software buffer
	 * 
	 * Parameter: @data: the point of data array
	 * 
	 * @uiSize: the length of data
	 * 
	 * @timeout: ignored
	 * 
	 * Return: None
	 */
	public static void buf_write(byte[] data, int uiSize, int timeout) {
		int i;
		// The whole chunk is dropped if it would pass the 8 KB end. Nothing is partly copied and
		// no error is returned. uiSize must not exceed data.length.
		if (LabelDataSize + uiSize <= (8 * 1024)) {
			for (i = 0; i < uiSize; i++)
				LabelBuf[LabelDataSize + i] = data[i];
			LabelDataSize += uiSize;
		}
	}

	/*
	 * =======================================================================
	 * ================
	 * 
	 * Set label page(x)
	 * 
	 * Parameter: @width: paper width(dot) @lenght: paper length(dot)
	 * 
	 * @gap: ignored
	 * 
	 * Return: the command string
	 */

	public static String label_set_page(int width, int length, int gap) {
		String setStr = null;
		// Example: width 576, length 400 gives "! 0 200 200 400 1" then "PAGE-WIDTH 576", each
		// ending in CRLF. gap is never used.
		setStr = "! " + "0 200 200 "
				+ length + " 1" + "\r\n"
				+ "PAGE-WIDTH " + width +"\r\n";
		Log.i("zmg", setStr);
		return setStr;
	}

	/*
	 * =======================================================================
	 * ================
	 * 
	 * Put Box(x)
	 * 
	 * Parameter: @thickness: the thick of line(dot)
	 * 
	 * @xl: the left posittion of X axis(dot)
	 * 
	 * @yl: the top posittion of Y axis(dot)
	 * 
	 * @xr: the right posittion of X axis(dot)
	 * 
	 * @yr: the bottom posittion of Y axis(dot)
	 * 
	 * Return: the command string
	 */

	public static String label_put_box(int thickness, int xl, int yl, int xr,
			int yr) {
		String setStr = null;
		setStr = "BOX " + xl + " " + yl + " " + xr + " "
				+ yr + " " + thickness + "\r\n";

		Log.i("zmg", setStr);
		return setStr;
	}

	/*
	 * =======================================================================
	 * ================
	 * 
	 * Print page(x)
	 * 
	 * Parameter: @nCopyCount: PR value 0, 1 or 2 (any other value sends 0)
	 * 
	 * @pageHeight: 1 sends FORM before PRINT
	 * 
	 * Return: the command string
	 */

	public static String label_print(int nCopyCount, int pageHeight) {
		int secBuf;
		String setStr = null;

		// Only 0, 1 and 2 pass through, so 5 or -1 sends "PR 0".
		switch (nCopyCount) {
		case 0:
			secBuf = 0;
			break;

		case 1:
			secBuf = 1;
			break;

		case 2:
			secBuf = 2;

			break;

		default:
			secBuf = 0;
			break;
		}
		// FORM goes between PR and PRINT only when pageHeight is exactly 1.
		if (pageHeight == 1) {
			setStr = "PR " + secBuf +"\r\n"+ "FORM\r\n"+ "PRINT\r\n";
		} else {
			setStr = "PR " + secBuf +"\r\n"+ "PRINT\r\n";
		}
		Log.i("zmg", setStr);
		return setStr;
	}

	/*
	 * =======================================================================
	 * ================
	 * 
	 * Put Line(x)
	 * 
	 * Parameter: @thickness: the thick of line(dot)
	 * 
	 * @x_start: the start of X axis(dot)
	 * 
	 * @y_start: the start of Y axis(dot)
	 * 
	 * @x_end: the end of X axis(dot)
	 * 
	 * @y_end: the end of Y axis(dot)
	 * 
	 * Return: the command string
	 */

	public static String label_put_lines(int thickness, int x_start,
			int y_start, int x_end, int y_end) {
		String setStr = null;
		// thickness is the first parameter but the last field of the LINE command.
		setStr = "LINE " + x_start + " " + y_start + " " +x_end+ " " + y_end + " " + thickness + "\r\n";
		Log.i("zmg", setStr);
		return setStr;
	}

	public static String label_put_barcode(int x, int y, String data,
			int barcode_type, int barcode_width, int barcode_ratio,
			int barcode_height) {
		String  setData = null;
		String orient = "B";
		// a non-zero fifth argument selects the vertical barcode
		if (barcode_width == 0) {
			orient = "B";
		} else {
			orient = "VB";
		}
		// barcode_type and barcode_ratio are not used. Type, width and ratio are fixed at "128 1
		// 2", and height comes before x and y.
		setData = orient + " 128 1 2 " +barcode_height+ " " +x+ " " + y + " " + data + "\r\n";
		Log.i("zmg", setData);
		return setData;
	}

	public static String label_put_drawBarCode(int width, int ratio, int height,
			int x, int y, String code) {

		String setData = null;
		String orient="B";
		// This overload is always horizontal and is the only barcode builder that passes width and
		// ratio through.
		setData = orient + " 128 " +width + " " +ratio+ " " +height+ " " + x+ " " + y +   " " +code+ "\r\n";
		Log.i("zmg", setData);
		return setData;
	}

	public static String label_put_drawBarCode(int x, int y,String code,
			int ft, int lineWidth, int height,
			int rotate) {
		String setData = null;
		String orient="B";
		if(rotate!=0) orient="VB";
		// ft and lineWidth are not used.
		setData = orient + " 128 1 2 " +height+ " " + x + " " + y+  " " +code+ "\r\n";
		Log.i("zmg", setData);
		return setData;
	}

	/*
	 * PutQrCode(x) Parameter: @iX: the start of X axis(dot)
	 * 
	 * @iY: the start of Y axis(dot)
	 * 
	 * @pszContent:data
	 * 
	 * @rotate: non-zero selects the vertical command
	 * 
	 * Return: the command string
	 */

	public static String label_put_drawQrCode(int iX, int iY
			,String pszContent
			, int rotate) {

		String setData = null;
		String orient="B";
		if(rotate!=0) orient="VB";
		// The content goes on its own line after "MA," and the block is closed by ENDQR.
		setData = orient + " QR " + iX+" " +iY+ " M 2 U 6 " + "\r\n"+
				"MA,"+pszContent+"\r\n"+
				"ENDQR"+"\r\n";

		Log.i("zmg", setData);
		return setData;
	}

	/*
	 * =======================================================================
	 * ================
	 * 
	 * Put text(x)
	 *
	 * Parameter @x: the start horizontal position（x）
	 * 
	 * @y: the start vertical position (y)
	 * 
	 * @str: the context
	 * 
	 * @font: font id
	 * 
	 * @size: font size id
	 * 
	 * @rotate: 0 TEXT, 1 T90, 2 T180, 3 T270
	 * 
	 * @bold: bold=1 显示粗体
	 * 
	 * @underline: underline=1 显示下划线
	 * 
	 * @reverse: reverse=1 反显
	 *
	 * Return: the command string
	 */

	public static String label_put_text(int x, int y,String str,
			int font, int size, int rotate , int bold, int underline, int reverse) {
		String setData = null;
		String orient="TEXT";
		// Any rotate other than 1, 2 or 3 falls back to plain TEXT.
		if(rotate==1)  orient="T90";
		if(rotate==2)  orient="T180";
		if(rotate==3)  orient="T270";
		// Every call re-sends UT, SETBOLD and IT before the text line, so each text item carries
		// its own modes.
		setData="UT "+underline+"\r\n"+"SETBOLD "+bold+"\r\n"+"IT "+reverse+"\r\n"+orient+" "+
				font +" " +size+" "+x +" " +y+" "+str+"\r\n";
		Log.i("zmg",setData);

		return setData;
	}

	public static String prn_text(int bold, int font, int size, int x, int y, String str) {
		String setData = null;
		String orient="TEXT";
		// Only SETBOLD is sent, with no UT or IT line. The text line starts with a space after the
		// CRLF.
		setData="SETBOLD "+bold+"\r\n "+orient+" "+
				font +" " +size+" "+x +" " +y+" "+str+"\r\n";
		Log.i("zmg",setData);
		return setData;
	}
	public static String inverse(int x_start,int y_start,int width,int height,int inverse) {
		String setData = null;
		String orient="IL";
		setData= orient+" "+x_start+" "+y_start+" "+width+" "+height+" "+inverse+"\r\n";
		Log.i("zmg",setData);

		return setData;
	}

}
