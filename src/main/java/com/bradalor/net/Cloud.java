/*
 * Runs a line-based upload server over TCP. run accepts connections and hands each socket to a
 * worker thread, which loops over request pairs. In each pair the client sends a HEAD line naming
 * a file and gets back that file's current size. It then sends POST, CONTENT-LENGTH and OFFSET
 * lines and raw body bytes, which rxBody writes into the file starting at the offset, so a partial
 * upload can be continued. Helpers return 0 on success and a positive code on failure, and any
 * failure ends the worker loop and closes its socket; setup must be called before run.
 */
package com.bradalor.net;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.ServerSocket;
import java.net.Socket;

public class Cloud {
	private final String TAG = "Cloud";
	private final int DEFAULT_PORT = 12345;
	/**
	 * Read timeout in milliseconds (120 s), applied to the socket once its first header byte
	 * arrives.
	 */
	private final int OPT_SO_TIMEOUT = 120 * 1000;
	private final int OPT_RD_BLOCK_SIZE = 4 * 1024;
	/**
	 * Longest header line accepted, in bytes, not counting the extra slot rxHeader allocates.
	 */
	private final int OPT_HEADER_LEN = 1024;
	private int m_port;
	private ServerSocket m_serversocket; //server socket
	private Socket m_socket;
	/**
	 * Set by the first byte rxHeader reads and cleared by every disconnect; it makes the timeout
	 * switch happen once per connection.
	 */
	private boolean m_gotdata;
	private Xpeeper m_peeper; // notify upload connect status
	private String m_root; // uploads must land inside this folder; null takes any path
	
	/**
	 * Serves one accepted socket on its own thread until a step fails.
	 */
	private class ClientRunnable implements Runnable {
		private Socket m_socket;
		
		public ClientRunnable(Socket socket) {
			m_socket = socket;
		}
		
		@Override
		public void run() {
			try {
				InputStream in = m_socket.getInputStream();
				OutputStream out = m_socket.getOutputStream();
				
				while (true) {
					StringBuffer cmd = new StringBuffer();
					StringBuffer src = new StringBuffer();
					StringBuffer len = new StringBuffer();
					StringBuffer off = new StringBuffer();
					
					// The HEAD line must be followed by a blank line; a stream end, an overlong
					// line or a line without the prefix gives a positive code.
					int ret = rxHeader(in, "HEAD ", cmd);
					if (ret > 0) {
						onRxHeaderError(ret, out);
						break;
					} else {
						// With an empty prefix and a null buffer, only a blank line passes; any
						// other text returns 3.
						ret = rxHeader(in, "", null); // toss over \r\n
						if (ret > 0) {
							onRxHeaderError(ret, out);
							break;
						}
					}
					
					// A missing file reports size 0, telling the client nothing is stored yet.
					File file = new File(cmd.toString());
					long p_size = 0;
					if (file.exists()) {
						p_size = file.length();
					}
	
					print("check file " + file.getPath() + " len: " + p_size);
					
					ret = txHeader(out, "200 OK" + "\r\n" + p_size + "\r\n\r\n");
					if (ret > 0) {
						onRxHeaderError(ret, out);
						break;
					}

					ret = rxHeader(in, "POST ", src);
					if (ret > 0) {
						onRxHeaderError(ret, out);
						break;
					}
					
					ret = rxHeader(in, "CONTENT-LENGTH: ", len);
					if (ret > 0) {
						onRxHeaderError(ret, out);
						break;
					}
					
					ret = rxHeader(in, "OFFSET: ", off);
					if (ret > 0) {
						onRxHeaderError(ret, out);
						break;
					}
					
					ret = rxHeader(in, "", null); // toss over \r\n
					if (ret > 0) {
						onRxHeaderError(ret, out);
						break;
					}
					
					// rxBody codes: 2 resume of a missing file, 3 path or file error, 4 offset
					// above length, 5 stream ended early, 1 I/O failure.
					ret = rxBody(in, src.toString(), len.toString(), off.toString());
					if (ret > 0) {
						onRxBodyError(ret, out);
						break;
					}
					
					ret = txHeader(out, "200 OK" + "\r\n\r\n");
					if (ret > 0) {
						onRxHeaderError(ret, out);
						break;
					}
				} //while
		
				// Reached only through a break, so the client socket is closed after any failed
				// step.
				disconnect();
				print("access end");
			} catch (IOException e) {
				print("client runnable io exception! " + e.getMessage());
				e.printStackTrace();
			}
		}
		
		private void disconnect() {
			if (null == m_socket) {
				return;
			}
			
			try {
				m_socket.close();
				print("socket closed");
			} catch (IOException e) {
			}
			
			m_gotdata = false;
			if (m_peeper != null) {
				m_peeper.onDisconnected("");
			}
		}
	}
	
	public Cloud() {
		m_port = DEFAULT_PORT;
	}
	
	public Cloud(int port) {
		m_port = port;
	}
	
	public Cloud(int port, String root) {
		m_port = port;
		m_root = root;
	}
	
	/**
	 * Returns 0 when the port is bound, 1 otherwise.
	 */
	public int setup() {
		try {
			m_serversocket = new ServerSocket(m_port);
			print("create server at " + m_port);
		} catch (IOException e) {
			print("setup io exception! " + e.getMessage());
			return 1;
		}
		return 0;
	}
	
	/**
	 * Blocks accepting clients; it leaves the loop only by exception, for example when stop closes
	 * the server socket, and always returns 1.
	 */
	public int run() {
		try {
			while (true) {
				m_socket = m_serversocket.accept();
				print("new access from: " + m_socket.getInetAddress() + ":" + m_socket.getPort());
				
				if (m_peeper != null) {
					m_peeper.onConnected("");
				}
				
				// Zero waits indefinitely for the first byte; rxHeader later shortens this to
				// OPT_SO_TIMEOUT.
				m_socket.setSoTimeout(0); //wait for receiving
				// m_socket is replaced by each new connection, so deny and stop act on the most
				// recent client.
				new Thread(new ClientRunnable(m_socket)).start();
			} //while
		} catch (IOException e) {
			print("main runnable io exception! " + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			print("exception: " + e);
			e.printStackTrace();
			
			return 1;
		} finally {
			disconnect(m_serversocket);
		}
		
		return 1;
	}
	
	public void deny() {
		disconnect(m_socket);
	}
	
	public void stop() {
		disconnect(m_socket);
		disconnect(m_serversocket);
	}
	
	public void peep(Xpeeper peeper) {
		m_peeper = peeper;
	}
	
	private void disconnect(Socket socket) {
		if (null == socket) {
			return;
		}
		
		try {
			socket.close();
			print("socket closed");
		} catch (IOException e) {
		}
		
		m_gotdata = false;
		if (m_peeper != null) {
			m_peeper.onDisconnected("");
		}
	}
	
	private void disconnect(ServerSocket socket) {
		if (null == socket) {
			return;
		}
		
		try {
			socket.close();
			print("server socket closed");
		} catch (IOException e) {
		}
		
		m_gotdata = false;
	}
	
	/**
	 * Reads one byte at a time until CRLF. A null prefix appends the whole line. Otherwise the
	 * prefix must occur in the line, and the text after prefix.length() characters is appended,
	 * e.g. "OFFSET: 512" gives "512". Returns 2 on stream end, 3 on an overlong or unmatched line,
	 * 1 on I/O error.
	 */
	private int rxHeader(InputStream in, String prefix, StringBuffer cmd) {
		byte[] buffer = new byte[OPT_HEADER_LEN + 1];
		int len = 0;
		int readsize;
		
		try {
			while ((readsize = in.read(buffer, len, 1)) != -1) {
				if (!m_gotdata && readsize > 0) {
					m_gotdata = true;
					m_socket.setSoTimeout(OPT_SO_TIMEOUT);
				}
				
				len += readsize;
				if (len >= 2 && buffer[len - 1] == '\n' && buffer[len - 2] == '\r') {
					break;
				}
				
				// The buffer has OPT_HEADER_LEN + 1 slots, so the byte that exceeds the limit
				// still fits before this check stops the loop.
				if (len > OPT_HEADER_LEN) {
					break;
				}
			} //while
			
			if (-1 == readsize) {
				print("cr");
				return 2;
			}
			
			if (len > OPT_HEADER_LEN) {
				print("line exceed");
				return 3;
			}
			
			// The loop ends normally only on CRLF with len >= 2, so dropping two bytes is in
			// range.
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
			
			if (ret > -1 && cmd != null) {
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
	
	private int rxBody(InputStream in, String filepath, String src_len, String offset) {
		File file = new File(filepath);
		long content_len = Long.parseLong(src_len);
		long off = Long.parseLong(offset);
		// Bytes still to receive, e.g. length 1000 and offset 400 gives 600.
		long txsize = content_len - off;
		if (txsize < 0) {
			print("invalid offset");
			return 4;
		}
		
		try {
			// Appending the separator keeps a sibling such as root "up" plus "up2" from matching
			// by prefix.
			if (m_root != null && !file.getCanonicalPath().startsWith(
					new File(m_root).getCanonicalPath() + File.separator)) {
				print("path outside " + m_root);
				return 3;
			}
			
			if (file.exists()) {
				// An offset of 0 or of the full length restarts the upload: e.g. length 1000 and
				// offset 1000 recreates the file and receives all 1000 bytes. Other offsets keep
				// the file and write from the offset.
				if (off == 0 || off == content_len) {
					if (!file.delete()) {
						print("delete old file failed");
						return 3;
					}
					file.createNewFile();
					
					txsize = content_len;
					off = 0;
				}
			} else {
				// Data cannot be resumed into a file that does not exist.
				if (off > 0) {
					print("can not bp");
					return 2;
				}
				
				String parent = file.getAbsoluteFile().getParent(); // work dir
				File subdir = new File(parent);
				
				if (!subdir.exists()) {
					if (!subdir.mkdirs()) {
						print("create dirs failed");
						return 3;
					}
				}
				
				file.createNewFile();
			}

			print("saving file " + filepath + " len: " + src_len + " offset: " + offset);
			
			if (m_peeper != null) {
				m_peeper.onUploadBegin("", filepath, content_len);
			}
			
			RandomAccessFile fs = new RandomAccessFile(file, "rw");
			fs.seek(off);
			
			byte buffer[] = new byte[OPT_RD_BLOCK_SIZE];
			int readsize = 0;
			// Reads up to OPT_RD_BLOCK_SIZE bytes per call and reports the running offset after
			// each write.
			while (txsize > 0 && (readsize = in.read(buffer)) != -1) {
				fs.write(buffer, 0, readsize);
				txsize -= readsize;
				off += readsize;
				
				if (m_peeper != null) {
					m_peeper.onUploadProgress("", filepath, off, content_len);
				}
			} //while
			
			fs.close();
			
			// The stream ended before txsize reached zero, so the upload is reported to the peeper
			// with status 1.
			if (-1 == readsize) {
				print("cr");
				
				if (m_peeper != null) {
					m_peeper.onUploadEnd("", filepath, 1);
				}
				
				return 5;
			}
			
			print("saved");
		} catch (IOException e) {
			print("rx body io exception! " + e.getMessage());
			e.printStackTrace();
			
			if (m_peeper != null) {
				m_peeper.onUploadEnd("", filepath, 1);
			}
			
			return 1;
		}
		
		if (m_peeper != null) {
			m_peeper.onUploadEnd("", filepath, 0);
		}
		
		return 0;
	}
	
	private int txHeader(OutputStream out, String header) {
		// Encodes with the platform default charset.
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
	 * Only code 3 gets a reply to the client; other codes are just logged.
	 */
	private void onRxHeaderError(int code, OutputStream out) {
		print("on rx header error: " + code);
		if (code == 3) {
			txHeader(out, "400 OK" + "\r\n" + "\r\n");
		}
	}
	
	private void onRxBodyError(int code, OutputStream out) {
		print("on rx body error: " + code);
		if (code == 3) {
			txHeader(out, "400 OK" + "\r\n" + "\r\n");
		}
	}

    private static void print(String msg) {
    	
    }
}
