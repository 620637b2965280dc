/*
 * Prints a text job on the connected terminal and reports one outcome through
 * pos.onReturnPrintInfoResult, showing status text on the terminal LCD. It first checks Bluetooth
 * and the device, refreshes pos.deviceInfo, checks feature support, and then initializes the
 * printer and reads its status. With a NORMAL printer it splits printData at newlines: "*pause"
 * lines flush the buffer and call pos.printPause, "*image" lines with "data:" print a decoded
 * bitmap in row chunks, and other lines collect in a buffer printed in batches under 500 GBK
 * bytes. Text with no newline left is printed in pieces, then the final printer status picks OK,
 * NO_PAPER or FAIL.
 */
package com.newland.umsswipe.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.lcd.LCD;
import com.newland.mtype.module.common.printer.Printer;
import com.newland.mtype.module.common.printer.PrinterResult;
import com.newland.mtype.module.common.printer.PrinterStatus;
import com.newland.mtype.module.common.security.SecurityModule;
import com.newland.mtype.util.ISOUtils;

import java.util.concurrent.TimeUnit;

/**
 * Runnable holding the controller and the text to print; run() does the whole job on the calling
 * thread.
 */
class NewlandMe30PosClosure7 implements Runnable {
	final NewlandMe30Pos pos;
	final String printData;

	NewlandMe30PosClosure7(NewlandMe30Pos pos, String printData) {
		this.pos = pos;
		this.printData = printData;
	}

	@Override
	public void run() {
		PrinterStatus printerStatus;
		PrinterResult printerResult;
		UMSSwipeBasic.PrintInfoResult result;
		// Starts as BUSY until printer.getStatus() replaces it, so the failure message in the
		// image catch always has a value to show.
		printerStatus = PrinterStatus.BUSY;
		try {
			// A failed Bluetooth check or a missing device only triggers onNoDeviceDetected; no
			// print result is reported in that case.
			if (!this.pos.checkBTState() || this.pos.device == null) {
				this.pos.onNoDeviceDetected();
				return;
			}
			SecurityModule sm = (SecurityModule)this.pos.device.getStandardModule(ModuleType.COMMON_SECURITY);
			this.pos.deviceInfo = sm.getDeviceInfo();
			// An unsupported device gets NOT_SUPPORTED and the printer module is never touched.
			if (!this.pos.isSupport(7, this.pos.deviceInfo.getDeviceState())) {
				this.pos.onReturnPrintInfoResult(UMSSwipeBasic.PrintInfoResult.NOT_SUPPORTED);
			} else {
				String cmd;
				Printer printer = (Printer)this.pos.device.getStandardModule(ModuleType.COMMON_PRINTER);
				// The printer is initialized before its status is read; that status picks one of
				// the three switch branches below.
				printer.init();
				printerStatus = printer.getStatus();
				String data = this.printData;
				StringBuffer buffer = new StringBuffer();
				LCD lcd = (LCD)this.pos.device.getStandardModule(ModuleType.COMMON_LCD);
				// The label lets every failure path leave the whole switch at once. This skips the
				// final status check and its OK report once a NO_PAPER or FAIL result has been
				// sent.
				printing:
				switch (printerStatus) {
				case NORMAL: {
					// The loop runs while unread text remains or buffered text has not yet been
					// printed. The no-newline branch below empties both.
					while (data.length() > 0 || buffer.toString().length() > 0) {
						int length = data.length();
						// With no newline left, control skips to the branch that prints the
						// remaining tail.
						int crIndex = data.indexOf("\n");
						this.pos.logger.debug("打印数据长度："+length+"回车位置："+crIndex);
						if (crIndex != -1) {
							// cmd keeps its trailing newline, so buffered lines still break on
							// paper.
							cmd = data.substring(0, crIndex+1);
							this.pos.logger.debug("打印指令："+cmd);
							data = data.substring(crIndex + 1);
							// A pause line first prints everything buffered so far, so the pause
							// happens at the right place on the paper.
							int pauseIndex = cmd.indexOf("*pause");
							if (pauseIndex != -1) {
								try {
									this.pos.logger.debug("缓存长度："+buffer.length()+" 缓存数据："+"\n"+buffer.toString());
									printerResult = printer.print(buffer.toString(), NewlandMe30Pos.TIMEOUT, TimeUnit.SECONDS);
									if(printerResult==PrinterResult.NORMAL){
										buffer = new StringBuffer();
										System.out.println("------------------------打印结果：" + printerResult);
									}else if(printerResult==PrinterResult.OUTOF_PAPER){
										result = UMSSwipeBasic.PrintInfoResult.NO_PAPER;
										lcd.clearScreen();
										lcd.drawWithinTime("\n      打印缺纸", 3);
										this.pos.onReturnPrintInfoResult(result);
										break printing;
									}else{
										result = UMSSwipeBasic.PrintInfoResult.FAIL;
										lcd.clearScreen();
										lcd.drawWithinTime("\n      打印失败", 3);
										this.pos.onReturnPrintInfoResult(result);
										break printing;
									}
								}
								catch (Exception e) {
									lcd.clearScreen();
									lcd.drawWithinTime("\n      打印失败", 3);
									e.printStackTrace();
									result = UMSSwipeBasic.PrintInfoResult.FAIL;
									this.pos.onReturnPrintInfoResult(result);
									break printing;
								}
								// The text between "*pause" and the final newline, with spaces
								// removed, is passed on; for example "*pause 3\n" gives " 3" and
								// then "3".
								String pausestr = cmd.substring(pauseIndex + 6, cmd.length() - 1);
								String pausestr_last = pausestr.replaceAll(" ", "");
								System.out.println(cmd + "《《《《《暂停时间：" + pausestr_last);
								this.pos.printPause(pausestr_last);
								// The pause line itself is never printed.
								continue;
							}
							int imgIndex = cmd.indexOf("*image");
							this.pos.logger.debug("<<是否是图片"+imgIndex);
							if (imgIndex != -1) {
								int width;
								int heigth;
								int splitIndex;
								try {
									String paramstr;
									// cmd is cut to start at "*image". Without "data:" the line
									// falls through and is buffered as ordinary text from "*image"
									// onward.
									cmd = cmd.substring(imgIndex);
									int t = 9;
									// The characters from offset 9 up to the next space are split
									// at "*". For example "384*200" gives width 384 and height
									// 200. A missing space or a non-numeric part throws and
									// reports FAIL.
									paramstr = cmd.substring(t, cmd.indexOf(" ", t));
									String w = paramstr.substring(0, paramstr.indexOf("*"));
									width = Integer.valueOf(w);
									String h = paramstr.substring(paramstr.indexOf("*") + 1, paramstr.length());
									heigth = Integer.valueOf(h);
								}
								catch (Exception e) {
									lcd.clearScreen();
									lcd.drawWithinTime("\n      打印失败", 3);
									e.printStackTrace();
									result = UMSSwipeBasic.PrintInfoResult.FAIL;
									this.pos.onReturnPrintInfoResult(result);
									break printing;
								}
								if ((splitIndex = cmd.indexOf("data:")) != -1) {
									try {
										// throws when the header after "data:" is too short
										cmd.substring(splitIndex + 5, splitIndex + 12);
										// Buffered text is flushed before the image so it appears
										// above the bitmap.
										PrinterResult printResult = printer.print(buffer.toString(), NewlandMe30Pos.TIMEOUT, TimeUnit.SECONDS);
										if (printResult == PrinterResult.NORMAL) {
											buffer = new StringBuffer();
										} else {
											if (printResult == PrinterResult.OUTOF_PAPER) {
												result = UMSSwipeBasic.PrintInfoResult.NO_PAPER;
												lcd.clearScreen();
												lcd.drawWithinTime("\n      打印缺纸", 3);
												this.pos.onReturnPrintInfoResult(result);
												break printing;
											}
											result = UMSSwipeBasic.PrintInfoResult.FAIL;
											lcd.clearScreen();
											lcd.drawWithinTime("\n      打印失败", 3);
											this.pos.onReturnPrintInfoResult(result);
											break printing;
										}
										// The payload after the 7-character header is decoded with
										// flag 2 (Base64.NO_WRAP), scaled to the parsed size and
										// converted to byte rows by pos.bitmap2bytes.
										String printable = cmd.substring(splitIndex + 12, crIndex);
										String unprintable = cmd.substring(0, splitIndex + 12);
										byte[] buf = Base64.decode(printable, 2);
										Bitmap bitmap = BitmapFactory.decodeByteArray(buf, 0, buf.length);
										bitmap = this.pos.reSizeBitmap(bitmap, width, heigth);
										byte[][] bits = this.pos.bitmap2bytes(bitmap);
										// The width is re-read from the resized bitmap, because
										// pos.calMaxH sizes each chunk from the actual width.
										width = bitmap.getWidth();
										int maxh = this.pos.calMaxH(width);
										printResult = printer.print(buffer.toString(), NewlandMe30Pos.TIMEOUT, TimeUnit.SECONDS);
										if (printResult == PrinterResult.NORMAL) {
											// The line up to the end of the header is printed as a
											// text line ahead of the bitmap.
											printResult = printer.print(new StringBuffer().append(unprintable + "\n").toString(), NewlandMe30Pos.TIMEOUT, TimeUnit.SECONDS);
											if (printResult == PrinterResult.NORMAL) {
												buffer = new StringBuffer();
											} else {
												if (printResult == PrinterResult.OUTOF_PAPER) {
													result = UMSSwipeBasic.PrintInfoResult.NO_PAPER;
													lcd.clearScreen();
													lcd.drawWithinTime("\n      打印缺纸", 3);
													this.pos.onReturnPrintInfoResult(result);
													break printing;
												}
												result = UMSSwipeBasic.PrintInfoResult.FAIL;
												lcd.clearScreen();
												lcd.drawWithinTime("\n      打印失败", 3);
												this.pos.onReturnPrintInfoResult(result);
												break printing;
											}
											int i = 0;
											// Rows go out in groups of at most maxh. With maxh 24
											// and 50 rows, i takes 0, 24 and 48, sending 24, 24
											// and 2 rows. The loop stops at 50.
											while (i < bits.length - 1) {
												int cal = Math.min(maxh, bits.length - i);
												byte[] bitbuffer = new byte[]{};
												for (int j = i; j < i + cal; ++j) {
													bitbuffer = ISOUtils.concat(bitbuffer, bits[j]);
												}
												bitbuffer = ISOUtils.concat(bitbuffer, "\n".getBytes());
												printerStatus = printer.getStatus();
												// Paper is checked before each chunk. Running out
												// returns NO_PAPER at once, without an LCD message.
												if (printerStatus == PrinterStatus.OUTOF_PAPER) {
													this.pos.onReturnPrintInfoResult(UMSSwipeBasic.PrintInfoResult.NO_PAPER);
													return;
												}
												printer.printBytes(bitbuffer, NewlandMe30Pos.TIMEOUT, TimeUnit.SECONDS);
												i += cal;
											}
											// The image line has been fully handled, so it is not
											// added to the text buffer.
											continue;
										}
										if (printResult == PrinterResult.OUTOF_PAPER) {
											result = UMSSwipeBasic.PrintInfoResult.NO_PAPER;
											this.pos.onReturnPrintInfoResult(result);
											break printing;
										}
										result = UMSSwipeBasic.PrintInfoResult.FAIL;
										this.pos.onReturnPrintInfoResult(result);
										break printing;
									}
									catch (Exception e) {
										lcd.clearScreen();
										lcd.drawWithinTime("\n      打印失败" + printerStatus.toString(), 3);
										e.printStackTrace();
										result = UMSSwipeBasic.PrintInfoResult.FAIL;
										this.pos.onReturnPrintInfoResult(result);
										break printing;
									}
								}
							}
							try {
								int interval = 500;
								// A line joins the buffer only while the combined GBK size stays
								// under 500 bytes. For example, a 480-byte buffer and a 30-byte
								// line make 510, so the 480 bytes are printed and the line starts
								// a new buffer.
								if (buffer.toString().getBytes("GBK").length + cmd.getBytes("GBK").length < interval) {
									buffer.append(cmd);
									continue;
								}
								this.pos.logger.debug("缓存长度："+buffer.length()+" 缓存数据："+"\n"+buffer.toString());
								printerResult = printer.print(buffer.toString(), NewlandMe30Pos.TIMEOUT, TimeUnit.SECONDS);
								if(printerResult==PrinterResult.NORMAL){
									buffer = new StringBuffer();
									buffer.append(cmd);
								}else if(printerResult==PrinterResult.OUTOF_PAPER){
									result = UMSSwipeBasic.PrintInfoResult.NO_PAPER;
									lcd.clearScreen();
									lcd.drawWithinTime("\n      打印缺纸", 3);
									this.pos.onReturnPrintInfoResult(result);
									break printing;
								}else{
									result = UMSSwipeBasic.PrintInfoResult.FAIL;
									lcd.clearScreen();
									lcd.drawWithinTime("\n      打印失败"+printerResult.toString(), 3);
									this.pos.onReturnPrintInfoResult(result);
									break printing;
								}
							}
							catch (Exception e) {
								lcd.clearScreen();
								lcd.drawWithinTime("\n      打印失败", 3);
								e.printStackTrace();
								result = UMSSwipeBasic.PrintInfoResult.FAIL;
								this.pos.onReturnPrintInfoResult(result);
								break printing;
							}
							continue;
						}
						// Reached only when the remaining data has no newline. Anything buffered
						// is printed first, so the tail keeps its order.
						try {
							int interval = 500;
							if (buffer.toString().length() > 0) {
								this.pos.logger.debug("缓存长度："+buffer.length()+" 缓存数据："+"\n"+buffer.toString());
								printerResult = printer.print(buffer.toString(), NewlandMe30Pos.TIMEOUT, TimeUnit.SECONDS);
								if(printerResult==PrinterResult.NORMAL){
									buffer = new StringBuffer();
								}else if(printerResult==PrinterResult.OUTOF_PAPER){
									result = UMSSwipeBasic.PrintInfoResult.NO_PAPER;
									lcd.clearScreen();
									lcd.drawWithinTime("\n      打印缺纸", 3);
									this.pos.onReturnPrintInfoResult(result);
									break printing;
								}else{
									result = UMSSwipeBasic.PrintInfoResult.FAIL;
									lcd.clearScreen();
									lcd.drawWithinTime("\n      打印失败", 3);
									this.pos.onReturnPrintInfoResult(result);
									break printing;
								}
							}
							// The size test counts GBK bytes, but the cut counts characters. A
							// 700-character ASCII tail prints 500 characters, and the next pass
							// prints the last 200.
							if (data.getBytes("GBK").length > interval) {
								int threeGewei = Math.min(interval, data.length());
								String temp = data.substring(0, threeGewei);
								data = data.substring(threeGewei);
								buffer.append(temp);
								this.pos.logger.debug("缓存长度："+buffer.length()+" 缓存数据："+"\n"+buffer.toString());
								printerResult = printer.print(buffer.toString(), NewlandMe30Pos.TIMEOUT, TimeUnit.SECONDS);
								if(printerResult==PrinterResult.NORMAL){
									buffer = new StringBuffer();
								}else if(printerResult==PrinterResult.OUTOF_PAPER){
									result = UMSSwipeBasic.PrintInfoResult.NO_PAPER;
									lcd.clearScreen();
									lcd.drawWithinTime("\n      打印缺纸", 3);
									this.pos.onReturnPrintInfoResult(result);
									break printing;
								}else{
									result = UMSSwipeBasic.PrintInfoResult.FAIL;
									lcd.clearScreen();
									lcd.drawWithinTime("\n      打印失败", 3);
									this.pos.onReturnPrintInfoResult(result);
									break printing;
								}
							} else {
								buffer.append(data);
								// Clearing data lets the loop end once this print empties the
								// buffer.
								data = "";
								this.pos.logger.debug("缓存长度："+buffer.length()+" 缓存数据："+"\n"+buffer.toString());
								printerResult = printer.print(buffer.toString(), NewlandMe30Pos.TIMEOUT, TimeUnit.SECONDS);
								if(printerResult==PrinterResult.NORMAL){
									buffer = new StringBuffer();
								}else if(printerResult==PrinterResult.OUTOF_PAPER){
									result = UMSSwipeBasic.PrintInfoResult.NO_PAPER;
									lcd.clearScreen();
									lcd.drawWithinTime("\n      打印缺纸", 3);
									this.pos.onReturnPrintInfoResult(result);
									break printing;
								}else{
									result = UMSSwipeBasic.PrintInfoResult.FAIL;
									lcd.clearScreen();
									lcd.drawWithinTime("\n      打印失败", 3);
									this.pos.onReturnPrintInfoResult(result);
									break printing;
								}
							}
						}
						catch (Exception e) {
							lcd.clearScreen();
							lcd.drawWithinTime("\n      打印失败", 3);
							e.printStackTrace();
							result = UMSSwipeBasic.PrintInfoResult.FAIL;
							this.pos.onReturnPrintInfoResult(result);
							break printing;
						}
					}
					// Reached only after the loop finishes without a break. The printer's status
					// after the last job decides the result, and any status other than NORMAL or
					// OUTOF_PAPER stays FAIL.
					PrinterStatus printerResult2 = printer.getStatus();
					result = UMSSwipeBasic.PrintInfoResult.FAIL;
					switch (printerResult2) {
					case NORMAL: {
						result = UMSSwipeBasic.PrintInfoResult.OK;
						lcd.clearScreen();
						lcd.drawWithinTime("\n      打印成功", 3);
						// This thread waits 3000 ms after showing the success text, before OK is
						// reported.
						Thread.sleep(3000);
						break;
					}
					case OUTOF_PAPER: {
						result = UMSSwipeBasic.PrintInfoResult.NO_PAPER;
						lcd.clearScreen();
						lcd.drawWithinTime("\n      打印缺纸", 3);

						break;
					}
					}
					this.pos.logger.debug("《《《打印结束！");
					this.pos.onReturnPrintInfoResult(result);
					break;
				}
				case OUTOF_PAPER: {
					lcd.clearScreen();
					lcd.drawWithinTime("\n      打印缺纸", 3);
					this.pos.onReturnPrintInfoResult(UMSSwipeBasic.PrintInfoResult.NO_PAPER);
					break;
				}
				// Any other starting status, such as BUSY, is reported as FAIL without printing.
				default: {
					lcd.clearScreen();
					lcd.drawWithinTime("\n      打印出现其他异常", 3);
					this.pos.onReturnPrintInfoResult(UMSSwipeBasic.PrintInfoResult.FAIL);
				}
				}
			}
		}
		catch (Exception e) {
			// The LCD is fetched again because the earlier reference is out of scope here. Errors
			// while showing the message are swallowed so FAIL is still reported.
			try {
				LCD lcd = (LCD)this.pos.device.getStandardModule(ModuleType.COMMON_LCD);
				lcd.clearScreen();
				lcd.drawWithinTime("\n      打印失败", 3);
			}
			catch (Exception e2) {
				e.printStackTrace();
			}
			e.printStackTrace();
			this.pos.onReturnPrintInfoResult(UMSSwipeBasic.PrintInfoResult.FAIL);
		}
	}
}
