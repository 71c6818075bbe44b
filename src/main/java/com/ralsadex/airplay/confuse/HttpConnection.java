/*
 * Wraps one accepted socket and writes HTTP responses to it. The constructor stores the socket and
 * opens its streams through initStreams; the input stream is what requests are parsed from, and
 * the output stream is what sendResponse writes to. sendResponse sends a status line, headers and
 * a body drawn either from the response's body stream or from its data byte array, optionally
 * chunked. finalize closes the streams and then the socket.
 */
package com.ralsadex.airplay.confuse;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Calendar;

public class HttpConnection
{
  public Socket socket;
  public InputStream inputStream;
  public OutputStream outputStream;

  public HttpConnection(Socket acceptedSocket)
  {
    socket = null;
    inputStream = null;
    outputStream = null;
    setSocket(acceptedSocket);
    initStreams();
  }

  public Socket getSocket()
  {
    return socket;
  }

  public final void setSocket(Socket newSocket)
  {
    socket = newSocket;
  }

  /**
   * Returns true once the headers and any body bytes are written and flushed, and false if
   * anything throws. The stream path is taken when response.body is non-null; otherwise bytes
   * offset to offset+send_size of response.data are written. With head_option true only the status
   * line and headers go out. The content length is set to send_size, the slice being sent, not the
   * size of the full body.
   */
  public boolean sendResponse(HttpResponse response, long offset, long send_size, boolean head_option)
  {
    InputStream inputStream = response.body;
    boolean sent = false;
    if(inputStream != null)
    {
      response.setDate(Calendar.getInstance());
      OutputStream output = outputStream;
      try
      {
        response.setContentLength(send_size);
        output.write((new StringBuffer(String.valueOf(response.getStatusLine()))).append(response.getHeaders()).toString().getBytes());
        output.write("\r\n".getBytes());
        if(!head_option)
        {
          boolean chunked = response.isChunked();
          // Skips the first offset bytes of the stream so the body starts at the requested
          // position.
          if (0L < offset) {
            inputStream.skip(offset);
          }
          // Reads at most 512 KiB per pass, and never more than what is left of send_size. For
          // send_size 1,200,000 the passes ask for 524288, 524288 and then 151424 bytes.
          byte chunkBuffer[] = new byte[524288];
          long defaultChunkSize = 524288;
          int readLen = inputStream.read(chunkBuffer, 0, (int) (defaultChunkSize < send_size ? defaultChunkSize : send_size));
          long sentLen = 0L;
          long chunkSize;

          // Stops when read returns 0 or less or when send_size bytes have gone out. A short read
          // just sends fewer bytes, and the next request asks for the rest.
          for (; readLen > 0 && sentLen < send_size;
                readLen = inputStream.read(chunkBuffer, 0, (int) chunkSize))
          {
            if (chunked) {
              // Each chunk is prefixed by its length in hex and CRLF, and followed by CRLF, as
              // chunked transfer coding requires.
              output.write(Long.toHexString(readLen).getBytes());
              output.write("\r\n".getBytes());
            }
            output.write(chunkBuffer, 0, readLen);
            if (chunked) {
              output.write("\r\n".getBytes());
            }
            sentLen += readLen;
            chunkSize = send_size - sentLen;
            if (defaultChunkSize < chunkSize) {
              chunkSize = defaultChunkSize;
            }
          }

          if (chunked)
          {
            // A zero-length chunk followed by an empty line ends the chunked body.
            output.write("0".getBytes());
            output.write("\r\n".getBytes());
            output.write("\r\n".getBytes());
          }
        }
        output.flush();
        sent = true;
      }
      catch(Exception ex)
      {
      }
      return sent;
    }

    byte[] data = response.data;
    response.setDate(Calendar.getInstance());
    OutputStream output = outputStream;
    try
    {
      response.setContentLength(send_size);
      output.write((new StringBuffer(String.valueOf(response.getStatusLine()))).append(response.getHeaders()).toString().getBytes());
      output.write("\r\n".getBytes());
      if(!head_option)
      {
        boolean chunked = response.isChunked();
        if(chunked)
        {
          // The whole slice goes out as a single chunk whose size is send_size.
          output.write(Long.toHexString(send_size).getBytes());
          output.write("\r\n".getBytes());
        }
        output.write(data, (int)offset, (int)send_size);
        if(chunked)
        {
          output.write("\r\n".getBytes());
          output.write("0".getBytes());
          output.write("\r\n".getBytes());
          output.write("\r\n".getBytes());
        }
      }
      output.flush();
      sent = true;
    }
    catch(Exception ex)
    {
    }
    return sent;
  }

  /**
   * Returns false if either stream cannot be obtained from the socket.
   */
  public boolean initStreams()
  {
    Socket socket1 = socket;
    try
    {
      inputStream = socket1.getInputStream();
      outputStream = socket1.getOutputStream();
      return true;
    }
    catch(Exception ex)
    {
      return false;
    }
  }

  /**
   * Closes input, output and socket in that order. An exception from any close skips the remaining
   * closes and is ignored.
   */
  @Override
  public void finalize()
  {
    try
    {
      if(inputStream != null)
        inputStream.close();
      if(outputStream != null)
        outputStream.close();
      if(socket != null)
        socket.close();
    }
    catch(Exception ex)
    {
    }
  }
}
