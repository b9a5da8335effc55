/*
 * Uploads local files to a Cloud server over one TCP connection. Call connect() first, then
 * upload() with a list of Buckets. For each Bucket, upload_p asks the server for the remote size
 * with HEAD, picks a resume offset and sends POST headers. It then streams the file from that
 * offset with txBody and waits for 200 OK. upload() closes the socket when it finishes or fails,
 * and if an Xpeeper is set before connect(), a CcRunnable thread pings the server every second and
 * reports a lost connection.
 */
package com.bradalor.net;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.util.ArrayList;

public class Vapor {
	private final String TAG = "Vapor";
	private final int OPT_SO_TIMEOUT = 120 * 1000;
	private final int OPT_WT_BLOCK_SIZE = 4 * 1024;
	private final int OPT_HEADER_LEN = 1024;
	private String m_ip; //remote host ip
	private int m_port; // remote host port
	private Socket m_socket; 
	/**
	 * Keeps CcRunnable looping; it is cleared by upload() or by the checker itself after a failed
	 * ping.
	 */
	private boolean m_ccing; // loadup connection check
	private Xpeeper m_peeper; // notify upload connect status
	
	/**
	 * Sends one urgent byte per second. The first IOException ends the loop, closes the socket and
	 * reports onDisconnected. Other exceptions, such as an interrupt during sleep, are ignored and
	 * the loop continues.
	 */
	private class CcRunnable implements Runnable {
		@Override
		public void run() {
			while (m_ccing) {
				try {
					// ping remote host
					m_socket.sendUrgentData(0xff);
					Thread.sleep(1000);
				} catch (IOException e) {
					m_ccing = false;
					try {
						m_socket.close();
					} catch (Exception e1) {
					}
					
					if (m_peeper != null) {
						m_peeper.onDisconnected("");
					}
					
					break;
				} catch (Exception e2) {
					
				}
			} //while
		}

	}
	
	public Vapor(String ip, int port) {
		m_ip = ip;
		m_port = port;
	}
	
	public void peep(Xpeeper peeper) {
		m_peeper = peeper;
	}
	
	/**
	 * Returns 1 for a null or empty list or an invalid Bucket, 3 when any file fails (later files
	 * are skipped) and 0 when all succeed.
	 */
	public int upload(ArrayList<Bucket> list) {
		print("upload: " + (null == list ? 0 : list.size()) + " file(s)");
		
		// Clearing the flag makes the connection checker exit after its current sleep.
		m_ccing = false;
		
		// This early return leaves the socket open, unlike the later failures.
		if (null == list || list.size() <= 0) {
			print("error: invalid argument!");
			return 1;
		}
		
		for (int i = 0; i < list.size(); i++) {
			Bucket bucket = list.get(i);
			if (!bucket.valid()) {
				print("error: invalid argument!");
				disconnect();
				return 1;
			}
			

			int ret = upload_p(bucket);
			if (ret > 0) {
				print("upload failed! " + ret);
				disconnect();
				return 3;
			}
		} //for
		
		disconnect();
		print("upload done");
		return 0;
	}
	
	public void stop() {
		print("abandon");
		disconnect();
	}

	public int connect() {
		print("connect " + m_ip + ":" + m_port);
		
		// Port 0 counts as no address.
		if (null == m_ip || m_port == 0) {
			print("error: invalid address!");
			return 1;
		}
		
		try {
			m_socket = new Socket(m_ip, m_port);
			m_socket.setSoTimeout(OPT_SO_TIMEOUT);
		} catch (IOException e) {
			print("connect io exception! " + e.getMessage());
			e.printStackTrace();
			return 2;
		} 
		
		// The checker starts only when a listener is set.
		if (m_peeper != null) {
			m_peeper.onConnected("");
			
			// start connect-check
			m_ccing = true;
			new Thread(new CcRunnable()).start();
		}
		
		return 0;
	}
	
	private void disconnect() {
		if (null == m_socket) {
			return;
		}
		
		try {
			m_socket.close();
			print("closed");
		} catch (IOException e) {
		}
		
		if (m_peeper != null) {
			m_peeper.onDisconnected("");
		}
	}
	
	private int txHeader(OutputStream out, String header) {
		byte[] bytes = header.getBytes();
		
		try {
			out.write(bytes, 0, bytes.length);
			out.flush();
		} catch (IOException e) {
			print("tx header io exception! " + e.getMessage());
			e.printStackTrace();
			return 1;
		}
		
		return 0;
	}
	
	/**
	 * Streams the file from offset to its end in 4 KB blocks. onUploadEnd is sent here only on
	 * failure; upload_p reports success after the server acknowledges.
	 */
	private int txBody(OutputStream out, File file, long offset) {
		String path = file.getPath();
		// Progress is reported against the file length taken here.
		long length = file.length();
		print("txBody src: " + path + " len: " + length + " offset: " + offset);
		
		if (m_peeper != null) {
			m_peeper.onUploadBegin("", file.getPath(), file.length());
		}
		
		try {
			RandomAccessFile fs = new RandomAccessFile(file, "r");
			fs.seek(offset);

			byte buffer[] = new byte[OPT_WT_BLOCK_SIZE];
			int readsize = 0;

			while ((readsize = fs.read(buffer)) != -1) {
				out.write(buffer, 0, readsize);
				offset += readsize;
			
				if (m_peeper != null) {
					m_peeper.onUploadProgress("", path, offset, length);
				}
			} //while
			
			out.flush();
			fs.close();
	
		} catch (IOException e) {
			print("tx body io exception! " + e.getMessage());
			e.printStackTrace();
			
			if (m_peeper != null) {
				m_peeper.onUploadEnd("", path, 1);
			}
			
			return 1;
		}
		
		print("txBody end");
		
		return 0;
	}
	
	/**
	 * Same line reader as Cloud.rxHeader with the same return codes: it reads one byte at a time
	 * up to CRLF, finds the prefix anywhere in the line but strips it by length.
	 */
	private int rxHeader(InputStream in, String prefix, StringBuffer cmd) {		
		byte[] buffer = new byte[OPT_HEADER_LEN];
		int len = 0;
		int readsize;
		
		try {
			while ((readsize = in.read(buffer, len, 1)) != -1) {
				len += readsize;
				if (buffer[len - 1] == '\n' && buffer[len - 2] == '\r') {
					break;
				}

				if (len > OPT_HEADER_LEN) {
					break;
				}
			}
			
			if (-1 == readsize) {
				print("cr");
				return 2;
			}
			
			if (len > OPT_HEADER_LEN) {
				print("line exceed");
				return 3;
			}
			
			String line = new String(buffer, 0, len - 2); //chop \r,\n
			
			if (null == prefix) {
				cmd.append(line);
				return 0;
			}
			
			if (prefix.equals("") && line.equals(prefix)) {
				return 0;
			}
			
			int ret = line.indexOf(prefix);
			int lineSize = line.length();
			
			if (ret > -1) {
				if (lineSize > prefix.length()) {
					cmd.append(line.substring(prefix.length()));
				}
			} else {
				print("invalid header");
				return 3;
			}
		} catch (IOException e) {
			print("rx header io exception! " + e.getMessage());
			e.printStackTrace();
			return 1;
		}
		
		return 0;
	}

    /**
     * 
     * @param bucket dst_path: remote path; src_path: local path
     * @return 0 ok, 1 exception, 2 local file missing, 3..6 upload step failed
     */
	private int upload_p(Bucket bucket) {
		String src_path = bucket.src_path;
		String dst_path = bucket.dst_path;
		long fle_offset = bucket.fle_offset;
		File file = new File(src_path);
		
		print("upload_p: " + src_path + " --> " + dst_path);
		
		if (!file.exists()) {
			print("src file is non exist");
			return 2;
		}
		
		try { 
			InputStream in = m_socket.getInputStream();
			OutputStream out = m_socket.getOutputStream();
	
			//START: check file exist
			StringBuffer fle_len = new StringBuffer();
			// Asks for the current size of dst_path; the server answers "200 OK", then the size
			// line, then a blank line.
			int ret = txHeader(out, "HEAD " + dst_path + "\r\n" + "\r\n");
			if (ret > 0) {
				print("tx header failed! " + ret);
				return 3;
			}

			ret = rxHeader(in, "200 OK", null);
			if (ret > 0) {
				print("rx header failed! " + ret);
				return 3;
			}
			
			// A null prefix collects the whole size line.
			ret = rxHeader(in, null, fle_len);
			if (ret > 0) {
				print("rx header failed! " + ret);
				return 3;
			}
			
			ret = rxHeader(in, "", null); //toss "\r\n"
			if (ret > 0) {
				print("rx header failed! " + ret);
				return 3;
			}
			print("remote len: " + fle_len);
			//END: check file exist
					
			long p_size = file.length();
			// A non-numeric size throws NumberFormatException, which the general catch turns into
			// 1.
			long remote_size = Long.parseLong(fle_len.toString());
			long off = 0;
			// With no given offset, local 1000 and remote 400 resume at 400. Remote 1000 or 1200
			// leaves 0, so the server replaces its copy and all 1000 bytes are sent again.
			if (fle_offset == -1) {
				if (p_size < remote_size) {
					print("remote file is abnormal: larger than local");
				} else if (p_size == remote_size) {
					//previous complete file
				} else {
					off = remote_size;
				}
			} else {
				// A caller-set offset is sent unchanged.
				off = fle_offset;
			}
			
			//START: tx content len
			ret = txHeader(out, "POST " + dst_path + "\r\n" + "CONTENT-LENGTH: " + p_size + "\r\n" + "OFFSET: " + off + "\r\n" + "\r\n");
			if (ret > 0) {
				print("tx header failed! " + ret);
				return 4;
			}
			//END: tx content len
			
			ret = txBody(out, file, off);
			if (ret > 0) {
				print("tx body failed! " + ret);
				return 5;
			}
			
			// The server's 200 OK confirms the body was stored.
			ret = rxHeader(in, "200 OK", null);
			if (ret > 0) {
				print("rx body failed! " + ret);
				return 6;
			}
			
			ret = rxHeader(in, "", null); //toss "\r\n"
			if (ret > 0) {
				print("rx body failed! " + ret);
				return 6;
			}
			
			if (m_peeper != null) {
				m_peeper.onUploadEnd("", file.getPath(), 0);
			}
		} catch (IOException e) { // tx or rx will raise io exception 
			print("upload_p io exception! " + e.getMessage());
			e.printStackTrace();
			
			return 1;
		} catch (Exception e) {
			print("upload_p exception! " + e.getMessage());
			e.printStackTrace();
			
			return 1;
		}
		
		return 0;
	}

    /**
     * Discards every message, so all print calls have no effect.
     */
    private static void print(String msg) {
    	
    }
}
