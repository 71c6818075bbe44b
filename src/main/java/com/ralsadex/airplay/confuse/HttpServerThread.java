/*
 * Serves one accepted connection on its own thread. It wraps the socket, then repeatedly parses a
 * request from the connection's input stream and hands it to the server. Each parsed request goes
 * to every registered listener when at least one exists, and to every handler only when there are
 * none. When parsing fails the loop ends, and each listener is told that the socket's session
 * closed.
 */
package com.ralsadex.airplay.confuse;

import java.net.Socket;

public class HttpServerThread extends Thread
{

  public HttpServer server;
  public Socket socket;

  public HttpServerThread(HttpServer httpserver, Socket acceptedSocket)
  {
    super("Cyber.HTTPServerThread");
    server = httpserver;
    socket = acceptedSocket;
  }

  public void run()
  {
    HttpConnection httpconnection = new HttpConnection(socket);
    boolean result = httpconnection.initStreams();
    if(!result)
    {
      return;
    }
    HttpRequest2 httprequest = new HttpRequest2();
    httprequest.connection = httpconnection;
    do
    {
      HttpConnection connection = httprequest.connection;
      // One request object is reused for the whole connection, so its URI, state, body and content
      // type are cleared before each parse.
      httprequest.uri = "";
      httprequest.reset();
      httprequest.body = new byte[0];
      httprequest.contentType = null;
      boolean parsed = httprequest.parse(connection.inputStream);
      if(!parsed)
        break;
      if(server.listeners.size() > 0)
      {
        int listenerCount = server.listeners.size();
        for(int j = 0; j < listenerCount; j++)
          ((HttpServer.HttpServerListener)server.listeners.get(j)).onRequest(httprequest);

      } else
      {
        int handlerCount = server.handlers.size();
        for(int l = 0; l < handlerCount; l++)
          ((HttpRequestHandler)server.handlers.get(l)).handle(httprequest);

      }
    } while(true);
    // Tell every listener that this connection's socket is done
    int listenerCount = server.listeners.size();
    for(int n = 0; n < listenerCount; n++)
      ((HttpServer.HttpServerListener)server.listeners.get(n)).onSessionClosed(socket);
  }
}
