/*
 * Opens an RFCOMM socket to one Bluetooth device and, once connected, hands it to a fresh
 * DataThread. The constructor reads the creation method, delay mode and pairing flag from saved
 * RfSettings or manager.params into the manager's fields frameStatus, recvStatus and pairable,
 * then creates the first socket. run() connects after a delay, may retry with a fresh socket, then
 * falls back to methods 1 and 3 if not yet tried, checking userBreak, pairAbort and connectFailed
 * between steps. Each success saves the working method and delay; run ends by clearing
 * manager.connectThread, setting manager.connected and opening connectSignal, except on a
 * connectFailed exit.
 */
package com.landicorp.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.TimeUnit;

class ConnectThread extends Thread {

    private static final String TAG = "BluetoothCommManager";

    /**
     * 0/1 flags for which socket creation methods this thread has tried; run() reads them to skip
     * fallbacks already used and to choose the retryCount value on success.
     */
    private int method1Used;
    private int method2Used;
    private int method3Used;
    /**
     * Current socket; run() replaces it on each new attempt, and cancel2 may close it and set it
     * to null from another thread.
     */
    private BluetoothSocket socket;
    private final BluetoothDevice device;
    /**
     * Shared state holder: this thread reads and writes its fields directly, and DisconnectThread
     * reaches the listener through this field.
     */
    final BluetoothCommManager manager;


    public ConnectThread(BluetoothCommManager manager, BluetoothDevice device) {
    	super();
    	this.manager = manager;
        BluetoothSocket tmp = null;
        this.device = device;

        method1Used=0;//默认为0
        method2Used=0;
        method3Used=0;

        // Saved settings, when readable, take precedence over manager.params; either way
        // frameStatus (creation method), recvStatus (1000 picks the 1 s path in run, anything else
        // the 3 s path) and pairable are overwritten on the manager.
        RfSettings newPar= manager.loadParams(BluetoothCommManager.context);//从文件读取蓝牙通信参数
        if(newPar!=null)
        {
	        Log.d("BluetoothCommManager","load par from FileSystem successful");
	        manager.frameStatus = newPar.getRfCommMethod();
			manager.recvStatus = newPar.getSleepTime();
			manager.pairable=newPar.getNeedPair();
			Log.d("BluetoothCommManager","phone model="+Build.MODEL+",RfCommMethod="+manager.frameStatus+",sleepTime="+manager.recvStatus+",needPair="+manager .pairable);
			BluetoothCommManager.timeoutCount=manager.pairable;
        }
        else
        {
	        Log.d("BluetoothCommManager","load par from FileSystem failed, load it from base table");
	        //manager.pairable为0，则表示不需要pair;manager.pairable为1，则表示需要pair
	        manager.frameStatus=manager.params.getRfCommMethod();
	        manager.recvStatus=manager.params.getSleepTime();
	        manager.pairable=manager.params.getNeedPair();
	        Log.d("BluetoothCommManager","phone model="+Build.MODEL+",RfCommMethod="+manager.frameStatus+",sleepTime="+manager.recvStatus+",needPair="+manager.pairable);
	        BluetoothCommManager.timeoutCount=manager.pairable;

        }

    	  Log.d("BluetoothCommManager","Build.VERSION.SDK_INT="+Build.VERSION.SDK_INT);


        // Below API level 10 method 3 is forced, and run() also skips the method 1 fallback for
        // these versions.
        if(Build.VERSION.SDK_INT<10)//2.3.3以下的，一律使用RfCommMethod 3
  		{
        	Log.d("BluetoothCommManager","Build.VERSION.SDK_INT<10,use RfCommMethod 3");
        	manager.frameStatus=3;
  		}

        if(manager.frameStatus==2)//base table不可以为2，改成3
        {
        	Log.d("BluetoothCommManager","base table indicate RfCommMethod=2,change it to use RfCommMethod 3");
        	manager.frameStatus=3;
        }

    	try{
		    	if(manager.frameStatus==1)
				{
					Log.d("BluetoothCommManager","RfCommMethod=1,phone model="+Build.MODEL);


					// The flag is set before the creation call, so if creation throws, this method
					// still counts as tried and run() will not fall back to it.
					method1Used=1;//使用了method 1
					tmp = ClsUtils.createRfcommSocket(device.getClass(),device, BluetoothCommManager.sppUuid);
				}
				else if(manager.frameStatus==2)
				{

					Log.d("BluetoothCommManager","RfCommMethod=2,phone model="+Build.MODEL);
					method2Used=1;//使用了method 2
					tmp = ClsUtils.createRfcommSocketOnChannel(device.getClass(),device, 6);

				}
				else if(manager.frameStatus==3)
				{
					Log.d("BluetoothCommManager","RfCommMethod=3,phone model="+Build.MODEL);
					method3Used=1;//使用了method 3
					tmp = device.createRfcommSocketToServiceRecord(BluetoothCommManager.sppUuid);
				}
				else
				{
					// Any other stored value, for example 0, falls back to method 1 and rewrites
					// frameStatus to 1, so a later save records 1.
					Log.d("BluetoothCommManager","RfCommMethod is default,phone model="+Build.MODEL);

					method1Used=1;//使用了method 1
					manager.frameStatus=1;

					tmp = ClsUtils.createRfcommSocket(device.getClass(),device, BluetoothCommManager.sppUuid);

				}

        } catch (IOException e) {
            // Creation failures are only logged: socket stays null and run() skips straight to the
            // fallback stage.
            Log.e(TAG, "create() failed", e);
        }
        catch (IllegalArgumentException e) {
        	Log.e(TAG, "IllegalArgumentException-", e);
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				Log.e(TAG, "NoSuchMethodException-", e);
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				Log.e(TAG, "IllegalAccessException-", e);
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				Log.e(TAG, "InvocationTargetException-", e);
				e.printStackTrace();
			}
        socket = tmp;

    }

    /**
     * 关闭socket；若未处于读阻塞状态，则先最多等待1s获取socket锁再关闭
     */
    public void cancel2() {
        try {
        	Log.d(TAG, "SetupConnectionThread--cancel()");
        	// While openAborted is set the socket is closed without taking scanLock.
        	if(BluetoothCommManager.openAborted)
        	{
        		Log.d(TAG, "SetupConnectionThread--cancel()--readBlockFlag="+BluetoothCommManager.openAborted);
        		if(socket!=null)
            	{
            		socket.close();
            		socket=null;
            	}
        	}
        	else
        	{
        		boolean flag=false;
        		try {
					// Waits at most 1 s for scanLock; on timeout or interrupt flag stays false and
					// the socket below is closed anyway, without the lock.
					flag=manager.scanLock.tryLock(1, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
        		Log.d(TAG, "SetupConnectionThread--cancel()--get socketObjectLock");

            	if(socket!=null)
            	{
            		socket.close();
            		socket=null;
            	}

            	// Unlocks only when tryLock succeeded, so lock and unlock stay paired.
            	if(flag)
    	        {
            		manager.scanLock.unlock();
    	        }
        	}
        } catch (IOException e) {
            Log.e(TAG, "unable to close socket,socket during connection failure", e);
            // A failed close is reported on a separate DisconnectThread, which passes error 20 to
            // the listener.
            DisconnectThread thread=new DisconnectThread(this);
	        thread.start();
        }
    }

    @Override
    public void run() {
        Log.i(TAG, "BEGIN ConnectThread ");
        boolean connected1=false;

        // A break requested before any attempt ends the thread reporting failure: connectThread
        // cleared, connected false and connectSignal opened so waiters wake.
        if(manager.userBreak)
        {
			Log.e(TAG, "user BreakOpenProcess--1");
			manager.connectThread = null;
			manager.connected = false;
			manager.connectSignal.open();
			return;
        }


        if(socket!=null)
        {
        	// recvStatus 1000 allows two tries: connect after about 1 s, then on failure a fresh
        	// socket connected after 3 s more. Any other value makes a single try after 3 s.
        	if(manager.recvStatus==1000)//使用标准的尝试方法，sleep 1s并且connect
        	{
	        	try {

	        		Log.d(TAG, "BEGIN mmSocket.connect()--0--sleep 1s--par file indicate sleep 1s");
	        		// When pairing is needed and the device was not bonded last time, the first
	        		// try waits 3 s instead of 1 s.
	        		if(manager.pairable==1)
	        		{
	        			if(manager.bondedLastTime)
	        			{
	        				Log.d(TAG, "par file indicate need pair,bonded Last Time,so sleep 1s");
	        				Thread.sleep(1000);
	        			}
	        			else
	        			{
	        				Log.d(TAG, "par file indicate need pair,not bonded Last Time,so sleep 3s");
	    		            Thread.sleep(3000);
	        			}
	        		}
	        		else
	    			{
	    				Log.d(TAG, "par file indicate need not pair,so sleep 1s");
	    		        Thread.sleep(1000);
	    			}

		            Log.d(TAG, "BEGIN mmSocket.connect()");
		            socket.connect();
		            connected1=true;
		            // retryCount records the method that connected; the flags are tested in order
		            // 1, 2, 3, so the first set flag wins.
		            if(method1Used==1)
					{
						BluetoothCommManager.retryCount=1;//方法1成功
					}
	                else if(method2Used==1)
	                {
	                	BluetoothCommManager.retryCount=2;//方法2成功
	                }
	                else if(method3Used==1)
	                {
	                	BluetoothCommManager.retryCount=3;//方法3成功
	                }

					// Saves the working method with recvStatus 1000, so the next ConnectThread
					// loads the same quick path from file.
					manager.recvStatus=1000;//connect 1 successful
					RfSettings newPar2=new RfSettings(manager.frameStatus,manager.recvStatus,manager.pairable);
					// A failed save is only logged; the open socket is still used.
					boolean result2= manager.saveParams(BluetoothCommManager.context,newPar2);
					if(!result2)
					{
						Log.e("BluetoothCommManager","saveBluetoothCommParameterToFileSystem() failed");
					}

	        } catch (IOException e) {

	        	Log.e(TAG, "connect failed--1--IOException--message="+e.getMessage());

                if(manager.connectThread !=null)
                {
                    // Closes, through cancel2, the socket of whichever ConnectThread the manager
                    // currently holds.
                    manager.connectThread.cancel2();
                }
                
                // A "Host is down" failure ends the thread at once, reporting failure with no
                // further retries or fallbacks.
                if(e.getMessage().contains("Host is down"))
                {
                	manager.connectThread = null;
					manager.connected = false;
					manager.connectSignal.open();
					return;
                }
	            
	            connected1=false;//连接失败
	        }
	        catch (InterruptedException e) {
	        	e.printStackTrace();
	        	Log.e(TAG, "connect failed--1--InterruptedException");

                if(manager.connectThread !=null)
                {
                    manager.connectThread.cancel2();
                }
	            connected1=false;//连接失败
	        }
	        catch (NullPointerException e) {
	        	e.printStackTrace();
	        	Log.e(TAG, "connect failed--1--NullPointerException");

                if(manager.connectThread !=null)
                {
                    manager.connectThread.cancel2();
                }
	            connected1=false;//连接失败
	        }

	        // When connectFailed is set the thread returns without touching connected,
	        // connectThread or connectSignal.
	        if(manager.connectFailed)//openFailed信号到来，结束connectThread
			{
				Log.e(TAG, "openFailedReturned,setup thread now return--1");
				return;
			}

	        // Example: saved recvStatus 1000 and method 3; the 1 s try fails, so after 1 s more a
	        // new method 3 socket is made and connected after a further 3 s.
	        if(!connected1)//sleep 1s后connect不成功，重新创建socket，sleep 3s后再connect
	        {
	        	try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// Same break check as at the start, repeated after every pause so a break takes
				// effect before each new attempt.
				if(manager.userBreak)
		        {
					Log.e(TAG, "user BreakOpenProcess--2");
					manager.connectThread = null;
					manager.connected = false;
					manager.connectSignal.open();
					return;
		        }

	        	try {
	        		BluetoothSocket tmp;
		        	// The retry uses the same method as the first try, chosen again by
		        	// frameStatus, but on a newly created socket.
		        	if(manager.frameStatus==1)
		        	{
		        		Log.d(TAG, "sleep 1s failed,try sleep 3s--RfCommMethod=1");
	    				method1Used=1;//使用了method 1
	    				tmp = ClsUtils.createRfcommSocket(device.getClass(),device, BluetoothCommManager.sppUuid);
		        	}
		        	else if(manager.frameStatus==2)
		        	{
			        	Log.d(TAG, "sleep 1s failed,try sleep 3s--RfCommMethod=2");// use rfcomm channel 6
	    				method2Used=1;//使用了method 2
	    				tmp = ClsUtils.createRfcommSocketOnChannel(device.getClass(),device, 6);
		            }
		        	else if(manager.frameStatus==3)
		        	{
			        	Log.d(TAG, "sleep 1s failed,try sleep 3s--RfCommMethod=3");//try official api to create rfcomm socket
	    				method3Used=1;//使用了method 3
	    				tmp = device.createRfcommSocketToServiceRecord(BluetoothCommManager.sppUuid);
		        	}
		        	else
		        	{
		        		Log.d(TAG, "sleep 1s failed,try sleep 3s--RfCommMethod is default");
		        		method1Used=1;//使用了method 1
	    				tmp = ClsUtils.createRfcommSocket(device.getClass(),device, BluetoothCommManager.sppUuid);
		        	}

		            // The failed socket is replaced; a null result skips this try and leaves
		            // connected1 false.
		            socket = tmp;

					if(socket==null)
					{
						Log.e(TAG, "mmSocket == null--1--");
					}
					else
					{
						Thread.sleep(3000);
						Log.d(TAG, "BEGIN mmSocket.connect()--0--sleep 1s failed,try sleep 3s-- ");
						socket.connect();
						connected1=true;

						if(method1Used==1)
						{
							BluetoothCommManager.retryCount=1;//方法1成功
						}
		                else if(method2Used==1)
		                {
		                	BluetoothCommManager.retryCount=2;//方法2成功
		                }
		                else if(method3Used==1)
		                {
		                	BluetoothCommManager.retryCount=3;//方法3成功
		                }

						// Success on the 3 s retry saves recvStatus 3000, so the next
						// ConnectThread takes the single 3 s path directly.
						manager.recvStatus=3000;//connect 2 successful
						RfSettings newPar2=new RfSettings(manager.frameStatus,manager.recvStatus,manager.pairable);
						boolean result2= manager.saveParams(BluetoothCommManager.context,newPar2);
						if(!result2)
						{
							Log.e("BluetoothCommManager","saveBluetoothCommParameterToFileSystem() failed");
							
						}

					}
					
			    } catch (IOException e) {
			    	
			    	Log.e(TAG, "connect failed--1--IOException--message="+e.getMessage());
		            if(manager.connectThread !=null)
	                {
	                    manager.connectThread.cancel2();
	                }
			        if(e.getMessage().contains("Host is down"))
	                {
	                	manager.connectThread = null;
						manager.connected = false;
						manager.connectSignal.open();
						return;
	                }
			        connected1=false;//连接失败
			    }
			    catch (InterruptedException e) {
			    	e.printStackTrace();
			    	Log.e(TAG, "connect failed--1--InterruptedException");

	                if(manager.connectThread !=null)
	                {
	                    manager.connectThread.cancel2();
	                }
		            connected1=false;//连接失败
			    } 
			    catch (IllegalArgumentException e) {
					e.printStackTrace();
					connected1=false;
				}
				catch (NoSuchMethodException e) {
					e.printStackTrace();
					connected1=false;
				}
				catch (IllegalAccessException e) {
					e.printStackTrace();
					connected1=false;
				}
				catch (InvocationTargetException e) {
					e.printStackTrace();
					connected1=false;
				}   
			    catch (NullPointerException e) {
			    	e.printStackTrace();
			    	Log.e(TAG, "connect failed--2--NullPointerException");

	                if(manager.connectThread !=null)
	                {
	                    manager.connectThread.cancel2();
	                }
		            connected1=false;//连接失败
		        } 
	        }
        	}
        	else//参数文件指示sleep 3s后connect
        	{
        		// Single try: wait 3 s, connect, and on success save recvStatus 3000 with the
        		// current method.
        		try {
        			Thread.sleep(3000);
        			Log.d(TAG, "BEGIN mmSocket.connect()--0--sleep 3s--par file indicate sleep 3s");
        			socket.connect();
        			connected1=true;
        			if(method1Used==1)
					{
						BluetoothCommManager.retryCount=1;//方法1成功
					}
	                else if(method2Used==1)
	                {
	                	BluetoothCommManager.retryCount=2;//方法2成功
	                }
	                else if(method3Used==1)
	                {
	                	BluetoothCommManager.retryCount=3;//方法3成功
	                }

        			manager.recvStatus=3000;
        			RfSettings newPar2=new RfSettings(manager.frameStatus,manager.recvStatus,manager.pairable);
					boolean result2= manager.saveParams(BluetoothCommManager.context,newPar2);
					if(!result2)
					{
						Log.e("BluetoothCommManager","saveBluetoothCommParameterToFileSystem() failed");
					}
        		} catch (IOException e) {
        			Log.e(TAG, "connect failed--1--IOException--message="+e.getMessage());

                    if(manager.connectThread !=null)
                    {
                        manager.connectThread.cancel2();
                    }

                    if(e.getMessage().contains("Host is down"))
                    {
                    	manager.connectThread = null;
    					manager.connected = false;
    					manager.connectSignal.open();
    					return;
                    }

                    connected1=false;//连接失败
        		}
        		catch (InterruptedException e) {
        			e.printStackTrace();
        			Log.e(TAG, "connect failed--1--InterruptedException");

                    if(manager.connectThread !=null)
                    {
                        manager.connectThread.cancel2();
                    }
                    connected1=false;//连接失败
        		}
        		catch (NullPointerException e) {
        			e.printStackTrace();
        			Log.e(TAG, "connect failed--3--NullPointerException");

                    if(manager.connectThread !=null)
                    {
                        manager.connectThread.cancel2();
                    }
                    connected1=false;//连接失败
        		}
        	}
        }
        else
        {
        	// No socket was created, so the first tries are skipped and only the fallbacks below
        	// can connect.
        	Log.d(TAG, "mmSocket=null--0--");
        }

		if(manager.connectFailed)//openFailed信号到来，结束connectThread
		{
			Log.e(TAG, "openFailedReturned,setup thread now return--2");
			return;
		}

		int sdk=Build.VERSION.SDK_INT;
		
		Log.d(TAG, "phone model="+Build.MODEL);

		// The method 1 fallback runs only while unconnected, not pair-aborted and at API 10 or
		// above; pairAbort likewise skips the method 3 fallback below.
		if(!connected1&&!manager.pairAbort&&sdk>=10)
		{
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			if(manager.userBreak)
	        {
				Log.e(TAG, "user BreakOpenProcess--4");
				manager.connectThread = null;
				manager.connected = false;
				manager.connectSignal.open();
				return;
	        }


			//第3次使用method1
			if(method1Used==0)
			{
				Log.d(TAG, "try connect--RfCommMethod=1--sleep 3s ");
				
				try {
					if(false)throw new IOException();
					socket = ClsUtils.createRfcommSocket(device.getClass(),device, BluetoothCommManager.sppUuid);
	    			method1Used=1;//使用了method 1

					try {
						if(socket==null)
						{
							Log.e(TAG, "mmSocket == null--2--");
							connected1=false;
						}
						else
						{
							Thread.sleep(3000);
							Log.d(TAG, "BEGIN mmSocket.connect()---1 ");
							socket.connect();
							connected1=true;
							
							if(method1Used==1)
							{
								BluetoothCommManager.retryCount=1;//方法1成功
							}

							// A fallback success overwrites the stored method and resets
							// recvStatus to 1000, so the next connection starts with this method
							// on the 1 s path.
							manager.frameStatus=1;
							manager.recvStatus=1000;//connect 1 successful

							RfSettings newPar2=new RfSettings(manager.frameStatus,manager.recvStatus,manager.pairable);
							boolean result2= manager.saveParams(BluetoothCommManager.context,newPar2);
							if(!result2)
							{
								Log.e("BluetoothCommManager","saveBluetoothCommParameterToFileSystem() failed");
								
							}

						}
					} catch (IOException e) {
				    	Log.e(TAG, "connect failed--2--IOException--message="+e.getMessage());

	                    if(manager.connectThread !=null)
	                    {
	                        manager.connectThread.cancel2();
	                    }
	                    if(e.getMessage().contains("Host is down"))
	                    {
	                    	manager.connectThread = null;
	    					manager.connected = false;
	    					manager.connectSignal.open();
	    					return;
	                    }

				        connected1=false;//连接失败
				    }
				    catch (InterruptedException e) {
				    	e.printStackTrace();
				    	Log.e(TAG, "connect failed--2--InterruptedException");

	                    if(manager.connectThread != null)
	                    {
	                        manager.connectThread.cancel2();
	                    }
				        connected1=false;//连接失败
				    }
				    catch (NullPointerException e) {
				    	e.printStackTrace();
				    	Log.e(TAG, "connect failed--4--NullPointerException");

	                    if(manager.connectThread != null)
	                    {
	                        manager.connectThread.cancel2();
	                    }
				        connected1=false;//连接失败
				    } 
				} catch (IOException e) {
					e.printStackTrace();
					connected1=false;
				}
			    catch (IllegalArgumentException e) {
			    	Log.e(TAG, "IllegalArgumentException-", e);
					e.printStackTrace();
					connected1=false;
				} catch (NoSuchMethodException e) {
					Log.e(TAG, "NoSuchMethodException-", e);
					e.printStackTrace();
					connected1=false;
				} catch (IllegalAccessException e) {
					Log.e(TAG, "IllegalAccessException-", e);
					e.printStackTrace();
					connected1=false;
				} catch (InvocationTargetException e) {
					Log.e(TAG, "InvocationTargetException-", e);
					e.printStackTrace();
					connected1=false;
				}
				
				
			}
			
			
			
		}

		// Checked again after the method 1 fallback so that connectFailed ends the thread before
		// method 3 is tried.
		if(manager.connectFailed)//openFailed信号到来，结束connectThread
		{
			Log.e(TAG, "openFailedReturned,setup thread now return--3");
			return;
		}

		//第4次使用method3
		if(!connected1&&!manager.pairAbort)
		{
			//sleep 1s
			
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			if(manager.userBreak)
	        {
				Log.e(TAG, "user BreakOpenProcess--5");
				manager.connectThread = null;
				manager.connected = false;
				manager.connectSignal.open();
				return;
	        }
			
			
			// Method 3 is tried only if unused so far; for saved method 1 it is the one remaining
			// fallback after both earlier tries fail.
			if(method3Used==0)
			{


				Log.d(TAG, "try connect--RfCommMethod=3--sleep 3s ");
				
				try {
					
					Log.d(TAG, "RfCommMethod=3 ");
					socket = device.createRfcommSocketToServiceRecord(BluetoothCommManager.sppUuid);
	    			method3Used=1;//使用了method 3

					try {
						if(socket==null)
						{
							Log.e(TAG, "mmSocket == null--3--");
						}
						else
						{
							Thread.sleep(3000);
							Log.d(TAG, "BEGIN mmSocket.connect()---3 ");
							socket.connect();
							connected1=true;
							
							if(method3Used==1)
							{
								BluetoothCommManager.retryCount=3;//方法3成功
							}
		
							manager.frameStatus=3;
							manager.recvStatus=1000;//connect 1 successful

							RfSettings newPar2=new RfSettings(manager.frameStatus,manager.recvStatus,manager.pairable);
							boolean result2= manager.saveParams(BluetoothCommManager.context,newPar2);
							if(!result2)
							{
								Log.e("BluetoothCommManager","saveBluetoothCommParameterToFileSystem() failed");
								
							}

						}
					} catch (IOException e) {
						Log.e(TAG, "connect failed--4--IOException--message="+e.getMessage());
	                    if(manager.connectThread !=null)
	                    {
	                        manager.connectThread.cancel2();
	                    }

	                    if(e.getMessage().contains("Host is down"))
	                    {
	                    	manager.connectThread = null;
	    					manager.connected = false;
	    					manager.connectSignal.open();
	    					return;
	                    }
	                    connected1=false;//连接失败
					}
				    catch (InterruptedException e) {
				    	e.printStackTrace();
				    	Log.e(TAG, "connect failed--1--InterruptedException");

	                    if(manager.connectThread !=null)
	                    {
	                        manager.connectThread.cancel2();
	                    }
				        connected1=false;//连接失败
				    }
				    catch (NullPointerException e) {
				    	e.printStackTrace();
				    	Log.e(TAG, "connect failed--6--NullPointerException");

	                    if(manager.connectThread !=null)
	                    {
	                        manager.connectThread.cancel2();
	                    }
				        connected1=false;//连接失败
				    } 
				} catch (IOException e) {
					e.printStackTrace();
					connected1=false;
				}
			    catch (IllegalArgumentException e) {
			    	Log.e(TAG, "IllegalArgumentException-", e);
					e.printStackTrace();
					connected1=false;
				}

				
				
			}
			
			
		}
	    
	    
        
		// Every path reaching here reports the same way: connectThread cleared and connectSignal
		// opened, with connected telling waiters the outcome.
		if(!connected1)
		{
			Log.e(TAG, "connect failed");
	        //connect failed
			manager.connectThread = null;
			manager.connected = false;
			manager.connectSignal.open();
		}
		else
		{
			Log.i(TAG, "connect ok");
			manager.connectThread = null;
			
			// Any previous DataThread is cancelled and replaced by one built on the connected
			// socket.
			if(manager.dataThread !=null) 
			{
                manager.dataThread.cancel();
                manager.dataThread = null;
			}
			
			manager.dataThread = new DataThread(manager, socket);
			manager.dataThread.start();
			
			// connected is set and connectSignal opened only after the new DataThread has been
			// started, with a 100 ms pause between.
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			manager.connected = true;
			manager.connectSignal.open();
		}
    }

}
