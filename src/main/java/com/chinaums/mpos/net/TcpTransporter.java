/*
 * Sends one request over a new TCP connection to the configured front host and returns the
 * length-prefixed response body. transmit reads host and port from ConfigManager, then
 * sendAndReceive opens the socket, stores the local address as the session merchant key, writes
 * the request, reads a 4-byte length and then the body. writeData and readData move bytes in
 * chunks and report percentage progress to an optional TcpMessageListener. Each call opens and
 * closes its own socket, so calls share no connection state; the only shared state they touch is
 * SessionData's merchant key.
 */
package com.chinaums.mpos.net;

import com.chinaums.mpos.AppLogger;
import com.chinaums.mpos.ByteUtils2;
import com.chinaums.mpos.ConfigManager;
import com.chinaums.mpos.SessionData;
import com.chinaums.mpos.TcpMessage;
import com.chinaums.mpos.TcpMessageListener;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;

public class TcpTransporter {
	public enum Direction{Sending, Receiving, Waiting};
	
	/**
	 * Writes in blocks of at most 1024 bytes and reports the cumulative percentage after each
	 * block. For 2500 bytes the blocks are 1024, 1024 and 452, giving status 40, 81 and 100 by
	 * integer division. Empty data writes nothing and sends no progress message.
	 */
	private void writeData(OutputStream os, byte[] data, TcpMessageListener listener) throws IOException{
		int blockSize = 1024;
		int sentSize = 0;
		while(sentSize < data.length) {
			int sendSize = blockSize;
			if(sentSize + sendSize > data.length) {
				sendSize = data.length - sentSize;
			}
			
			os.write(data, sentSize, sendSize);
			sentSize += sendSize;
			if(listener != null) {
				TcpMessage message = new TcpMessage();
				message.direction = Direction.Sending;
				message.status = 100 * sentSize / data.length;
				listener.onMessage(message);
			}
		}
	}
	
	/**
	 * Reads exactly dataSize bytes, or throws EOFException if the stream ends first. The buffer
	 * starts at min(dataSize, 1024) and doubles when full, capped at dataSize, so the returned
	 * array is exactly dataSize long. For 3000 bytes it grows 1024, 2048, 3000. A size of zero
	 * returns an empty array without reading.
	 */
	private byte[] readData(InputStream is, int dataSize,  TcpMessageListener listener) throws IOException{
		if(dataSize < 0) {
			throw new IOException("Invalid data size: " + dataSize);
		}
		int receivedSize = 0;
		byte[] data = new byte[Math.min(dataSize, 1024)];
		while(receivedSize < dataSize) {
			// Grows only once the buffer is full, so each read always has free space to fill; the
			// long arithmetic keeps the doubling from overflowing int before it is capped.
			if(receivedSize == data.length) {
				data = Arrays.copyOf(data, (int) Math.min((long) dataSize, (long) data.length * 2));
			}
			int recvSize = is.read(data, receivedSize, data.length - receivedSize);
			if(recvSize < 0) {
				throw new EOFException();
			}
			receivedSize += recvSize;
			if(listener != null) {
				TcpMessage message = new TcpMessage();
				message.direction = Direction.Receiving;
				// Computed in long so that 100 * receivedSize cannot overflow for large bodies.
				message.status = (int) (100L * receivedSize / dataSize);
				listener.onMessage(message);
			}
		}
		return data;
	}
	
	/**
	 * connectionTimeoutException stays true until connect succeeds. A timeout during connect is
	 * rethrown as a plain Exception, and a timeout after it, while writing or reading, is rethrown
	 * as this package's TimeoutException. Any other IOException becomes a generic Exception,
	 * including EOF and the negative-length case from readData.
	 */
	private byte[] sendAndReceive(String host, int port, byte[] message, int connectionTimeout, int readingTimeout, TcpMessageListener listener) throws Exception {
		boolean connectionTimeoutException = true;
		Socket socket = new Socket();
		OutputStream socketOutputStream = null;
		InputStream socketInputStream = null;
		try {
			InetSocketAddress frontAddress = new InetSocketAddress(host, port);
			AppLogger.info("Connecting to {}", frontAddress);
			socket.connect(frontAddress, connectionTimeout);
			connectionTimeoutException = false;
			socket.setSoTimeout(readingTimeout);
			String merchantKey = socket.getLocalAddress().toString();
			if(merchantKey.startsWith("/")){
				merchantKey = merchantKey.substring(1);
			}
			SessionData.setMerchantKey(merchantKey);
			
			// The listener hears Waiting with status 0 once before any Sending progress.
			if(listener != null) {
				TcpMessage waitingMessage = new TcpMessage();
				waitingMessage.direction = Direction.Waiting;
				waitingMessage.status = 0;
				listener.onMessage(waitingMessage);
			}
			
			socketOutputStream = socket.getOutputStream();
			writeData(socketOutputStream, message, listener);
			socketOutputStream.flush();
			socketInputStream = socket.getInputStream();
			// the response starts with a 4-byte length prefix
			byte[] packetLengthData = readData(socketInputStream, 4, null);
			
			int packetLength = ByteUtils2.bytesToInt(packetLengthData);
			AppLogger.info("Packet length: "+packetLength);
			byte[] response = readData(socketInputStream, packetLength, listener);
			AppLogger.info("Received data from " + frontAddress);
			return response;
		} catch (InterruptedIOException e) {
			if(connectionTimeoutException) {
				throw new Exception("网络连接超时", e);
			}
			throw new TimeoutException("网络连接超时", e);
		} catch (IOException e) {
			throw new Exception("网络连接失败，请检查您的网络", e);
		} finally{
			if(socket != null) { 
	            try { 
	                socket.close(); 
	            } catch (IOException e) { 
	                e.printStackTrace(); 
	            } 
	        } 
			if(socketOutputStream != null) {
				try {
					socketOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(socketInputStream != null) {
				try {
					socketInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * The connection timeout is fixed at 10000 ms, and only the reading timeout comes from the
	 * caller. A missing or non-numeric front.port fails in parseInt and is rethrown as a
	 * configuration Exception before any connection is tried.
	 */
	public byte[] transmit(byte[] message, int readingTimeout, TcpMessageListener listener) throws Exception {
		String host = ConfigManager.getProperty2("front.host");
		String sport = ConfigManager.getProperty2("front.port");

		int port = 0;
		try{
			port = Integer.parseInt(sport);
		}catch(Exception e){
			throw new Exception("内部配置错误，无法解析端口", e);
		}
		return sendAndReceive(host, port, message, 10000, readingTimeout, listener);
	}
}
